/*
 * Implements the simple log interface on top of Android's Log, printing with the given tag only
 * while AccountLogUtil.enableLog() is true.
 */
package com.platform.account.base.log;

import android.util.Log;

import com.oplus.log.ISimpleLog;

public class AccountDefaultLog implements ISimpleLog {
    @Override
    public void d(String tag, String message) {
        // The switch is checked on every call rather than cached, so a change in the debug or
        // system log flag applies to the next message.
        if (AccountLogUtil.enableLog()) {
            Log.d(tag, message);
        }
    }

    @Override
    public void d(String tag, String message, boolean toXLog) {

    }

    @Override
    public void e(String tag, String message) {
        if (AccountLogUtil.enableLog()) {
            Log.e(tag, message);
        }
    }

    @Override
    public void e(String tag, String message, boolean toXLog) {

    }

    @Override
    public void i(String tag, String message) {
        if (AccountLogUtil.enableLog()) {
            Log.i(tag, message);
        }
    }

    @Override
    public void i(String tag, String message, boolean toXLog) {

    }

    @Override
    public void v(String tag, String message) {
        if (AccountLogUtil.enableLog()) {
            Log.v(tag, message);
        }
    }

    @Override
    public void v(String tag, String message, boolean toXLog) {

    }

    @Override
    public void w(String tag, String message) {
        if (AccountLogUtil.enableLog()) {
            Log.w(tag, message);
        }
    }

    @Override
    public void w(String tag, String message, boolean toXLog) {

    }
}
