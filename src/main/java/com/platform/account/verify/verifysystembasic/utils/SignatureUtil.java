package com.platform.account.verify.verifysystembasic.utils;

/**
 * Signs the verify system's requests: the text that AcSignHelper builds from a request gets the
 * app secret appended as a last "key=" pair; the caller hashes the result.
 */
public final class SignatureUtil {
    public static final SignatureUtil INSTANCE = new SignatureUtil();
    private static final String SEPARATOR = "&";
    private static final String APP_SECRET = "YOUR_APP_SECRET";

    private SignatureUtil() {
    }

    public String sign(String baseString) {
        String base = baseString.isEmpty() || baseString.endsWith(SEPARATOR) ? baseString : baseString + SEPARATOR;
        return base + "key=" + APP_SECRET;
    }
}
