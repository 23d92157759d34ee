package com.jalrovik.timer;

/** Hears a countdown: each second that passes, then its end. */
public interface CountDownCallback {
    void onTick(long millisUntilFinished);

    void onFinish();
}
