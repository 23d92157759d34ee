// Stand-in for the COUI UI kit's COUIPanelContentLayout (no registry serves the kit): a vertical
// panel with a drag handle on top and a button bar below the content.
package com.garberex.appcompat.panel;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

public class COUIPanelContentLayout extends LinearLayout {

    private final View dragView;
    private final LinearLayout btnBarLayout;

    public COUIPanelContentLayout(Context context) {
        this(context, null);
    }

    public COUIPanelContentLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        float density = context.getResources().getDisplayMetrics().density;
        dragView = new View(context);
        dragView.setBackgroundColor(0xFF9E9E9E);
        LayoutParams handle = new LayoutParams((int) (32 * density), (int) (4 * density));
        handle.gravity = android.view.Gravity.CENTER_HORIZONTAL;
        handle.topMargin = handle.bottomMargin = (int) (8 * density);
        addView(dragView, handle);
        btnBarLayout = new LinearLayout(context);
        btnBarLayout.setOrientation(HORIZONTAL);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        addView(btnBarLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public View getDragView() {
        return dragView;
    }

    public LinearLayout getBtnBarLayout() {
        return btnBarLayout;
    }
}
