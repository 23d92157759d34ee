/*
 * Pairs a numeric code field with a resend button. Callers attach the button's click listener and
 * text watchers. After sending a code they call StartTimer, which disables the button and lets a
 * CountDownTimer rewrite its label each second until onFinish re-enables it. The one timer in
 * mTimer is shared by StartTimer and onDetachedFromWindow, which cancels it and restores the
 * button.
 */
package com.platform.account.base.widget;

import android.content.Context;
import android.graphics.Rect;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.oplus.account.R;

/**
 * A code input with a resend button beside it. After a code is sent, StartTimer counts the button
 * down second by second; it can be tapped again when the count ends.
 */
public class WaitTimeInputView extends LinearLayout {

    public interface InputChangeListener {
        void onTextChanged(Editable s);
    }

    private final EditText mEditText;
    private final Button mWaitTimeButton;
    private CountDownTimer mTimer;

    public WaitTimeInputView(Context context) {
        this(context, null);
    }

    public WaitTimeInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        mEditText = new EditText(context);
        mEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
        mEditText.setHint(R.string.ac_string_ui_input_verification_code);
        addView(mEditText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        mWaitTimeButton = new Button(context, null, android.R.attr.borderlessButtonStyle);
        mWaitTimeButton.setText(R.string.ac_string_ui_activity_register_button_resend);
        addView(mWaitTimeButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public String getInputEditText() {
        return mEditText.getText().toString();
    }

    public void setInputEditText(String text) {
        mEditText.setText(text);
        mEditText.setSelection(mEditText.length());
    }

    public void setInputEditHint(String hint) {
        mEditText.setHint(hint);
    }

    @Override
    public boolean requestFocus(int direction, Rect previouslyFocusedRect) {
        return mEditText.requestFocus(direction, previouslyFocusedRect);
    }

    public void setWaitTimeBtnClickListener(View.OnClickListener listener) {
        mWaitTimeButton.setOnClickListener(listener);
    }

    public void setInputTextChangeListener(final InputChangeListener listener) {
        mEditText.addTextChangedListener(new TextWatcherAdapter() {
            @Override
            public void afterTextChanged(Editable s) {
                // Each call adds another watcher. The listener must not be null, or the first text
                // change throws.
                listener.onTextChanged(s);
            }
        });
    }

    /** Disables the resend button for this many seconds, showing the seconds left on it. */
    public void StartTimer(int seconds) {
        // A running countdown is cancelled first, so two timers never write the button's label at
        // once.
        if (mTimer != null) {
            mTimer.cancel();
        }
        mWaitTimeButton.setEnabled(false);
        // The long multiply keeps a large seconds value from overflowing int. A value of zero or
        // less makes CountDownTimer call onFinish at once, which re-enables the button.
        mTimer = new CountDownTimer(seconds * 1000L, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Adding 999 rounds up: with 60 seconds the first tick sees about 59,990 ms, and
                // (59,990 + 999) / 1000 = 60, so the label starts at the full count rather than
                // 59.
                mWaitTimeButton.setText(getContext().getString(R.string.ac_string_uikit_resend_countdown,
                        (int) ((millisUntilFinished + 999) / 1000)));
            }

            @Override
            public void onFinish() {
                mWaitTimeButton.setEnabled(true);
                mWaitTimeButton.setText(R.string.ac_string_ui_activity_register_button_resend);
            }
        }.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Cancelling stops the ticks on a view that is no longer shown, and the button is reset so
        // it is usable if the view is attached again.
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
            mWaitTimeButton.setEnabled(true);
            mWaitTimeButton.setText(R.string.ac_string_ui_activity_register_button_resend);
        }
    }
}
