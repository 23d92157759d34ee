/*
 * Builds five attribute-id tables for red-dot and tag views once, at class load. Only
 * COUIHintRedDot is filled slot by slot; the rest are array literals. An id's position is its
 * index within its own table only.
 */
package com.support.reddot;

import com.oplus.account.R;

public final class R$styleable {
    public static final int[] COUIHintRedDot;
    public static final int[] COUIRedDotFrameLayout;
    public static final int[] COUITagBackgroundView;
    public static final int[] COUITagMarqueeScrollView;
    public static final int[] COUITagView;

    static {
        // Sixteen slots, 0 to 15, each set by one store; couiHintRedPointMode lands at 7 and
        // couiSmallWidth at 15.
        int[] hintRedDotAttrs = new int[16];
        hintRedDotAttrs[0] = R.attr.couiCornerRadius;
        hintRedDotAttrs[1] = R.attr.couiDotDiameter;
        hintRedDotAttrs[2] = R.attr.couiEllipsisDiameter;
        hintRedDotAttrs[3] = R.attr.couiHeight;
        hintRedDotAttrs[4] = R.attr.couiHintRedDotColor;
        hintRedDotAttrs[5] = R.attr.couiHintRedDotTextColor;
        hintRedDotAttrs[6] = R.attr.couiHintRedDotType;
        hintRedDotAttrs[7] = R.attr.couiHintRedPointMode;
        hintRedDotAttrs[8] = R.attr.couiHintRedPointNum;
        hintRedDotAttrs[9] = R.attr.couiHintRedPointText;
        hintRedDotAttrs[10] = R.attr.couiHintTextSize;
        hintRedDotAttrs[11] = R.attr.couiLargeTextSize;
        hintRedDotAttrs[12] = R.attr.couiLargeWidth;
        hintRedDotAttrs[13] = R.attr.couiMediumWidth;
        hintRedDotAttrs[14] = R.attr.couiSmallTextSize;
        hintRedDotAttrs[15] = R.attr.couiSmallWidth;
        COUIHintRedDot = hintRedDotAttrs;

        // couiHintRedPointMode and couiHintRedPointText appear again here at indexes 2 and 3,
        // while in COUIHintRedDot they sit at 7 and 9.
        COUIRedDotFrameLayout = new int[]{R.attr.anchorViewDpSize, R.attr.anchorViewShapeType, R.attr.couiHintRedPointMode, R.attr.couiHintRedPointText};
        // Nine ids: couiTagCornerRadius is index 4, couiTagBLCornerRadius and
        // couiTagBRCornerRadius are at 1 and 2, and couiTagTLCornerRadius and
        // couiTagTRCornerRadius are at 7 and 8.
        COUITagBackgroundView = new int[]{R.attr.couiColorBackgroundWithTag, R.attr.couiTagBLCornerRadius, R.attr.couiTagBRCornerRadius, R.attr.couiTagBackgroundColor, R.attr.couiTagCornerRadius, R.attr.couiTagStrokeColor, R.attr.couiTagStrokeWidth, R.attr.couiTagTLCornerRadius, R.attr.couiTagTRCornerRadius};
        COUITagMarqueeScrollView = new int[]{R.attr.couiTagMarqueeRepeatLimit, R.attr.couiTagMarqueeSpeed};
        COUITagView = new int[]{R.attr.couiDrawableTagViewImage, R.attr.couiDrawableTagViewImageTint, R.attr.couiTagViewLeftDrawable, R.attr.couiTagViewLeftDrawableTint, R.attr.couiTagViewText, R.attr.couiTagViewTextColor, R.attr.couiTagViewTextSize};
    }

    private R$styleable() {
    }
}
