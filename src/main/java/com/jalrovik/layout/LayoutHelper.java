package com.jalrovik.layout;

import android.view.View;

import com.garberex.appcompat.grid.COUIPercentWidthLinearLayout;

/** Sets up a page's content container for the width it is shown in. */
public final class LayoutHelper {

    private LayoutHelper() {
    }

    /**
     * parentChildHierarchy: whether the page is shown beside its parent page (an embedded
     * activity); a percent-width container then keeps its full width.
     */
    public static void configure(View content, boolean parentChildHierarchy) {
        if (content instanceof COUIPercentWidthLinearLayout) {
            ((COUIPercentWidthLinearLayout) content).setIsParentChildHierarchy(parentChildHierarchy);
        }
    }
}
