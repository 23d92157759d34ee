package com.platform.account.sign.login.movehome.bean;

import androidx.annotation.Keep;

/** Asks for the account that a cloned token belongs to. */
@Keep
public class AcQueryAcNameByTokenRequest {
    private final String token;

    public AcQueryAcNameByTokenRequest(String token) {
        this.token = token;
    }
}
