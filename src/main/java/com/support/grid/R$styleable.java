/*
 * Defines twelve styleable id groups: two grid groups with identical contents, six percent-width
 * groups and four matching _Layout groups holding child layout attributes. Each array is filled
 * once in the static block, and a position in an array is the index for that attribute, so groups
 * that share an order can be read with the same indexes.
 */
package com.support.grid;

import com.oplus.account.R;

public final class R$styleable {
    public static final int[] COUIGridLayout;
    public static final int[] COUIGridRecyclerView;
    public static final int[] COUIPercentWidthConstraintLayout;
    public static final int[] COUIPercentWidthConstraintLayout_Layout;
    public static final int[] COUIPercentWidthFrameLayout;
    public static final int[] COUIPercentWidthFrameLayout_Layout;
    public static final int[] COUIPercentWidthLinearLayout;
    public static final int[] COUIPercentWidthLinearLayout_Layout;
    public static final int[] COUIPercentWidthListView;
    public static final int[] COUIPercentWidthRecyclerView;
    public static final int[] COUIPercentWidthRelativeLayout;
    public static final int[] COUIPercentWidthRelativeLayout_Layout;

    private R$styleable() {
    }

    static {
        COUIGridLayout = new int[]{R.attr.childGridNumber, R.attr.childHeight, R.attr.childMinHeight, R.attr.childMinWidth, R.attr.childWidth, R.attr.couiHorizontalGap, R.attr.couiVerticalGap, R.attr.gridMarginType, R.attr.maxHorizontalGap, R.attr.minHorizontalGap, R.attr.specificType};
        // Same eleven ids in the same order as COUIGridLayout, so childGridNumber is index 0 and
        // specificType index 10 in both.
        COUIGridRecyclerView = new int[]{R.attr.childGridNumber, R.attr.childHeight, R.attr.childMinHeight, R.attr.childMinWidth, R.attr.childWidth, R.attr.couiHorizontalGap, R.attr.couiVerticalGap, R.attr.gridMarginType, R.attr.maxHorizontalGap, R.attr.minHorizontalGap, R.attr.specificType};
        // The constraint, frame, linear and relative percent-width groups share these six ids in
        // this order, e.g. paddingType at index 3 and percentMode at 5.
        COUIPercentWidthConstraintLayout = new int[]{R.attr.gridNumber, R.attr.isParentChildHierarchy, R.attr.paddingSize, R.attr.paddingType, R.attr.percentIndentEnabled, R.attr.percentMode};
        // Child layout attributes form a separate two-entry group: layout_gridNumber at index 0,
        // layout_percentMode at 1.
        COUIPercentWidthConstraintLayout_Layout = new int[]{R.attr.layout_gridNumber, R.attr.layout_percentMode};
        COUIPercentWidthFrameLayout = new int[]{R.attr.gridNumber, R.attr.isParentChildHierarchy, R.attr.paddingSize, R.attr.paddingType, R.attr.percentIndentEnabled, R.attr.percentMode};
        COUIPercentWidthFrameLayout_Layout = new int[]{R.attr.layout_gridNumber, R.attr.layout_percentMode};
        COUIPercentWidthLinearLayout = new int[]{R.attr.gridNumber, R.attr.isParentChildHierarchy, R.attr.paddingSize, R.attr.paddingType, R.attr.percentIndentEnabled, R.attr.percentMode};
        COUIPercentWidthLinearLayout_Layout = new int[]{R.attr.layout_gridNumber, R.attr.layout_percentMode};
        // The list view group keeps the same six positions but puts couiListGridNumber at index 0
        // in place of gridNumber.
        COUIPercentWidthListView = new int[]{R.attr.couiListGridNumber, R.attr.isParentChildHierarchy, R.attr.paddingSize, R.attr.paddingType, R.attr.percentIndentEnabled, R.attr.percentMode};
        // Only four ids here: couiRecyclerGridNumber at 0, then the three shared hierarchy and
        // padding ids, with no percentIndentEnabled or percentMode, so indexes 4 and 5 do not
        // exist in this array.
        COUIPercentWidthRecyclerView = new int[]{R.attr.couiRecyclerGridNumber, R.attr.isParentChildHierarchy, R.attr.paddingSize, R.attr.paddingType};
        COUIPercentWidthRelativeLayout = new int[]{R.attr.gridNumber, R.attr.isParentChildHierarchy, R.attr.paddingSize, R.attr.paddingType, R.attr.percentIndentEnabled, R.attr.percentMode};
        COUIPercentWidthRelativeLayout_Layout = new int[]{R.attr.layout_gridNumber, R.attr.layout_percentMode};
    }
}
