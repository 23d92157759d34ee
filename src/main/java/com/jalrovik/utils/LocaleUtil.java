/*
 * Reads the default locale's country code, such as "US" for en_US; it can be empty.
 */
package com.jalrovik.utils;

import java.util.Locale;

public final class LocaleUtil {
    private LocaleUtil() {
    }

    public static String getSystemCountryCode() {
        return Locale.getDefault().getCountry();
    }
}
