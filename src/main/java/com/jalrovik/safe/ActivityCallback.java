package com.jalrovik.safe;

import android.os.Bundle;

import com.platform.usercenter.webview.FragmentSecurityWebViewLoading;

/** The activity hosting one old safe-verification step; the step's page reports to it. */
public interface ActivityCallback {
    boolean isLoading();

    void showLoading();

    void hideLoading();

    /** The step passed (with the next process token) or failed (with the server's message). */
    void onVerifyResult(boolean success, String processToken, String message);

    void startFragment(FragmentSecurityWebViewLoading fragment, Bundle args);

    void setConfirmEnabled(boolean enabled);

    void onError(String message);
}
