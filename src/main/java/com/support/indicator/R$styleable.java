/*
 * Defines two styleable groups, COUIPageIndicator and COUIPageIndicator2, holding the same ten ids
 * in the same order, so an index such as dotSize at 4 means the same attribute in either array.
 */
package com.support.indicator;

import com.oplus.account.R;

public final class R$styleable {
    public static final int[] COUIPageIndicator;
    public static final int[] COUIPageIndicator2;

    private R$styleable() {
    }

    static {
        COUIPageIndicator = new int[]{R.attr.dotClickable, R.attr.dotColor, R.attr.dotCornerRadius, R.attr.dotIsStrokeStyle, R.attr.dotSize, R.attr.dotSizeMedium, R.attr.dotSizeSmall, R.attr.dotSpacing, R.attr.dotStrokeWidth, R.attr.traceDotColor};
        COUIPageIndicator2 = new int[]{R.attr.dotClickable, R.attr.dotColor, R.attr.dotCornerRadius, R.attr.dotIsStrokeStyle, R.attr.dotSize, R.attr.dotSizeMedium, R.attr.dotSizeSmall, R.attr.dotSpacing, R.attr.dotStrokeWidth, R.attr.traceDotColor};
    }
}
