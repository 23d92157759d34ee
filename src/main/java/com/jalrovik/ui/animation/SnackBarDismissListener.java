/*
 * Finishes a custom snackbar's exit animation by making the snackbar itself GONE and detaching it
 * from its group a when that group is set.
 */
package com.jalrovik.ui.animation;

import android.animation.Animator;
import android.view.ViewGroup;

import com.garberex.appcompat.snackbar.COUICustomSnackBar;
import android.view.View;

public final class SnackBarDismissListener implements Animator.AnimatorListener {

    public final COUICustomSnackBar snackBar;

    @Override // android.animation.Animator.AnimatorListener
    public final void onAnimationRepeat(Animator animator) {
    }

    @Override // android.animation.Animator.AnimatorListener
    public final void onAnimationStart(Animator animator) {
        int i = COUICustomSnackBar.m;
        this.snackBar.getClass();
    }

    public SnackBarDismissListener(COUICustomSnackBar cOUICustomSnackBar) {
        this.snackBar = cOUICustomSnackBar;
    }

    /**
     * Android calls onAnimationEnd after onAnimationCancel as well, so a cancelled animation still
     * hides and detaches the snackbar even though the cancel callback is empty.
     */
    @Override // android.animation.Animator.AnimatorListener
    public final void onAnimationEnd(Animator animator) {
        int i = COUICustomSnackBar.m;
        COUICustomSnackBar cOUICustomSnackBar = this.snackBar;
        cOUICustomSnackBar.getClass();
        // Visibility changes before removal, so the view is already hidden when it leaves the
        // group.
        cOUICustomSnackBar.setVisibility(View.GONE);
        ViewGroup viewGroup = cOUICustomSnackBar.a;
        if (viewGroup != null) {
            viewGroup.removeView(cOUICustomSnackBar);
        }
    }

    @Override // android.animation.Animator.AnimatorListener
    public final void onAnimationCancel(Animator animator) {
    }
}
