// Stand-in for the COUI UI kit's COUIInputView (no registry serves the kit): an edit text with an
// error line below it, telling its listener of each text change.
package com.garberex.appcompat.edittext;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

public class COUIInputView extends LinearLayout {

    /** Told of the text after each change. */
    public interface e {
        void e(Editable editable);
    }

    protected final COUIEditText editText;
    private final TextView errorView;
    private boolean enableError;
    /** The listener told of text changes. */
    public e d;

    public COUIInputView(Context context) {
        this(context, null);
    }

    public COUIInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        editText = new COUIEditText(context);
        addView(editText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        errorView = new TextView(context);
        errorView.setTextColor(0xFFD32F2F);
        errorView.setVisibility(GONE);
        addView(errorView);
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (d != null) {
                    d.e(s);
                }
            }
        });
    }

    public COUIEditText getEditText() {
        return editText;
    }

    @Override
    public boolean requestFocus(int direction, android.graphics.Rect previouslyFocusedRect) {
        return editText.requestFocus(direction, previouslyFocusedRect);
    }

    public void setOnEditTextChangeListener(e listener) {
        d = listener;
    }

    /** Whether an error can show; turning it off hides the shown one. */
    public void setEnableError(boolean enable) {
        enableError = enable;
        if (!enable) {
            errorView.setVisibility(GONE);
        }
    }

    public void showError(CharSequence error) {
        if (enableError) {
            errorView.setText(error);
            errorView.setVisibility(VISIBLE);
        }
    }
}
