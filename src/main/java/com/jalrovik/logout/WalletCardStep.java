package com.jalrovik.logout;

import com.jalrovik.callback.LogoutCallback;
import com.platform.account.sign.logout.data.AcLogoutStepResult;

/** The logout step that opens the wallet app; the wallet's answer completes it. */
public final class WalletCardStep {
    public LogoutCallback<AcLogoutStepResult> callback;

    /** Hands the step's outcome on to the chain. */
    public void complete(int code, boolean needFinish, String msg) {
        if (callback != null) {
            callback.onResponse(new AcLogoutStepResult(false, needFinish, code, msg));
        }
    }
}
