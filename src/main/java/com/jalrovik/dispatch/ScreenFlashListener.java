package com.jalrovik.dispatch;

import android.animation.Animator;

import androidx.camera.core.Logger;

public final class ScreenFlashListener implements Animator.AnimatorListener {

    public final Runnable endAction;

    public ScreenFlashListener(Runnable endAction) {
        this.endAction = endAction;
    }

    @Override
    public final void onAnimationStart(Animator animator) {
        // no-op
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        Logger.d("ScreenFlashView", "ScreenFlash#apply: onAnimationEnd");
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
