/*
 * Maps a throwable to one of the proxy error codes: an IOException or any subclass gives
 * NETWORK_ERROR, and everything else gives EXCEPTION.
 */
package com.heytap.cloudsdk.netrequest.proxy;

import androidx.annotation.Keep;

import com.jalrovik.log.Logger2;

import java.io.IOException;

/**
 * 网络异常处理
 */
@Keep
public class CloudAppNetworkException {

    private static final String TAG = "CloudNetworkException";

    /**
     * 处理网络请求异常
     */
    public static int doException(Throwable e) {
        // e must not be null, since its message is read before any check.
        Logger2.error(TAG, "send exception msg: " + e.getMessage());
        if (e instanceof IOException) {
            //无网络连接或网络连接异常
            Logger2.error(TAG, "--------->IOException");
            return CloudAppNetReqProxy.CloudProxyRspError.NETWORK_ERROR.getError();
        }

        return CloudAppNetReqProxy.CloudProxyRspError.EXCEPTION.getError();
    }

    /**
     * 是否是网络异常
     */
    public static boolean isNetworkException(Exception e) {
        // This delegates to doException, so it also logs the exception each time it is asked.
        return doException(e) == CloudAppNetReqProxy.CloudProxyRspError.NETWORK_ERROR.getError();
    }
}
