package com.jalrovik.guard;

import android.os.SystemClock;

/** Tells a repeated tap apart: a tap within 500 ms of the previous one, on any guarded view, is fast. */
public final class ClickGuard {
    private static final long MIN_CLICK_INTERVAL_MS = 500;
    private static long lastClickTime;

    private ClickGuard() {
    }

    public static synchronized boolean isFastClick() {
        long now = SystemClock.elapsedRealtime();
        boolean fast = lastClickTime != 0 && now - lastClickTime < MIN_CLICK_INTERVAL_MS;
        lastClickTime = now;
        return fast;
    }
}
