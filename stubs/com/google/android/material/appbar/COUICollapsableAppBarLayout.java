// Stand-in for the COUI UI kit's COUICollapsableAppBarLayout, the kit's extension in this package (no
// registry serves the kit): an app bar whose first toolbar shows the subtitle set on it.
package com.google.android.material.appbar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

public class COUICollapsableAppBarLayout extends AppBarLayout {

    private CharSequence subtitle;

    public COUICollapsableAppBarLayout(Context context) {
        super(context);
    }

    public COUICollapsableAppBarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSubtitle(CharSequence subtitle) {
        this.subtitle = subtitle;
        updateSubtitle();
    }

    /** Hands the subtitle to the toolbar, showing it only when there is one. */
    public void updateSubtitle() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof Toolbar) {
                ((Toolbar) child).setSubtitle(subtitle);
                return;
            }
        }
    }
}
