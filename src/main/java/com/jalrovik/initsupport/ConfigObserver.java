package com.jalrovik.initsupport;

import com.platform.account.init.AccountInitProvider;

/** The init's config observer; equal for the same provider, so it can be removed by value. */
public final class ConfigObserver {
    public final AccountInitProvider provider;

    public ConfigObserver(AccountInitProvider provider) {
        this.provider = provider;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ConfigObserver && ((ConfigObserver) o).provider == provider;
    }

    @Override
    public int hashCode() {
        return System.identityHashCode(provider);
    }
}
