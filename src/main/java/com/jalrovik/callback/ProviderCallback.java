package com.jalrovik.callback;

import com.platform.account.api.IAccountInitProvider;

/** Hands the account init provider to those that ask for it. */
public final class ProviderCallback {
    public final int index;
    public final IAccountInitProvider provider;

    public ProviderCallback(int index, IAccountInitProvider provider) {
        this.index = index;
        this.provider = provider;
    }
}
