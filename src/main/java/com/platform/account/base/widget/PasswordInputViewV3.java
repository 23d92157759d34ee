/*
 * Lays out a text field that takes the spare width next to a check box, and the box's checked
 * state decides whether the field masks its text. Both the toggle's listener and setPwdVisibility
 * go through applyVisibility, which sets the input type and puts the cursor back at the end. The
 * field starts masked, and requestFocus is passed on to the field.
 */
package com.platform.account.base.widget;

import android.content.Context;
import android.graphics.Rect;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.oplus.account.R;

/**
 * A password field with a toggle beside it that shows the password in plain text or hides it.
 */
public class PasswordInputViewV3 extends LinearLayout {

    private final EditText mEditText;
    private final CheckBox mVisibilityToggle;

    public PasswordInputViewV3(Context context) {
        this(context, null);
    }

    public PasswordInputViewV3(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        mEditText = new EditText(context);
        mEditText.setHint(R.string.ac_string_com_password_empty);
        // Width 0 with weight 1 gives the field all the width the check box leaves.
        addView(mEditText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        mVisibilityToggle = new CheckBox(context);
        mVisibilityToggle.setOnCheckedChangeListener((button, checked) -> applyVisibility(checked));
        addView(mVisibilityToggle, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        applyVisibility(false);
    }

    public void addPswTextChangedListener(TextWatcher watcher) {
        mEditText.addTextChangedListener(watcher);
    }

    public String getInputContent() {
        return mEditText.getText().toString();
    }

    public void clearContent() {
        mEditText.setText("");
    }

    /** Puts the focus and the cursor, at the end, into the field. */
    public void inputFocus() {
        mEditText.requestFocus();
        mEditText.setSelection(mEditText.length());
    }

    public void setInputHint(String hint) {
        mEditText.setHint(hint);
    }

    /** True shows the password in plain text. */
    public void setPwdVisibility(boolean visible) {
        // Checking the box fires its listener only when the state changes, so applyVisibility is
        // also called directly to apply the type either way.
        mVisibilityToggle.setChecked(visible);
        applyVisibility(visible);
    }

    @Override
    public boolean requestFocus(int direction, Rect previouslyFocusedRect) {
        return mEditText.requestFocus(direction, previouslyFocusedRect);
    }

    private void applyVisibility(boolean visible) {
        mEditText.setInputType(InputType.TYPE_CLASS_TEXT | (visible
                ? InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD : InputType.TYPE_TEXT_VARIATION_PASSWORD));
        // Changing the input type can reset the cursor, so it is put back after the last character
        // whichever way the toggle went.
        mEditText.setSelection(mEditText.length());
    }
}
