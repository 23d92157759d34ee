/*
 * A card single-line input with its side padding removed. It adds text accessors and a switch
 * between masked and plain text entry.
 */
package com.platform.account.base.widget;

import android.content.Context;
import android.text.InputType;
import android.util.AttributeSet;

import com.garberex.appcompat.edittext.COUICardSingleInputView;

/**
 * A card input without outer margins, used for the password rows.
 */
public class NoMarginCOUICardSingleInputView extends COUICardSingleInputView {

    public NoMarginCOUICardSingleInputView(Context context) {
        this(context, null);
    }

    public NoMarginCOUICardSingleInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Left and right padding become 0, while top and bottom keep their values.
        setPadding(0, getPaddingTop(), 0, getPaddingBottom());
    }

    public String getInputText() {
        // The text is returned untrimmed, so leading or trailing spaces in a password stay part of
        // it.
        return getEditText().getText() == null ? "" : getEditText().getText().toString();
    }

    public void setInputText(String text) {
        getEditText().setText(text);
    }

    /**
     * A password input hides what is typed.
     */
    public void setEnablePassword(boolean enablePassword) {
        getEditText().setInputType(enablePassword
                ? InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD
                : InputType.TYPE_CLASS_TEXT);
    }
}
