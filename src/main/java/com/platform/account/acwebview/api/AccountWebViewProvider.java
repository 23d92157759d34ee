package com.platform.account.acwebview.api;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.jalrovik.util.JsonUtils;
import com.platform.account.api.IWebViewProvider;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.support.help.JsDomainWhiteListManager;

/**
 * The web-view service of the account app for other modules: opens a page in the account's web
 * container (with the caller's source info) and tells internal and allowed links apart.
 */
@Route(path = "/account_acwebview/provider", name = "WebView跳转服务")
public class AccountWebViewProvider implements IWebViewProvider {

    @Override
    public void init(Context context) {
    }

    @Override
    public void openWebView(Context context, AcSourceInfo from, String url) {
        Bundle extras = new Bundle();
        if (from != null) {
            extras.putString(AcSourceInfo.EXTRA_SOURCE_INFO, JsonUtils.toJson(from));
        }
        AccountWebViewManager.openWebView(context, url, extras);
    }

    @Override
    public boolean isInternalUrl(Context context, String url) {
        return JsDomainWhiteListManager.getInstance().isAccountUrl(url);
    }

    /** Only http(s) links may be opened; any other scheme (javascript:, file:, intent:, ...) is intercepted. */
    @Override
    public boolean shouldInterceptUrl(Context context, String url) {
        String scheme = url == null ? null : Uri.parse(url).getScheme();
        return !"http".equalsIgnoreCase(scheme) && !"https".equalsIgnoreCase(scheme);
    }
}
