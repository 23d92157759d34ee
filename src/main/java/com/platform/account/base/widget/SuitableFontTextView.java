package com.platform.account.base.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A text view of the account pages whose size the layout fixes.
 */
public class SuitableFontTextView extends AppCompatTextView {

    public SuitableFontTextView(Context context) {
        super(context);
    }

    public SuitableFontTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
