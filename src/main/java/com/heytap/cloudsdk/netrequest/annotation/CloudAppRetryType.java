/*
 * String constants for CloudAppRetry.retryTypes: "1" selects connection retry and "2" selects
 * server-error retry. The private constructor prevents any instance from being created.
 */
package com.heytap.cloudsdk.netrequest.annotation;

import androidx.annotation.Keep;

/**
 * <p>
 * 重试请求的类型.
 */
@Keep
public final class CloudAppRetryType {

    private CloudAppRetryType() {
    }

    /**
     * 网络链接发生异常的重新，将进行链接重试。
     */
    public static final String NETWORK_RETRY = "1";

    /**
     * 表现为服务端异常，将进行接口重试。
     */
    public static final String IO_SERVER_ERROR_RETRY = "2";
}
