package com.heytap.cloudsdk.netrequest.annotation;

import androidx.annotation.Keep;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * <p>
 * 在不同网络情况下调用http接口,根据以下2个表现异常的请求失败时,重新发起请求.
 * 1.http请求的IOException
 * 2.http请求完成，但是返回体表现为服务端异常.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD, ElementType.TYPE})
@Keep
public @interface CloudAppRetry {

    /**
     * 最大的重试次数,当次数达到最大，将不调用接口
     */
    int maxRetryCount() default 1;

    /**
     * 重试时间间隔.
     *
     * @return 间隔时间(毫秒)
     */
    long retryInterval() default 3000;

    /**
     * 处理重试的类型.
     *
     * @return 使用类型
     * @see CloudAppRetryType#IO_SERVER_ERROR_RETRY
     * @see CloudAppRetryType#NETWORK_RETRY
     */
    String[] retryTypes();

}
