/*
 * Logs the two strings, first then second, as one error line under tag.
 */
package com.jalrovik.helper;

import com.platform.account.base.log.AccountLogUtil;

public final class GeneralHelper {
    public static void logJoined(String first, String second, String tag) {
        AccountLogUtil.e(tag, first + second);
    }
}
