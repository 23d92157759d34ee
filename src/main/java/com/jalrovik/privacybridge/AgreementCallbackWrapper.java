package com.jalrovik.privacybridge;

import com.jalrovik.av.CallbackDispatcher;

/**
 * Hands the answer of the privacy dialog (1 agreed, 0 not) to the page that showed it.
 */
public final class AgreementCallbackWrapper {
    public final CallbackDispatcher callback;

    public AgreementCallbackWrapper(CallbackDispatcher callback) {
        this.callback = callback;
    }

    public void onStatus(int status) {
        if (callback != null) {
            callback.onResponse(status);
        }
    }
}
