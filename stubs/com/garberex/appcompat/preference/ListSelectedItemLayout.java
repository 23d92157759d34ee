// Stand-in for the COUI UI kit's ListSelectedItemLayout (no registry serves the kit): a list row
// whose background follows its position in its group (1 top, 2 middle, 3 bottom, 4 alone).
package com.garberex.appcompat.preference;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class ListSelectedItemLayout extends LinearLayout {

    private int positionInGroup;

    public ListSelectedItemLayout(Context context) {
        super(context);
    }

    public ListSelectedItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public int getPositionInGroup() {
        return positionInGroup;
    }

    public void setPositionInGroup(int position) {
        positionInGroup = position;
        float r = 12 * getResources().getDisplayMetrics().density;
        float top = position == 1 || position == 4 ? r : 0;
        float bottom = position == 3 || position == 4 ? r : 0;
        GradientDrawable background = new GradientDrawable();
        background.setColor(0xFFFFFFFF);
        background.setCornerRadii(new float[]{top, top, top, top, bottom, bottom, bottom, bottom});
        setBackground(background);
    }
}
