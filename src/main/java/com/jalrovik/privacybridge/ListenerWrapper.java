package com.jalrovik.privacybridge;

import com.jalrovik.callback.LogoutCallback;

/**
 * Hands a privacy answer (1 agreed, 0 not) to an SDK callback.
 */
public class ListenerWrapper {
    public final LogoutCallback callback;

    public ListenerWrapper(LogoutCallback callback) {
        this.callback = callback;
    }

    public void onStatus(int status) {
        if (callback != null) {
            callback.onResponse(status);
        }
    }
}
