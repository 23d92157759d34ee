package com.platform.account.sign.util;

import androidx.lifecycle.LiveData;

import com.platform.account.base.livedata.LiveEventBus;
import com.platform.account.signin.entity.AcLoginResult;

/**
 * The sign-in results that the sign-in pages post when they close, for the open pages to observe.
 */
public final class AcLoginNotifyHelper {
    public static final String LOGIN_EVENT_BUS_KEY = "LOGIN_EVENT_BUS_KEY";

    private AcLoginNotifyHelper() {
    }

    public static LiveData<AcLoginResult> getLoginResultLiveData() {
        return LiveEventBus.get().with(LOGIN_EVENT_BUS_KEY, AcLoginResult.class);
    }

    /** Drops the kept result, so a page that observes again does not get it a second time. */
    public static void removeLoginResultLiveData() {
        LiveEventBus.get().remove(LOGIN_EVENT_BUS_KEY);
    }
}
