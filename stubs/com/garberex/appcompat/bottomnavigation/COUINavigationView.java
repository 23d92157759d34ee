// Stand-in for the COUI UI kit's COUINavigationView (no registry serves the kit): the kit's bottom
// navigation bar, with a divider line above it.
package com.garberex.appcompat.bottomnavigation;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.garberex.appcompat.material.navigation.NavigationBarView;

public class COUINavigationView extends NavigationBarView {

    private final View dividerView;

    public COUINavigationView(Context context) {
        this(context, null);
    }

    public COUINavigationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        dividerView = new View(context);
        dividerView.setBackgroundColor(0x1F000000);
        addView(dividerView, new LayoutParams(LayoutParams.MATCH_PARENT, 1));
    }

    public View getDividerView() {
        return dividerView;
    }
}
