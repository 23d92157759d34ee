package com.platform.usercenter.account.ams.ipc;

import androidx.annotation.Keep;

/** The answer of a successful OAuth call: the authorization code and the caller's state. */
@Keep
public class OAuthResponse {
    public final String code;
    public final String state;

    public OAuthResponse(String code, String state) {
        this.code = code;
        this.state = state;
    }
}
