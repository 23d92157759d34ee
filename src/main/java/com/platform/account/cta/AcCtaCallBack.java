package com.platform.account.cta;

/**
 * The user's answer to the privacy statement (CTA).
 */
public interface AcCtaCallBack {
    void onCtaPass();

    void onCtaFail();
}
