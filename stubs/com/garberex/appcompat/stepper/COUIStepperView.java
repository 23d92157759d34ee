// Stand-in for the COUI UI kit's COUIStepperView (no registry serves the kit): a number with minus
// and plus steps of one unit.
package com.garberex.appcompat.stepper;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.jalrovik.stepper.StepperValue;

public class COUIStepperView extends LinearLayout {

    /** The shown value. */
    public final StepperValue a = new StepperValue();
    private final int unit = 1;

    public COUIStepperView(Context context) {
        this(context, null);
    }

    public COUIStepperView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public int getUnit() {
        return unit;
    }

}
