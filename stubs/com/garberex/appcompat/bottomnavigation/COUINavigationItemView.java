// Stand-in for the COUI UI kit's COUINavigationItemView (no registry serves the kit): one item of the
// bottom navigation bar.
package com.garberex.appcompat.bottomnavigation;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class COUINavigationItemView extends FrameLayout {

    public COUINavigationItemView(Context context) {
        super(context);
    }

    public COUINavigationItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
