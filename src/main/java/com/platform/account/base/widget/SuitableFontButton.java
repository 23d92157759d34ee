package com.platform.account.base.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.garberex.appcompat.button.COUIButton;

/**
 * A button of the account pages whose text size the layout fixes.
 */
public class SuitableFontButton extends COUIButton {

    public SuitableFontButton(Context context) {
        super(context);
    }

    public SuitableFontButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
