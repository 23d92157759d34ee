package com.jalrovik.navigation;

import android.app.Activity;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a web fragment class as a page style. activity names the activity that must host it;
 * Activity.class (the default) means any web container activity.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface WebStyle {
    Class<? extends Activity> activity() default Activity.class;
}
