// Stand-in for the COUI UI kit's COUIButton (no registry serves the kit): an AppCompat button.
package com.garberex.appcompat.button;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;

public class COUIButton extends AppCompatButton {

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
}
