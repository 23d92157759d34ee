package com.platform.account.sign.login.movehome.bean;

import androidx.annotation.Keep;

/** The name and avatar of the account that a cloned token belongs to. */
@Keep
public class AcQueryAcNameByTokenResponse {
    public String userName;
    public String avatarUrl;
}
