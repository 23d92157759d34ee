package com.jalrovik.bridge;

import com.jalrovik.callback.ProviderCallback;

/** Holds the account init's callback for the other providers. */
public final class ProviderRegistry {
    public static ProviderCallback accountCallback;

    private ProviderRegistry() {
    }
}
