package com.platform.account.sign.ipc.beans;

import androidx.annotation.Keep;

/**
 * Asks the server for the authorization page of an OAuth request: the caller's environment (JSON
 * text), the caller's state and the scope asked for.
 */
@Keep
public class AcBizOAuthUrlRequest {
    private final String env;
    private final String state;
    private final String scope;

    public AcBizOAuthUrlRequest(String env, String state, String scope) {
        this.env = env;
        this.state = state;
        this.scope = scope;
    }
}
