package com.jalrovik.widget;

import android.util.TypedValue;
import android.widget.TextView;

/** Text views that act as buttons. */
public final class TextViewHelper {
    private TextViewHelper() {
    }

    /** Gives the text view the pressed feedback of a button (the theme's selectable item drawable), over its own background. */
    public static void styleButton(TextView textView) {
        TypedValue value = new TypedValue();
        if (textView.getContext().getTheme().resolveAttribute(android.R.attr.selectableItemBackground, value, true)) {
            textView.setForeground(textView.getContext().getDrawable(value.resourceId));
        }
    }
}
