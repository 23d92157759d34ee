// Stand-in for the COUI UI kit's COUICustomToolbar (no registry serves the kit): a toolbar that
// fades its title in as the content under it scrolls.
package com.garberex.appcompat.toolbar;

import android.content.Context;
import android.util.AttributeSet;

import com.garberex.appcompat.toolbar.collapsable.OnToolbarLayoutScrollStateListener;

public class COUICustomToolbar extends COUIToolbar implements OnToolbarLayoutScrollStateListener {

    public COUICustomToolbar(Context context) {
        super(context);
    }

    public COUICustomToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onScrollData(int top, int offset, int left) {
        float alpha = offset <= 0 ? 0f : Math.min(1f, (float) top / offset);
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof android.widget.TextView) {
                getChildAt(i).setAlpha(alpha);
            }
        }
    }
}
