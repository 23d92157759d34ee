/*
 * Defines six styleable id groups, from single-id groups up to a twenty-six-id one, each built
 * once in the static block. Position in an array is the index for that attribute, so adding or
 * reordering ids shifts the index of every later entry.
 */
package com.support.picker;

import com.oplus.account.R;

public final class R$styleable {
    public static final int[] COUIDatePicker;
    public static final int[] COUILunarDatePicker;
    public static final int[] COUINumberPicker;
    public static final int[] COUIPickersCommonAttrs;
    public static final int[] NumberPicker;
    public static final int[] TimePicker;

    private R$styleable() {
    }

    static {
        // Eighteen ids; couiYearIgnorable sits at index 4 here but alone at index 0 in
        // COUILunarDatePicker below, so the two groups need separate indexes.
        COUIDatePicker = new int[]{R.attr.beginYear, R.attr.calendarSelectedTextColor, R.attr.calendarTextColor, R.attr.calendarViewShown, R.attr.couiYearIgnorable, R.attr.datePickerMode, R.attr.dayOfWeekBackground, R.attr.dayOfWeekTextAppearance, R.attr.endYear, R.attr.headerDayOfMonthTextAppearance, R.attr.headerMonthTextAppearance, R.attr.headerYearTextAppearance, R.attr.internalLayout, R.attr.maxDate, R.attr.minDate, R.attr.spinnerShown, R.attr.yearListItemTextAppearance, R.attr.yearListSelectorColor};
        COUILunarDatePicker = new int[]{R.attr.couiYearIgnorable};
        // Twenty-six ids in name order: clipLength at 0, couiPickerRowNumber at 10 and
        // startTextSize last at 25.
        COUINumberPicker = new int[]{R.attr.clipLength, R.attr.couiFocusTextColor, R.attr.couiIsDrawBackground, R.attr.couiNOPickerPaddingLeft, R.attr.couiNOPickerPaddingRight, R.attr.couiNormalTextColor, R.attr.couiPickerAdaptiveVibrator, R.attr.couiPickerAlignPosition, R.attr.couiPickerBackgroundColor, R.attr.couiPickerDiffusion, R.attr.couiPickerRowNumber, R.attr.couiPickerTouchEffectInterval, R.attr.couiPickerVerticalFading, R.attr.couiPickerVisualWidth, R.attr.couiVibrateLevel, R.attr.endTextSize, R.attr.focusTextSize, R.attr.internalMaxHeight, R.attr.internalMaxWidth, R.attr.internalMinHeight, R.attr.internalMinWidth, R.attr.numberTextSize, R.attr.offsetHeight, R.attr.selectionDivider, R.attr.selectionDividerHeight, R.attr.startTextSize};
        // This and the next two groups hold a single id each, so their only index is 0.
        COUIPickersCommonAttrs = new int[]{R.attr.couiPickersMaxWidth};
        NumberPicker = new int[]{R.attr.solidColor};
        TimePicker = new int[]{R.attr.couiTimePicker};
    }
}
