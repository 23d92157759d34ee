package com.jalrovik.style;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;

import androidx.core.view.WindowInsetsControllerCompat;
import androidx.fragment.app.FragmentActivity;

import com.heytap.webview.extension.activity.DefaultStyleFragment;
import com.heytap.webview.extension.activity.StyleRegister;
import com.heytap.webview.extension.fragment.WebExtFragment;
import com.jalrovik.navigation.WebStyle;

/** The look of the web page styles: their fragments and activities, theme drawables, status bar icons. */
public final class StyleHelper {
    private StyleHelper() {
    }

    /** A drawable of the context's theme attribute, or null. */
    public static Drawable getAttrDrawable(Context context, int attr) {
        if (context == null) {
            return null;
        }
        TypedArray array = context.obtainStyledAttributes(new int[]{attr});
        try {
            return array.getDrawable(0);
        } finally {
            array.recycle();
        }
    }

    /** Dark status bar icons (for a light page) when isDarkMode, else light ones. */
    public static void setStatusBarMode(Activity activity, boolean isDarkMode) {
        if (activity == null || activity.getWindow() == null) {
            return;
        }
        new WindowInsetsControllerCompat(activity.getWindow(), activity.getWindow().getDecorView())
                .setAppearanceLightStatusBars(isDarkMode);
    }

    public static Class<? extends WebExtFragment> getStyleFragment(String style) {
        return StyleRegister.INSTANCE.getFragment(style);
    }

    public static Class<? extends WebExtFragment> getDefaultStyleFragment() {
        return DefaultStyleFragment.class;
    }

    /** The activity the style must be hosted in, or null when any web container will do. */
    @SuppressWarnings("unchecked")
    public static Class<? extends FragmentActivity> getStyleActivity(Class<? extends WebExtFragment> fragment) {
        WebStyle style = fragment.getAnnotation(WebStyle.class);
        if (style == null || !FragmentActivity.class.isAssignableFrom(style.activity())) {
            return null;
        }
        return (Class<? extends FragmentActivity>) style.activity();
    }
}
