/*
 * Calls the notification snackbar's d() once its animation ends; the start, repeat and cancel
 * callbacks do nothing.
 */
package com.jalrovik.ui.animation;

import android.animation.Animator;

import com.garberex.appcompat.snackbar.COUINotificationSnackBar;

public final class SnackBarHideListener implements Animator.AnimatorListener {

    public final COUINotificationSnackBar snackBar;

    @Override // android.animation.Animator.AnimatorListener
    public final void onAnimationCancel(Animator animator) {
    }

    @Override // android.animation.Animator.AnimatorListener
    public final void onAnimationRepeat(Animator animator) {
    }

    @Override // android.animation.Animator.AnimatorListener
    public final void onAnimationStart(Animator animator) {
    }

    public SnackBarHideListener(COUINotificationSnackBar cOUINotificationSnackBar) {
        this.snackBar = cOUINotificationSnackBar;
    }

    /**
     * Android reports onAnimationEnd after a cancel too, so d() also runs when the animation is
     * cancelled.
     */
    @Override // android.animation.Animator.AnimatorListener
    public final void onAnimationEnd(Animator animator) {
        this.snackBar.d();
    }
}
