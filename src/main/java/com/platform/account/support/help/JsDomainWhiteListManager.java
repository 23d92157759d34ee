package com.platform.account.support.help;

import android.app.Activity;
import android.net.Uri;
import android.text.TextUtils;

import com.platform.account.base.log.AccountLogUtil;
import com.platform.usercenter.ac.env.AccountUrlManager;

/**
 * Which pages may call the app's JS APIs: those of the account's own web hosts (the account
 * server's and the static pages' hosts and their subdomains), as the page's activity opened them.
 */
public final class JsDomainWhiteListManager {
    private static final String TAG = "JsDomainWhiteListManager";
    private static final String KEY_URL = "url";
    private static final JsDomainWhiteListManager INSTANCE = new JsDomainWhiteListManager();

    private JsDomainWhiteListManager() {
    }

    public static JsDomainWhiteListManager getInstance() {
        return INSTANCE;
    }

    public boolean isAvailableDomain(Activity activity, String methodName) {
        String url = activity == null || activity.getIntent() == null ? null : activity.getIntent().getStringExtra(KEY_URL);
        boolean available = isAccountUrl(url);
        if (!available) {
            AccountLogUtil.w(TAG, methodName + " is not available for " + url);
        }
        return available;
    }

    /** Whether the url is a page of the account's own web hosts. */
    public boolean isAccountUrl(String url) {
        String host = url == null ? null : Uri.parse(url).getHost();
        return !TextUtils.isEmpty(host)
                && (matches(host, AccountUrlManager.getServerUrl()) || matches(host, AccountUrlManager.getH5StaticUrl()));
    }

    private static boolean matches(String host, String allowedUrl) {
        String allowed = TextUtils.isEmpty(allowedUrl) ? null : Uri.parse(allowedUrl).getHost();
        return !TextUtils.isEmpty(allowed) && (host.equals(allowed) || host.endsWith("." + allowed));
    }
}
