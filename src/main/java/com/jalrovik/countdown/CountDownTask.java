package com.jalrovik.countdown;

import android.app.Activity;
import android.os.CountDownTimer;

import com.jalrovik.cardcache.CardCache;
import com.jalrovik.timer.CountDownCallback;

/**
 * Counts totalTime milliseconds down in steps of a second on the thread that runs it (the
 * helper's main thread), telling callback of each step and of the end while activity is open.
 * A negative totalTime means there is no limit, and nothing counts down.
 */
public final class CountDownTask implements Runnable {
    public final CardCache helper;
    public final CountDownCallback callback;
    public final long totalTime;
    public final Activity activity;

    public CountDownTask(CardCache helper, CountDownCallback callback, long totalTime, Activity activity) {
        this.helper = helper;
        this.callback = callback;
        this.totalTime = totalTime;
        this.activity = activity;
    }

    @Override
    public void run() {
        if (totalTime < 0) {
            return;
        }
        new CountDownTimer(totalTime, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (!activity.isFinishing()) {
                    callback.onTick(millisUntilFinished);
                }
            }

            @Override
            public void onFinish() {
                if (!activity.isFinishing()) {
                    callback.onFinish();
                }
            }
        }.start();
    }
}
