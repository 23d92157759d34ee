package com.jalrovik.privacybridge;

import com.jalrovik.callback.LogoutCallback;
import com.platform.account.cta.AcCtaCallBack;

/**
 * A callback registered with the CTA store: told 1 when the statement is agreed, 0 when not.
 */
public final class RegisterCallbackWrapper extends ListenerWrapper implements AcCtaCallBack {

    public RegisterCallbackWrapper(LogoutCallback callback) {
        super(callback);
    }

    @Override
    public void onCtaPass() {
        onStatus(1);
    }

    @Override
    public void onCtaFail() {
        onStatus(0);
    }
}
