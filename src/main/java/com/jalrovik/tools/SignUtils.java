package com.jalrovik.tools;

import com.platform.account.base.utils.security.MD5Util;

/** Signs of the old account API's answers. */
public final class SignUtils {
    private SignUtils() {
    }

    /** The sign expected for text under key: the MD5 (lower-case hex) of the text followed by the key. */
    public static String computeSign(String text, String key) {
        return MD5Util.md5Hex(text + key);
    }
}
