package com.jalrovik.cardcache;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

/**
 * The wallet-card removal helper's timer: runs the removal dialogs' delayed steps on the main
 * thread while their activity is still open.
 */
public final class CardCache {
    private final Handler handler = new Handler(Looper.getMainLooper());

    public void runAfter(Activity activity, long delayMillis, Runnable task) {
        handler.postDelayed(() -> {
            if (!activity.isFinishing() && !activity.isDestroyed()) {
                task.run();
            }
        }, delayMillis);
    }
}
