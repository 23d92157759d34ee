/*
 * Builds the four-entry attribute-id table for COUISnackBar at class load; couiSnackBarIcon is
 * index 0 and snackBarDisappearTime is index 3, in the order stored.
 */
package com.support.snackbar;

import com.oplus.account.R;

public final class R$styleable {
    public static final int[] COUISnackBar;

    static {
        int[] snackBarAttrs = new int[4];
        snackBarAttrs[0] = R.attr.couiSnackBarIcon;
        snackBarAttrs[1] = R.attr.defaultSnackBarContentText;
        snackBarAttrs[2] = R.attr.isNotificationSnackBar;
        snackBarAttrs[3] = R.attr.snackBarDisappearTime;
        COUISnackBar = snackBarAttrs;
    }

    private R$styleable() {
    }
}
