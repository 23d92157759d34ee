package com.platform.account.sign.util;

import android.net.Uri;
import android.text.TextUtils;

/**
 * Adds a query parameter to a page link: "https://host/p" with isBootGuide=true becomes
 * "https://host/p?isBootGuide=true"; an empty link stays as it is.
 */
public final class AcUrlUtils {

    private AcUrlUtils() {
    }

    public static String addUrlParam(String url, String key, Object value) {
        if (TextUtils.isEmpty(url)) {
            return url;
        }
        return Uri.parse(url).buildUpon().appendQueryParameter(key, String.valueOf(value)).build().toString();
    }
}
