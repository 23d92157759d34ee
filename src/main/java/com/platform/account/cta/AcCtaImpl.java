/*
 * Hands each consent call to the AcCtaUiManager singleton, which keeps the consent state and shows
 * the pages. The calls that report back wrap the given ICommonCallback in an adapter, so a pass
 * reaches it as 1 and a fail as 0.
 */
package com.platform.account.cta;

import android.app.Activity;
import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import com.platform.account.base.cta.IAcCta;
import com.platform.account.base.interfaces.ICommonCallback;
import com.platform.usercenter.ac.env.AccountUrlManager;

/**
 * The CTA consent of the app (AcCtaManager's implementation): the consent state and pages of
 * {@link AcCtaUiManager}; callbacks get 1 when consent passes and 0 when it fails.
 */
public class AcCtaImpl implements IAcCta {

    @Override
    public void showCtaView(Activity activity, ICommonCallback<Integer> ctaCallback) {
        // Both page links are this server URL with a suffix appended directly, e.g. base +
        // "privacy" and base + "agreement", with no separator added in between.
        String base = AccountUrlManager.getServerUrl();
        // The cast throws ClassCastException for an Activity that is not a FragmentActivity;
        // revokeCta casts the same way.
        AcCtaUiManager.getInstance().showCtaView((FragmentActivity) activity, base + "privacy",
                base + "agreement", callback(ctaCallback));
    }

    @Override
    public int getCtaStatus(Context context) {
        return AcCtaUiManager.getInstance().getCtaStatus(context);
    }

    @Override
    public void forcePassCta(Context context) {
        AcCtaUiManager.getInstance().forcePassCta(context);
    }

    @Override
    public void revokeCta(Activity activity, ICommonCallback<Integer> ctaCallback) {
        AcCtaUiManager.getInstance().revokeCta((FragmentActivity) activity, callback(ctaCallback));
    }

    @Override
    public void registerCallback(ICommonCallback<Integer> ctaCallback) {
        AcCtaUiManager.getInstance().registerCallback(callback(ctaCallback));
    }

    private static AcCtaCallBack callback(ICommonCallback<Integer> ctaCallback) {
        return new AcCtaCallBack() {
            @Override
            public void onCtaPass() {
                ctaCallback.onCallback(1);
            }

            @Override
            public void onCtaFail() {
                ctaCallback.onCallback(0);
            }
        };
    }
}
