package com.jalrovik.stepper;

/**
 * The value of a stepper, kept between its minimum and maximum.
 */
public class StepperValue {

    public int value;
    public int min = Integer.MIN_VALUE;
    public int max = Integer.MAX_VALUE;

    public void setValue(int newValue) {
        value = Math.max(min, Math.min(max, newValue));
    }
}
