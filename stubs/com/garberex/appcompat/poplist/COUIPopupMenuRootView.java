// Stand-in for the COUI UI kit's COUIPopupMenuRootView (no registry serves the kit): the root of a
// pop-up menu, with a mask view behind its sub menu.
package com.garberex.appcompat.poplist;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public class COUIPopupMenuRootView extends FrameLayout {

    /** The menu's owner, told to close the whole menu. */
    public interface MenuHost {
        void e();
    }

    /** The mask behind the sub menu. */
    public final View e;
    public MenuHost k;

    public COUIPopupMenuRootView(Context context) {
        this(context, null);
    }

    public COUIPopupMenuRootView(Context context, AttributeSet attrs) {
        super(context, attrs);
        e = new View(context);
        e.setVisibility(GONE);
        addView(e, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** Hides the sub menu's mask. */
    public void d(boolean animate) {
        e.setVisibility(GONE);
    }
}
