/*
 * Wraps onClick so that subclasses implement onNoDoubleClick, which runs only when at least the
 * delay has passed since the last click let through.
 */
package com.platform.account.base.utils.ui;

import android.os.SystemClock;
import android.view.View;

/**
 * Drops a click that comes within the delay of the last one handled.
 */
public abstract class NoDoubleClickListener implements View.OnClickListener {

    private static final int DEFAULT_CLICK_DELAY_TIME = 500;

    private final long mDelayTime;
    private long mLastClickTime;

    public NoDoubleClickListener() {
        this(DEFAULT_CLICK_DELAY_TIME);
    }

    public NoDoubleClickListener(long delayTime) {
        mDelayTime = delayTime;
    }

    @Override
    public void onClick(View v) {
        long now = SystemClock.elapsedRealtime();
        // The time starts at 0, so the first click always passes, and dropped clicks do not move
        // it: with 500 ms, of clicks 300 and 600 ms after a handled one, the first is dropped and
        // the second runs.
        if (mLastClickTime != 0 && now - mLastClickTime < mDelayTime) {
            return;
        }
        mLastClickTime = now;
        onNoDoubleClick(v);
    }

    public abstract void onNoDoubleClick(View v);
}
