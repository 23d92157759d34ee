package com.jalrovik.qs;

import androidx.fragment.app.FragmentActivity;

import com.jalrovik.router.ArouterRouter;
import com.platform.account.api.IProtocol;

/** Family-share agreement links: the configured page address made final by the protocol service. */
public final class FamilyAgreementDialog {
    private FamilyAgreementDialog() {
    }

    /** Returns the "more about family share" page for the url, or null when no protocol service is routed. */
    public static String getMoreAboutFamilyShare(FragmentActivity activity, String url) {
        IProtocol protocol = ArouterRouter.getInstance().navigation(IProtocol.class);
        return protocol == null ? null : protocol.getMoreAboutFamilyShare(url);
    }
}
