package com.jalrovik.capture;

import android.view.View;

import com.platform.account.zxing.AcCaptureActivity;

/** Work of the scan screen run once its camera provider is ready (index 8: the progress goes). */
public final class IndexedRunnable implements Runnable {
    public final int index;
    public final Object target;

    public IndexedRunnable(int index, Object target) {
        this.index = index;
        this.target = target;
    }

    @Override
    public void run() {
        AcCaptureActivity activity = (AcCaptureActivity) target;
        if (!activity.isFinishing() && activity.progressView != null) {
            activity.progressView.setVisibility(View.GONE);
        }
    }
}
