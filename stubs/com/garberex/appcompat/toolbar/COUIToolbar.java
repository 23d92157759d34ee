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
