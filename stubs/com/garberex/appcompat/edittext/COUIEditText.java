// Stand-in for the COUI UI kit's COUIEditText (no registry serves the kit): an AppCompat edit text.
package com.garberex.appcompat.edittext;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

public class COUIEditText extends AppCompatEditText {

    public COUIEditText(Context context) {
        super(context);
    }

    public COUIEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The whole text as typed, never shortened for display. */
    public String getCouiEditTexttNoEllipsisText() {
        return getText() == null ? "" : getText().toString();
    }
}
