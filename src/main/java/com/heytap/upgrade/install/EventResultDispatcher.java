package com.heytap.upgrade.install;

import android.content.Intent;

import java.util.HashMap;
import java.util.Map;

/**
 * Hands the package installer's results to the callbacks waiting for them: a result that comes
 * before its callback is kept until the callback is added. Silent installs are keyed by package
 * name, session installs by the key the commit intent carries.
 */
public final class EventResultDispatcher {
    public static int baseValue = 0;

    public final Object lock = new Object();
    public int nextId = baseValue;
    public final Map<String, ResultCallback> silentCallbacks = new HashMap<>();
    public final Map<String, ResultCallback> pendingCallbacks = new HashMap<>();
    public final Map<String, PendingResult> pendingResults = new HashMap<>();

    public interface ResultCallback {
        void onResult(int status, int legacyStatus, String statusMessage, Intent intent);
    }

    public static final class PendingResult {
        final int status;
        final int legacyStatus;
        final String statusMessage;
        final Intent intent;

        public PendingResult(int status, int legacyStatus, String statusMessage, Intent intent) {
            this.status = status;
            this.legacyStatus = legacyStatus;
            this.statusMessage = statusMessage;
            this.intent = intent;
        }
    }

    public final class OutOfIdsException extends Exception {
    }

    public void addCallback(String key, ResultCallback callback) {
        PendingResult result;
        synchronized (lock) {
            if (callback instanceof SilentInstallCallback) {
                silentCallbacks.put(key, callback);
                return;
            }
            result = pendingResults.remove(key);
            if (result == null) {
                pendingCallbacks.put(key, callback);
                return;
            }
        }
        callback.onResult(result.status, result.legacyStatus, result.statusMessage, result.intent);
    }
}
