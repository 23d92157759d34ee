package com.jalrovik.textutil;

import com.platform.account.support.newnet.bean.AcNetResponse;

/** Joins texts for log lines and page texts. */
public final class ConcatUtils {
    private ConcatUtils() {
    }

    /** The builder's text with the response's code and then suffix appended. */
    public static String appendCode(AcNetResponse response, StringBuilder builder, String suffix) {
        return builder.append(response.getCode()).append(suffix).toString();
    }

    public static String concat(String first, String second) {
        return first + second;
    }
}
