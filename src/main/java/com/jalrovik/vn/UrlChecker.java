package com.jalrovik.vn;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.platform.account.support.help.JsDomainWhiteListManager;

/** Decides whether a page may call the app's JS methods: only http(s) pages of the account's own web hosts. */
public final class UrlChecker {
    private UrlChecker() {
    }

    public static boolean isValidUrl(Context context, String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        String scheme = Uri.parse(url).getScheme();
        return ("http".equals(scheme) || "https".equals(scheme)) && JsDomainWhiteListManager.getInstance().isAccountUrl(url);
    }
}
