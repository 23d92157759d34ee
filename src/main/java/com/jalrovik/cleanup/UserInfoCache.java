package com.jalrovik.cleanup;

import com.jalrovik.cleaner.AccountDataCleaner;

import java.util.ArrayList;

/** The parts that drop the account's data on logout, in the order they were added. */
public final class UserInfoCache {
    public static final ArrayList<AccountDataCleaner> cleaners = new ArrayList<>();

    private UserInfoCache() {
    }
}
