/*
 * Builds two attribute-id tables once, at class load, for PopupWindowCompat and RoundFrameLayout;
 * any code that reads them by index depends on the order the ids are stored in.
 */
package com.support.poplist;

import com.oplus.account.R;

public final class R$styleable {
    public static final int[] PopupWindowCompat;
    public static final int[] RoundFrameLayout;

    static {
        int[] popupWindowCompatAttrs = new int[2];
        // Slot 0 holds a literal id, not an R.attr constant.
        popupWindowCompatAttrs[0] = 16843465;
        int popupElevation = R.attr.supportPopupElevation;
        popupWindowCompatAttrs[1] = popupElevation;
        PopupWindowCompat = popupWindowCompatAttrs;
        RoundFrameLayout = new int[]{R.attr.couiClipType, R.attr.couiRoundCornerRadius, R.attr.couirfRoundCornerWeight, R.attr.rfRadius};
    }

    private R$styleable() {
    }
}
