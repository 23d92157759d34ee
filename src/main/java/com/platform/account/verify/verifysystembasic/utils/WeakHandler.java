package com.platform.account.verify.verifysystembasic.utils;

import android.os.Handler;
import android.os.Looper;

/**
 * Receives a verify page's result message on the given looper and hands it to the callback.
 */
public class WeakHandler {
    private final Handler handler;

    public WeakHandler(Looper looper, Handler.Callback callback) {
        this.handler = new Handler(looper, callback);
    }

    public Handler getHandler() {
        return handler;
    }
}
