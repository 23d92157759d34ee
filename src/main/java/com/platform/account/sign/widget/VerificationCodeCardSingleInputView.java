package com.platform.account.sign.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.garberex.appcompat.edittext.COUICardSingleInputView;

/**
 * The verification code input of the sign-in screens: the code field and, below it, the button
 * that requests a code. While a countdown runs the button shows the time left and cannot be
 * pressed.
 */
public class VerificationCodeCardSingleInputView extends COUICardSingleInputView {
    private final TextView requestView;
    private CharSequence requestText = "";
    private boolean requestEnabled = true;
    private boolean timing;

    public VerificationCodeCardSingleInputView(Context context) {
        this(context, null);
    }

    public VerificationCodeCardSingleInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        requestView = new TextView(context);
        addView(requestView, 1, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public String getInputText() {
        return getEditText().getText() == null ? "" : getEditText().getText().toString().trim();
    }

    public void setInputText(String text) {
        getEditText().setText(text);
        if (text != null) {
            getEditText().setSelection(text.length());
        }
    }

    public void setRequestText(CharSequence text) {
        requestText = text;
        if (!timing) {
            requestView.setText(text);
        }
    }

    public void setRequestTextEnabled(boolean enabled) {
        requestEnabled = enabled;
        requestView.setEnabled(enabled && !timing);
    }

    public void setRequestClickListener(View.OnClickListener listener) {
        requestView.setOnClickListener(listener);
    }

    /** Starts or ends the countdown; at its end the button shows its request text again. */
    public void setTiming(boolean timing) {
        this.timing = timing;
        requestView.setEnabled(requestEnabled && !timing);
        if (!timing) {
            requestView.setText(requestText);
        }
    }

    public void setTimingText(CharSequence text) {
        if (timing) {
            requestView.setText(text);
        }
    }

    public void setTimingText(int seconds) {
        setTimingText(seconds + "s");
    }
}
