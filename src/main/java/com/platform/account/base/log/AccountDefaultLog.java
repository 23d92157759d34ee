package com.platform.account.base.log;

import android.util.Log;

import com.oplus.log.ISimpleLog;

/**
 * Adapter that writes to android.util.Log only while AccountLogUtil.enableLog() is true, so output
 * follows the debug, loggable and system switches.
 */
public class AccountDefaultLog implements ISimpleLog {
    @Override
    public void d(String str, String str2) {
        // Checked on every call, so a later change to SYSTEM_LOG_OPEN takes effect immediately.
        if (AccountLogUtil.enableLog()) {
            Log.d(str, str2);
        }
    }

    @Override
    public void d(String str, String str2, boolean z) {

    }

    @Override
    public void e(String str, String str2) {
        if (AccountLogUtil.enableLog()) {
            Log.e(str, str2);
        }
    }

    @Override
    public void e(String str, String str2, boolean z) {

    }

    @Override
    public void i(String str, String str2) {
        if (AccountLogUtil.enableLog()) {
            Log.i(str, str2);
        }
    }

    @Override
    public void i(String str, String str2, boolean z) {

    }

    @Override
    public void v(String str, String str2) {
        if (AccountLogUtil.enableLog()) {
            Log.v(str, str2);
        }
    }

    @Override
    public void v(String str, String str2, boolean z) {

    }

    @Override
    public void w(String str, String str2) {
        if (AccountLogUtil.enableLog()) {
            Log.w(str, str2);
        }
    }

    @Override
    public void w(String str, String str2, boolean z) {

    }
}
