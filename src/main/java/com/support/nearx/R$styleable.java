/*
 * Defines five styleable id groups, from a two-id group to a seventeen-id one; each is built once
 * in the static block, and an id's position is its read index.
 */
package com.support.nearx;

import com.oplus.account.R;

public final class R$styleable {
    public static final int[] COUIBanner;
    public static final int[] COUIIconButton;
    public static final int[] COUIIconSeekBar;
    public static final int[] COUINestedScrollableHost;
    public static final int[] COUIShadowCardView;

    private R$styleable() {
    }

    static {
        COUIBanner = new int[]{R.attr.couiAutoLoop, R.attr.couiBannerType, R.attr.couiLeftItemWidth, R.attr.couiLoopDuration, R.attr.couiPageMargin, R.attr.couiRightItemWidth};
        // iconPadding at index 0 comes before its four per-side ids, with left at 2 and top at 4.
        COUIIconButton = new int[]{R.attr.iconPadding, R.attr.iconPaddingBottom, R.attr.iconPaddingLeft, R.attr.iconPaddingRight, R.attr.iconPaddingTop};
        COUIIconSeekBar = new int[]{R.attr.couiIconSeekBarMax, R.attr.couiIconSeekBarProgress, R.attr.couiIconSeekBarType};
        COUINestedScrollableHost = new int[]{R.attr.couiChild, R.attr.couiParent};
        // Seventeen entries in name order, so the per-corner radii are not adjacent:
        // couiCardBLCornerRadius is at 0, couiCardTLCornerRadius at 4, and couiStrokeWidth last at
        // 16.
        COUIShadowCardView = new int[]{R.attr.couiCardBLCornerRadius, R.attr.couiCardBRCornerRadius, R.attr.couiCardBackgroundColor, R.attr.couiCardCornerRadius, R.attr.couiCardTLCornerRadius, R.attr.couiCardTRCornerRadius, R.attr.couiColorBackgroundWithCard, R.attr.couiHideBottomShadow, R.attr.couiHideLeftShadow, R.attr.couiHideRightShadow, R.attr.couiHideTopShadow, R.attr.couiShadowAngle, R.attr.couiShadowColor, R.attr.couiShadowOffset, R.attr.couiShadowSize, R.attr.couiStrokeColor, R.attr.couiStrokeWidth};
    }
}
