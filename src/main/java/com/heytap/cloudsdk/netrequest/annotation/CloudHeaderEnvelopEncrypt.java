package com.heytap.cloudsdk.netrequest.annotation;

import androidx.annotation.Keep;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * <p>
 * 信封加解密，接口方法上有该注解的接口，将使用信封加密返回方式加密，
 * 并设置请求头中的"Content-Encrypt"字段值返回，该值可用 version()设置  <br>
 * <br>
 */
@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
@Keep
public @interface CloudHeaderEnvelopEncrypt {
    /**
     * 返回Content-Encrypt这个请求头的值的，默认值V4
     */
    String version() default "V4";
}
