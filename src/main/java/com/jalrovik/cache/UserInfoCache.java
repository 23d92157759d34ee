package com.jalrovik.cache;

import android.content.Context;

import com.jalrovik.viewmodel.LoginStateStore;
import com.platform.account.base.utils.app.AppInfoUtil;

/** The signed-in user's info as this device keeps it. */
public final class UserInfoCache {
    private UserInfoCache() {
    }

    /** Fetches the user's info from the server again, stores it and hands it to the user centre. */
    public static void refresh(Context context) {
        LoginStateStore.refresh(context, AppInfoUtil.getDefaultSourceInfo());
    }
}
