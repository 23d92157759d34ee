// Stand-in for the COUI UI kit's COUIRedDotFrameLayout (no registry serves the kit): a frame that
// holds a red dot over its content.
package com.garberex.appcompat.reddot;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class COUIRedDotFrameLayout extends FrameLayout {

    /** The dot's point mode when shown as a plain dot. */
    public static int k = 1;

    public COUIRedDotFrameLayout(Context context) {
        super(context);
    }

    public COUIRedDotFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
