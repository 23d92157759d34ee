package com.platform.account.token.manager.api.bean;

import androidx.annotation.Keep;

/** The server's answer to a silent OAuth: the authorization code and the state it was asked with. */
@Keep
public class AcBizOAuthCodeResponse {
    private String code;
    private String state;

    public String getCode() {
        return code;
    }

    public String getState() {
        return state;
    }

    /** The scope and state another app asks the code for. */
    @Keep
    public static class Request {
        public final String scope;
        public final String state;

        public Request(String scope, String state) {
            this.scope = scope;
            this.state = state;
        }
    }
}
