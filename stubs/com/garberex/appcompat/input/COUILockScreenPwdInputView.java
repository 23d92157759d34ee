// Stand-in for the COUI UI kit's COUILockScreenPwdInputView (no registry serves the kit): a numeric
// password field with a minimum and maximum length.
package com.garberex.appcompat.input;

import android.content.Context;
import android.text.InputType;
import android.util.AttributeSet;

import com.garberex.appcompat.edittext.COUIInputView;

public class COUILockScreenPwdInputView extends COUIInputView {

    /** Whether the length checks apply. */
    public boolean c = true;
    private int minInputCount = 6;
    private int maxCount = 6;

    public COUILockScreenPwdInputView(Context context) {
        this(context, null);
    }

    public COUILockScreenPwdInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        editText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
    }

    public int getMinInputCount() {
        return minInputCount;
    }

    public void setMinInputCount(int count) {
        minInputCount = count;
    }

    public int getMaxCount() {
        return maxCount;
    }

    public void setMaxCount(int count) {
        maxCount = count;
    }

    public int getInputCount() {
        return editText.getText() == null ? 0 : editText.getText().length();
    }
}
