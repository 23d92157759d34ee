/*
 * Defines four styleable id groups, sized seven, three, one and four, each filled once in the
 * static block; an id's position in its array is the index for reading it.
 */
package com.support.panel;

import com.oplus.account.R;

public final class R$styleable {
    public static final int[] COUIBottomSheetDialog;
    public static final int[] COUIDraggableVerticalLinearLayout;
    public static final int[] COUIPanelPercentFrameLayout;
    public static final int[] IgnoreWindowInsetsFrameLayout;

    private R$styleable() {
    }

    static {
        COUIBottomSheetDialog = new int[]{R.attr.couiHandleViewHasPressAnim, R.attr.couiIsHandlePanel, R.attr.couiShowMaxHeight, R.attr.panelBackground, R.attr.panelBackgroundTintColor, R.attr.panelDragViewIcon, R.attr.panelDragViewTintColor};
        COUIDraggableVerticalLinearLayout = new int[]{R.attr.dragViewIcon, R.attr.dragViewTintColor, R.attr.hasShadowNinePatchDrawable};
        COUIPanelPercentFrameLayout = new int[]{R.attr.maxPanelHeight};
        // Four inset ids in name order, so bottom is index 0, left 1, right 2 and top 3, not the
        // left-top-right-bottom order.
        IgnoreWindowInsetsFrameLayout = new int[]{R.attr.ignoreWindowInsetsBottom, R.attr.ignoreWindowInsetsLeft, R.attr.ignoreWindowInsetsRight, R.attr.ignoreWindowInsetsTop};
    }
}
