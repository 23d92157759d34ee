package com.jalrovik.storage;

import com.platform.account.base.utils.security.MD5Util;

/** Keys of values stored per account: the name with the account id is kept as its MD5 hex. */
public final class StorageKeyUtil {
    private StorageKeyUtil() {
    }

    public static String toKey(String name) {
        return MD5Util.md5Hex(name);
    }
}
