/*
 * Holds one styleable group of ten ids; the platform src attribute is first, at index 0, and
 * titleText is last, at index 9.
 */
package com.support.emptyview;

import com.oplus.account.R;

public final class R$styleable {
    public static final int[] COUIEmptyStateView;

    private R$styleable() {
    }

    static {
        COUIEmptyStateView = new int[]{android.R.attr.src, R.attr.actionText, R.attr.animHeight, R.attr.animWidth, R.attr.anim_autoPlay, R.attr.anim_fileName, R.attr.anim_rawRes, R.attr.emptyViewSizeType, R.attr.subtitleText, R.attr.titleText};
    }
}
