package com.platform.account.base.utils.data;

import android.text.TextUtils;

/**
 * String helpers.
 */
public final class StringUtil {
    private static final char LRM = '\u200E';

    private StringUtil() {
    }

    public static boolean isEmpty(CharSequence text) {
        return TextUtils.isEmpty(text);
    }

    /** True for null, "" and the text "null". */
    public static boolean isEmptyOrNull(String text) {
        return TextUtils.isEmpty(text) || "null".equalsIgnoreCase(text.trim());
    }

    public static String nonNullString(String text) {
        return text == null ? "" : text;
    }

    public static String concat(String first, String second) {
        return nonNullString(first) + nonNullString(second);
    }

    /** Wraps the text in left-to-right marks, so masked numbers keep their order in RTL layouts. */
    public static String rtlString(String text) {
        if (TextUtils.isEmpty(text)) {
            return text;
        }
        return LRM + text + LRM;
    }

    public static long getLong(String text) {
        try {
            return Long.parseLong(text);
        } catch (Exception e) {
            return 0L;
        }
    }
}
