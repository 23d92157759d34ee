/*
 * Defines four styleable id groups, each filled once in the static block; an id's position in its
 * array is the index used to read that attribute.
 */
package com.support.input;

import com.oplus.account.R;

public final class R$styleable {
    public static final int[] COUICodeInputView;
    public static final int[] COUIInputListSelectedItemLayout;
    public static final int[] COUIInputView;
    public static final int[] COUILockScreenPwdInputLayout;

    private R$styleable() {
    }

    static {
        COUICodeInputView = new int[]{R.attr.couiCodeInputCount, R.attr.couiEnableSecurityInput};
        COUIInputListSelectedItemLayout = new int[]{R.attr.couiInputListHorizontalMargin, R.attr.couiInputRadius, R.attr.listIsTiny};
        COUIInputView = new int[]{R.attr.couiEditLineColor, R.attr.couiEnableError, R.attr.couiEnableInputCount, R.attr.couiEnablePassword, R.attr.couiHint, R.attr.couiInputCustomFormat, R.attr.couiInputMaxCount, R.attr.couiInputType, R.attr.couiPasswordType, R.attr.couiTitle};
        // Shares couiEnableInputCount, couiInputMaxCount and couiInputType with COUIInputView but
        // at different positions, 0, 1 and 3 here against 2, 6 and 7 there, so indexes cannot be
        // reused across the two groups.
        COUILockScreenPwdInputLayout = new int[]{R.attr.couiEnableInputCount, R.attr.couiInputMaxCount, R.attr.couiInputMinCount, R.attr.couiInputType, R.attr.couiIsScenesMode};
    }
}
