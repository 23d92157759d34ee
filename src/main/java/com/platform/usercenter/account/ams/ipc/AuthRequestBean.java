package com.platform.usercenter.account.ams.ipc;

import androidx.annotation.Keep;

/**
 * The params JSON of another app's auth or OAuth call: its appId and appKey, and for OAuth the
 * state and scope it asks for.
 */
@Keep
public class AuthRequestBean {
    private String appId;
    private String appKey;
    private String state;
    private String scope;

    public String getAppId() {
        return appId;
    }

    public String getAppKey() {
        return appKey;
    }

    public String getState() {
        return state;
    }

    public String getScope() {
        return scope;
    }
}
