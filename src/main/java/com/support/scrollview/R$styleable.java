/*
 * Builds two attribute-id tables at class load: COUIMaxHeightScrollView holds scrollViewMaxHeight
 * at 0 and scrollViewMinHeight at 1, and COUIScrollView holds a single id at 0.
 */
package com.support.scrollview;

import com.oplus.account.R;

public final class R$styleable {
    public static final int[] COUIMaxHeightScrollView;
    public static final int[] COUIScrollView;

    static {
        int[] maxHeightScrollViewAttrs = new int[2];
        maxHeightScrollViewAttrs[0] = R.attr.scrollViewMaxHeight;
        maxHeightScrollViewAttrs[1] = R.attr.scrollViewMinHeight;
        COUIMaxHeightScrollView = maxHeightScrollViewAttrs;
        COUIScrollView = new int[]{R.attr.couiScrollViewEnableVibrator};
    }

    private R$styleable() {
    }
}
