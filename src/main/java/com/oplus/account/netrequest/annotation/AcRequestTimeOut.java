package com.oplus.account.netrequest.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks an API method that needs its own connect, read and write time-outs (milliseconds).
 */
@Documented
@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface AcRequestTimeOut {
    int connectTimeOut();

    int readTimeOut();

    int writeTimeOut();
}
