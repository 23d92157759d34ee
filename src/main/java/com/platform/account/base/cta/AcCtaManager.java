/*
 * Lazily created singleton that forwards CTA calls to an IAcCta implementation installed through
 * setAcCtaImpl. Until one is set, each call does nothing and getCtaStatus returns 0.
 */
package com.platform.account.base.cta;

import android.app.Activity;
import android.content.Context;

import com.platform.account.base.interfaces.ICommonCallback;

public class AcCtaManager {

    private static final String TAG = "";
    /**
     * Synchronized, so threads racing on the first call still get a single instance.
     */
    public static synchronized AcCtaManager getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new AcCtaManager();
        }
        return INSTANCE;
    }
    private static AcCtaManager INSTANCE = null;

    private IAcCta iCtaImpl;


    /**
     * Replaces any earlier implementation; later calls go to the new one.
     */
    public void setAcCtaImpl(final IAcCta acCtaImpl) {
        iCtaImpl = acCtaImpl;
    }

    public void showCtaView(Activity activity, ICommonCallback<Integer> ctaCallback) {
        if (iCtaImpl != null) {
            iCtaImpl.showCtaView(activity, ctaCallback);
        }
    }

    /**
     * CTA 状态
     *
     * @return 1：通过；未设置实现时为 0
     */
    public int getCtaStatus(Context mContext) {
        if (iCtaImpl != null) {
            return iCtaImpl.getCtaStatus(mContext);
        }
        return 0;
    }

    /**
     * 强制跳过隐私协议弹框
     */
    public void forcePassCta(Context context) {
        if (iCtaImpl == null) {
            return;
        }

        // Status 1 means already passed, so the implementation is not asked to force it again.
        if (getCtaStatus(context) == 1) {
            return;
        }
        iCtaImpl.forcePassCta(context);
    }

    public void revokeCta(Activity activity, ICommonCallback<Integer> ctaCallback) {
        if (iCtaImpl != null) {
            iCtaImpl.revokeCta(activity, ctaCallback);
        }
    }

    /**
     * 注册回调
     */
    public void registerCallback(ICommonCallback<Integer> ctaCallback) {
        // With no implementation set, the callback is dropped and never registered.
        if (iCtaImpl != null) {
            iCtaImpl.registerCallback(ctaCallback);
        }
    }

}
