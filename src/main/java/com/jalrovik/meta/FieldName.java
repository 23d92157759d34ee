/*
 * Field annotation carrying a string value, empty by default, and kept at runtime so reflection
 * can read it.
 */
package com.jalrovik.meta;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ElementType.FIELD})
@Retention(RetentionPolicy.RUNTIME)
public @interface FieldName {

    String value() default "";
}
