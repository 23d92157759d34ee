package com.platform.account.third.ct;

import cn.com.chinatelecom.account.api.TraceLogger;

import com.platform.account.third.api.utils.LogUtils;

/** Hands the China Telecom SDK's log on to the third-party sign-in log. */
public class CtLog implements TraceLogger {

    @Override
    public void info(String tag, String msg) {
        LogUtils.i(tag + ": " + msg);
    }

    @Override
    public void warn(String tag, String msg, Throwable throwable) {
        LogUtils.e(tag + ": " + msg + " " + throwable);
    }
}
