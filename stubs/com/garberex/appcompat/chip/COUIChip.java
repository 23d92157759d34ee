// Stand-in for the COUI UI kit's COUIChip (no registry serves the kit): a checkable chip.
package com.garberex.appcompat.chip;

import android.content.Context;
import android.util.AttributeSet;

public class COUIChip extends androidx.appcompat.widget.AppCompatCheckBox {

    public COUIChip(Context context) {
        super(context);
    }

    public COUIChip(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
