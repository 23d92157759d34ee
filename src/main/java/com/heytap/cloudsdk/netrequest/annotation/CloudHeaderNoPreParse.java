/*
 * Marker annotation with no members. It targets methods only and is retained at runtime so
 * reflection can detect it, and @Keep stops shrinking from removing it.
 */
package com.heytap.cloudsdk.netrequest.annotation;

import androidx.annotation.Keep;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
@Keep
public @interface CloudHeaderNoPreParse {

}
