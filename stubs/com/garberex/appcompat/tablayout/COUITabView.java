// Stand-in for the COUI UI kit's COUITabView (no registry serves the kit): one tab of a tab bar.
package com.garberex.appcompat.tablayout;

import android.content.Context;
import android.util.AttributeSet;

public class COUITabView extends android.widget.LinearLayout {

    public COUITabView(Context context) {
        super(context);
    }

    public COUITabView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
