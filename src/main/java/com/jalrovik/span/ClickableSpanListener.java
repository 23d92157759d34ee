/*
 * A click first looks up the protocol service through the router and stops with a log when there
 * is none. It then asks the config center for the family-share link for the fragment's activity.
 * When a successful, non-empty value arrives, the protocol service turns it into the final URL,
 * which is opened in the account web view.
 */
package com.jalrovik.span;

import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.jalrovik.router.ArouterRouter;
import com.jalrovik.text.SpannableHelper;
import com.platform.account.acwebview.api.AccountWebViewManager;
import com.platform.account.api.IProtocol;
import com.platform.account.base.basic.Resource;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.base.log.AccountLogUtil;
import com.platform.account.configcenter.UcConfigManager;

/**
 * The "more about" link of the family share screens: kind 1 is the guide, 2 the invite screen.
 * Both open the configured "more about family share" page in the web view.
 */
public final class ClickableSpanListener implements SpannableHelper.OnSpanClickListener {
    private static final String TAG = "AcFamilyGuideFragment";

    public final int kind;
    public final Fragment fragment;

    public ClickableSpanListener(int kind, Fragment fragment) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public void onClick() {
        IProtocol protocolService = ArouterRouter.getInstance().navigation(IProtocol.class);
        if (protocolService == null) {
            AccountLogUtil.e(TAG, "IProtocol is null");
            return;
        }
        UcConfigManager.getInstance()
                .getUrl("moreAboutFamilyShareUrl", AcSourceInfo.getByActivity(fragment.requireActivity()))
                .observe(fragment, resource -> {
                    if (!Resource.isSuccessed(resource.status) || TextUtils.isEmpty(resource.data)) {
                        return;
                    }
                    // The configured value is not opened as it is: the protocol service builds the
                    // URL from it, and an empty result is logged and not opened.
                    String url = protocolService.getMoreAboutFamilyShare(resource.data);
                    if (TextUtils.isEmpty(url)) {
                        AccountLogUtil.e(TAG, "getMoreAboutFamilyShare is null");
                        return;
                    }
                    AccountWebViewManager.openWebView(fragment.requireActivity(), url, null);
                });
    }
}
