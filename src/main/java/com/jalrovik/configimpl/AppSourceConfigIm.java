package com.jalrovik.configimpl;

import com.jalrovik.cache.SetCache;
import com.platform.account.base.data.AcSourceInfo;

import java.util.Set;

/** The config of the apps that call the account: which white lists hold a caller. */
public final class AppSourceConfigIm {
    public final Store store = new Store();

    public static final class Store {
        /** The names of the cached white lists that hold the caller's package; empty for none. */
        public Set<String> query(AcSourceInfo info) {
            return SetCache.keysHolding(info == null ? null : info.getPackageName());
        }
    }
}
