// Stand-in for the COUI UI kit's COUIEditText (no registry serves the kit): an AppCompat edit text
// that can show a delete button at its end, which clears the text.
package com.garberex.appcompat.edittext;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatEditText;

public class COUIEditText extends AppCompatEditText {

    /** Whether a delete button shows while the field has focus and text. */
    private boolean mFastDeletable;
    /** Whether the delete button is the end drawable now. */
    private boolean mDeleteShown;

    public COUIEditText(Context context) {
        this(context, null);
    }

    public COUIEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                updateDeletableStatus(hasFocus());
            }
        });
    }

    /** The whole text as typed, never shortened for display. */
    public String getCouiEditTexttNoEllipsisText() {
        return getText() == null ? "" : getText().toString();
    }

    /** The hint shown above the field; this stand-in shows it as the plain hint. */
    public void setTopHint(CharSequence hint) {
        setHint(hint);
    }

    public void setFastDeletable(boolean fastDeletable) {
        mFastDeletable = fastDeletable;
        updateDeletableStatus(hasFocus());
    }

    /** Shows the delete button when show is true, the field is fast-deletable and holds text; else hides it. */
    public void updateDeletableStatus(boolean show) {
        boolean shown = show && mFastDeletable && length() > 0;
        if (shown == mDeleteShown) {
            return;
        }
        mDeleteShown = shown;
        Drawable[] drawables = getCompoundDrawablesRelative();
        Drawable delete = shown ? getContext().getDrawable(android.R.drawable.ic_menu_close_clear_cancel) : null;
        setCompoundDrawablesRelativeWithIntrinsicBounds(drawables[0], drawables[1], delete, drawables[3]);
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        updateDeletableStatus(focused);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        Drawable delete = getCompoundDrawablesRelative()[2];
        if (mDeleteShown && delete != null && event.getAction() == MotionEvent.ACTION_UP) {
            boolean rtl = getLayoutDirection() == LAYOUT_DIRECTION_RTL;
            int width = delete.getIntrinsicWidth() + getCompoundDrawablePadding();
            boolean onDelete = rtl ? event.getX() <= getPaddingStart() + width
                    : event.getX() >= getWidth() - getPaddingEnd() - width;
            if (onDelete) {
                setText("");
                return true;
            }
        }
        return super.onTouchEvent(event);
    }
}
