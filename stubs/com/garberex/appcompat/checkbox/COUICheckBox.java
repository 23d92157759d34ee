// Stand-in for the COUI UI kit's COUICheckBox (no registry serves the kit): an AppCompat check box.
package com.garberex.appcompat.checkbox;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatCheckBox;

public class COUICheckBox extends AppCompatCheckBox {

    public COUICheckBox(Context context) {
        super(context);
    }

    public COUICheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Sets the box's check mark drawable. */
    public static void a(COUICheckBox box, Drawable drawable) {
        box.setButtonDrawable(drawable);
    }
}
