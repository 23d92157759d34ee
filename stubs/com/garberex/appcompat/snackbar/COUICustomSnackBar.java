// Stand-in for the COUI UI kit's COUICustomSnackBar (no registry serves the kit): a bar view holding
// a custom content view, added to a parent and removed again on dismiss.
package com.garberex.appcompat.snackbar;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class COUICustomSnackBar extends FrameLayout {

    /** The show and hide animation's length, in milliseconds. */
    public static int m = 250;
    /** The parent the bar is shown in. */
    public ViewGroup a;

    public COUICustomSnackBar(Context context) {
        super(context);
    }

    public static COUICustomSnackBar make(ViewGroup parent, View content) {
        COUICustomSnackBar bar = new COUICustomSnackBar(parent.getContext());
        bar.a = parent;
        bar.addView(content);
        return bar;
    }

    public void show() {
        if (getParent() == null) {
            a.addView(this);
        }
        setVisibility(VISIBLE);
    }

    public void dismiss() {
        setVisibility(GONE);
        a.removeView(this);
    }
}
