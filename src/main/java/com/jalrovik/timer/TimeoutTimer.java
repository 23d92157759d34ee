package com.jalrovik.timer;

import android.os.CountDownTimer;

/**
 * A countdown that only reports its end: {@link #onFinish()} runs once the time is up.
 */
public abstract class TimeoutTimer extends CountDownTimer {
    public TimeoutTimer(long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
    }

    @Override
    public void onTick(long millisUntilFinished) {
    }
}
