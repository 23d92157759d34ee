// Stand-in for the COUI UI kit's COUIUserFollowView (no registry serves the kit): a user row whose
// follow button toggles between follow and followed (shown as the selected state).
package com.garberex.appcompat.toolbar.userfollow;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

public class COUIUserFollowView extends LinearLayout {

    private boolean animating;

    public COUIUserFollowView(Context context) {
        this(context, null);
    }

    public COUIUserFollowView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The end of the state change animation: taps count again. */
    public static void d(COUIUserFollowView view) {
        view.animating = false;
    }

    /** A tap on the follow button: toggles the state unless a change is still running. */
    public static void e(COUIUserFollowView view, View clicked) {
        if (view.animating) {
            return;
        }
        view.animating = true;
        view.setSelected(!view.isSelected());
        view.post(() -> d(view));
    }
}
