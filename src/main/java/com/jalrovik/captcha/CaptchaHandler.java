package com.jalrovik.captcha;

import android.os.Handler;
import android.os.Looper;

/**
 * Hands the captcha dialog's result message to a callback on the main thread.
 */
public final class CaptchaHandler {
    public final Handler worker;

    public CaptchaHandler(Handler.Callback callback) {
        this.worker = new Handler(Looper.getMainLooper(), callback);
    }
}
