package com.jalrovik.date;

import android.content.Context;

/**
 * Chooses between the localized date pattern of the resources and the fixed day-month-year one.
 */
public final class DateFormatHelper {
    public Context context;

    /**
     * Chinese locales write year, month and day in the resource's pattern.
     */
    public boolean useLocalizedPattern() {
        return context != null
                && "zh".equals(context.getResources().getConfiguration().locale.getLanguage());
    }
}
