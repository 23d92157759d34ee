/*
 * Builds one four-entry attribute-id table for COUIRecyclerView at class load, filled slot by
 * slot; couiRecyclerViewEnableVibrator is index 0 and couiScrollbars is index 3.
 */
package com.support.recyclerview;

import com.oplus.account.R;

public final class R$styleable {
    public static final int[] COUIRecyclerView;

    static {
        int[] recyclerViewAttrs = new int[4];
        recyclerViewAttrs[0] = R.attr.couiRecyclerViewEnableVibrator;
        recyclerViewAttrs[1] = R.attr.couiScrollbarSize;
        recyclerViewAttrs[2] = R.attr.couiScrollbarThumbVertical;
        recyclerViewAttrs[3] = R.attr.couiScrollbars;
        COUIRecyclerView = recyclerViewAttrs;
    }

    private R$styleable() {
    }
}
