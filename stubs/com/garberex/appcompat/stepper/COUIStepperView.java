// Stand-in for the COUI UI kit's COUIStepperView (no registry serves the kit): a number between a
// minus and a plus button, each tap moving it by one unit within its range.
package com.garberex.appcompat.stepper;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalrovik.stepper.StepperValue;

public class COUIStepperView extends LinearLayout {

    public final StepperValue a;
    private final TextView valueView;
    private int unit = 1;

    public COUIStepperView(Context context) {
        this(context, null);
    }

    public COUIStepperView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        Button minus = new Button(context, null, android.R.attr.borderlessButtonStyle);
        minus.setText("-");
        valueView = new TextView(context);
        Button plus = new Button(context, null, android.R.attr.borderlessButtonStyle);
        plus.setText("+");
        addView(minus);
        addView(valueView);
        addView(plus);
        a = new StepperValue(0, 0, 9999, value -> valueView.setText(String.valueOf(value)));
        valueView.setText("0");
        minus.setOnClickListener(v -> a.setValue(a.value - unit));
        plus.setOnClickListener(v -> a.setValue(a.value + unit));
    }

    public int getUnit() {
        return unit;
    }
}
