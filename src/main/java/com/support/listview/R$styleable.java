/*
 * Holds one three-id styleable group; couiScrollbarSize is index 0 and couiScrollbars index 2.
 */
package com.support.listview;

import com.oplus.account.R;

public final class R$styleable {
    public static final int[] COUIListView;

    private R$styleable() {
    }

    static {
        COUIListView = new int[]{R.attr.couiScrollbarSize, R.attr.couiScrollbarThumbVertical, R.attr.couiScrollbars};
    }
}
