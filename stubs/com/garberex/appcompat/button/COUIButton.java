// Stand-in for the COUI UI kit's COUIButton (no registry serves the kit): an AppCompat button.
package com.garberex.appcompat.button;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;

public class COUIButton extends AppCompatButton {

    /** The kit's flag that lets a tall button drop to one line of text; off unless set. */
    public boolean B;

    public COUIButton(Context context) {
        super(context);
    }

    public COUIButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public COUIButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** The kit's static text setter, as its callers reach it. */
    public static void a(COUIButton button, CharSequence text, TextView.BufferType type) {
        button.setText(text, type);
    }

    /** The most height the button may take, in pixels: its maximum height, else 0 for none. */
    public int getMeasureMaxHeight() {
        return Math.max(getMaxHeight(), 0);
    }
}
