/*
 * Holder.INSTANCE exposes a shared provider whose client is built from the application context of
 * the first caller's context.
 */
package com.jalrovik.passkey3;

import android.content.Context;

import androidx.credentials.CredentialManager;

/**
 * Creates the CredentialManager lazily on first use and reuses it on later calls.
 */
public final class CredentialClientProvider {

    public static final class Holder {
        public static final CredentialClientProvider INSTANCE = new CredentialClientProvider();
    }

    /**
     * Volatile, so the unlocked first check in getClient sees a fully built client.
     */
    public volatile CredentialManager client;

    public final CredentialManager getClient(Context context) {
        if (client == null) {
            synchronized (CredentialClientProvider.class) {
                if (client == null) {
                    client = CredentialManager.create(context.getApplicationContext());
                }
            }
        }
        return client;
    }
}
