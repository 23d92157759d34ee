/*
 * Lists, in a fixed order, the attribute ids of one styleable group, in the form Android's
 * obtainStyledAttributes takes; the position of each id is the index for reading that attribute
 * back from the returned TypedArray.
 */
package com.support.bottomnavigation;

import com.oplus.account.R;

public final class R$styleable {
    public static final int[] COUINavigationMenuView;

    private R$styleable() {
    }

    static {
        COUINavigationMenuView = new int[]{R.attr.couiBottomToolNavigationItemBg, R.attr.couiBottomToolNavigationItemSelector, R.attr.couiEnlargeNavigationViewBg, R.attr.couiItemLayoutType, R.attr.couiNaviBackground, R.attr.couiNaviIconTint, R.attr.couiNaviMenu, R.attr.couiNaviTextColor, R.attr.couiNaviTextSize, R.attr.couiNaviTipsNumber, R.attr.couiNaviTipsType, R.attr.couiTabNavigationViewBg, R.attr.couiToolNavigationViewBg, R.attr.navigationType};
    }
}
