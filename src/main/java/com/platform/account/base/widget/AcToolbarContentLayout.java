/*
 * Builds a vertical page whose first child is an app bar holding one toolbar, which callers get
 * through getToolBar. The children that the layout file gives follow below the app bar.
 */
package com.platform.account.base.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.garberex.appcompat.toolbar.COUIToolbar;
import com.google.android.material.appbar.AppBarLayout;

/**
 * A page body with a toolbar on top: the toolbar sits in an app bar ahead of the children that the
 * layout file gives.
 */
public class AcToolbarContentLayout extends LinearLayout {

    private final AppBarLayout mAppBarLayout;
    private final COUIToolbar mToolbar;

    public AcToolbarContentLayout(Context context) {
        this(context, null);
    }

    public AcToolbarContentLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AcToolbarContentLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Vertical orientation stacks the app bar above the body.
        setOrientation(VERTICAL);
        mAppBarLayout = new AppBarLayout(context);
        mToolbar = new COUIToolbar(context);
        mAppBarLayout.addView(mToolbar, new AppBarLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Inserting at index 0 keeps the app bar on top, because children from the layout file are
        // added after the constructor runs and land below it.
        addView(mAppBarLayout, 0, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public COUIToolbar getToolBar() {
        return mToolbar;
    }
}
