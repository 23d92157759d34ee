package com.jalrovik.text;

import android.graphics.Typeface;
import android.widget.TextView;

/**
 * Gives a text link the medium weight of the page's actions.
 */
public final class TextViewStyleUtil {

    private TextViewStyleUtil() {
    }

    public static void applyStyle(TextView textView) {
        textView.setTypeface(Typeface.create("sans-serif-medium", Typeface.NORMAL));
    }
}
