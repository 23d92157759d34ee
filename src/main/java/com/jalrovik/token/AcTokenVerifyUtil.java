package com.jalrovik.token;

import android.text.TextUtils;

/**
 * Checks of the tokens read back from the old account database, which may be stored Base64
 * encoded one or more times.
 */
public final class AcTokenVerifyUtil {
    /** How often a token or ssoid is Base64 decoded at most before it counts as broken. */
    public static final int maxDecodeCount = 3;

    private AcTokenVerifyUtil() {
    }

    /** A token is plain when it is not Base64 text (a character outside the alphabet or a bad length). */
    public static boolean isUnencryptedToken(String token) {
        if (TextUtils.isEmpty(token)) {
            return false;
        }
        return token.length() % 4 != 0 || !token.matches("[A-Za-z0-9+/]+={0,2}");
    }
}
