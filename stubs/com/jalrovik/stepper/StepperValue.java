// Stand-in for the COUI UI kit's stepper value holder (no registry serves the kit; its internals
// carry this package name): the stepper's number, kept between a minimum and a maximum, and shown
// by the view that listens to it.
package com.jalrovik.stepper;

import java.util.function.IntConsumer;

public class StepperValue {

    public int value;
    public int min;
    public int max;
    private final IntConsumer listener;

    public StepperValue(int value, int min, int max, IntConsumer listener) {
        this.min = min;
        this.max = max;
        this.listener = listener;
        this.value = value;
    }

    /** Clamps the value to the range and tells the listener when it changed. */
    public void setValue(int newValue) {
        int clamped = Math.max(min, Math.min(max, newValue));
        if (clamped != value) {
            value = clamped;
            listener.accept(clamped);
        }
    }
}
