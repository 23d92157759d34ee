package com.platform.account.base.cta;

import android.app.Activity;
import android.content.Context;

import com.platform.account.base.interfaces.ICommonCallback;

/**
 * The privacy statement (CTA): shows it, tells whether it was accepted (1) or not (0), and takes
 * the consent back.
 */
public interface IAcCta {
    void showCtaView(Activity activity, ICommonCallback<Integer> ctaCallback);

    int getCtaStatus(Context context);

    void forcePassCta(Context context);

    void revokeCta(Activity activity, ICommonCallback<Integer> ctaCallback);

    void registerCallback(ICommonCallback<Integer> ctaCallback);
}
