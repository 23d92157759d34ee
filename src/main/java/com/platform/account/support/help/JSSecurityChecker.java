/*
 * Singleton that decides whether a scanned URL may be opened. The first check loads the whitelist
 * from ConfigCenter, and later checks reuse that set until refreshWhiteList reloads it. The URL is
 * parsed with java.net.URI and is accepted only when the scheme, user info, host and whitelist
 * checks all pass; a parse failure yields false.
 */
package com.platform.account.support.help;

import android.content.Context;
import android.text.TextUtils;

import com.jalrovik.config.ConfigCenter;
import com.platform.account.base.log.AccountLogUtil;

import java.net.URI;
import java.util.HashSet;

/**
 * Which scanned URLs may open in the app's web view: http(s) URLs without user info whose host is
 * on the configured scan whitelist (exact hosts).
 */
public final class JSSecurityChecker {
    private static final String TAG = "JSSecurityChecker";
    private static final String KEY_SCAN_WHITELIST = "CONFIG_JS_DOMAIN_SCAN_WHITELIST";
    private static final JSSecurityChecker INSTANCE = new JSSecurityChecker();
    public HashSet<String> scanWhitelist;

    private JSSecurityChecker() {
    }

    public static JSSecurityChecker getInstance() {
        return INSTANCE;
    }

    /** Loads the scan whitelist from the config again. */
    public void refreshWhiteList() {
        scanWhitelist = ConfigCenter.InstanceHolder.INSTANCE.getStringSet(KEY_SCAN_WHITELIST);
        AccountLogUtil.i(TAG, "loadScanCache is " + scanWhitelist);
    }

    public boolean isAvailableDomainForScan(Context context, String url) {
        // The whitelist is loaded on first use, so callers need not call refreshWhiteList
        // beforehand.
        if (scanWhitelist == null) {
            refreshWhiteList();
        }
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        try {
            URI uri = URI.create(url);
            String host = uri.getHost();
            // Hosts match exactly. A URL whose host is shop.test passes only if the set holds
            // shop.test itself; holding test is not enough. A URL with user info before the host
            // fails, and so does one with scheme ftp.
            boolean available = ("http".equals(uri.getScheme()) || "https".equals(uri.getScheme()))
                    && uri.getUserInfo() == null && !TextUtils.isEmpty(host) && scanWhitelist.contains(host);
            if (!available) {
                AccountLogUtil.d(TAG, "isAvailableDomainForScan unAvailable url = " + url);
            }
            return available;
        } catch (IllegalArgumentException e) {
            AccountLogUtil.e(TAG, e);
            return false;
        }
    }
}
