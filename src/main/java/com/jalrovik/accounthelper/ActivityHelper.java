package com.jalrovik.accounthelper;

import com.platform.account.api.ICoreProvider;

/** What a screen's sign-in callback needs: its log tag and the core provider it reads tokens from. */
public final class ActivityHelper {
    public final String tag;
    public final ICoreProvider coreProvider;

    public ActivityHelper(String tag, ICoreProvider coreProvider) {
        this.tag = tag;
        this.coreProvider = coreProvider;
    }
}
