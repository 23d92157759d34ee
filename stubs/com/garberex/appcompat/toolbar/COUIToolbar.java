// Stand-in for the COUI UI kit's COUIToolbar (no registry serves the kit): an AppCompat toolbar.
package com.garberex.appcompat.toolbar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;

public class COUIToolbar extends Toolbar {

    public COUIToolbar(Context context) {
        super(context);
    }

    public COUIToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public COUIToolbar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Sets the title's text size in sp. */
    public void setTitleTextSize(float size) {
        for (int i = 0; i < getChildCount(); i++) {
            android.view.View child = getChildAt(i);
            if (child instanceof android.widget.TextView && getTitle() != null
                    && getTitle().equals(((android.widget.TextView) child).getText())) {
                ((android.widget.TextView) child).setTextSize(size);
            }
        }
    }

    /**
     * Marks the menu item with a red dot: a count shows as a number, -1 as a plain dot, 0 clears it.
     */
    public void setRedDot(int itemId, int count) {
        MenuItem item = getMenu().findItem(itemId);
        if (item == null) {
            return;
        }
        CharSequence title = item.getTitle() == null ? "" : item.getTitle().toString().replaceAll(" [•0-9]+$", "");
        item.setTitle(count == 0 ? title : title + (count < 0 ? " •" : " " + count));
    }
}
