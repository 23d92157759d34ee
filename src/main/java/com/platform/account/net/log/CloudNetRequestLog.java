package com.platform.account.net.log;

import com.platform.account.base.log.AccountLogUtil;

/**
 * The log of network requests, under "CloudNetRequestLog." tags.
 */
public final class CloudNetRequestLog {
    private CloudNetRequestLog() {
    }

    public static void i(String tagName, String msg) {
        AccountLogUtil.i("CloudNetRequestLog." + tagName, msg);
    }
}
