/*
 * Method-level marker annotation with no elements and runtime retention for reflection.
 */
package com.jalrovik.marker2;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface MethodMarkerIndia {
}
