/*
 * Operations the safe-verification host activity offers its step fragments.
 * SafeValidateSmsCodeFragment uses startFragment for the guide page, shouldRequestVerifyStatus to
 * decide whether to observe old-token data, and the inherited onAbnormalParameter for bad
 * arguments.
 */
package com.jalrovik.safeverify;

import android.os.Bundle;

import com.platform.usercenter.webview.FragmentSecurityWebViewLoading;
import com.jalrovik.verify.SafeVerifyActivityDelegate;
import com.platform.usercenter.old.safe.parser.SafeGetVerificationStatusProtocol;

public interface SafeVerifyActivityCallback extends SafeVerifyActivityDelegate {

    void showLoading();

    void hideLoading();

    boolean isLoading();

    boolean shouldRequestVerifyStatus();

    void showDetail(SafeGetVerificationStatusProtocol.Detail detail);

    void startFragment(FragmentSecurityWebViewLoading fragment, Bundle bundle);

    void onDetailLoaded(SafeGetVerificationStatusProtocol.Detail detail);
}
