/*
 * Runs when a snackbar's spring animation ends, hiding the snackbar's view i and removing its view
 * m from group h. Each step runs only when its field is non-null.
 */
package com.jalrovik.ui.animation;

import android.view.View;
import android.view.ViewGroup;

import com.garberex.appcompat.snackbar.COUISnackBar;
import com.jalrovik.dynamics.SpringAnimator;

public final class SnackBarCallback implements SpringAnimator.EndListener {
    public final boolean dismissed;

    public final COUISnackBar snackBar;

    public SnackBarCallback(COUISnackBar cOUISnackBar) {
        this.snackBar = cOUISnackBar;
        this.dismissed = false;
    }

    @Override // com.jalrovik.dynamics.SpringAnimator.EndListener
    public final void onAnimationEnd(SpringAnimator animator, boolean z, float f) {
        if (this.dismissed) {
            return;
        }
        COUISnackBar cOUISnackBar = this.snackBar;
        View view = cOUISnackBar.i;
        if (view != null) {
            view.setVisibility(View.GONE);
        }
        ViewGroup viewGroup = cOUISnackBar.h;
        // Removal is skipped when h is null, so in that case view m stays where it is.
        if (viewGroup != null) {
            viewGroup.removeView(cOUISnackBar.m);
        }
    }
}
