package com.jalrovik.dispatch;

import android.animation.Animator;

import com.jalrovik.cameracore.DebugLog;

public final class ScreenFlashListener implements Animator.AnimatorListener {

    public final Runnable endAction;

    public ScreenFlashListener(FlashEndRunnable endAction) {
        this.endAction = endAction;
    }

    @Override
    public final void onAnimationStart(Animator animator) {
        // no-op
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        DebugLog.debug("ScreenFlashView", "ScreenFlash#apply: onAnimationEnd");
        if (endAction != null) {
            endAction.run();
        }
    }

    @Override
    public final void onAnimationCancel(Animator animator) {
        // no-op
    }

    @Override
    public final void onAnimationRepeat(Animator animator) {
        // no-op
    }
}
