package com.platform.account.sign.config.bean;

import androidx.annotation.Keep;

/** Asks which account a sign-in ticket from another app stands for. */
@Keep
public class LoginUserInfoRequest {
    public String ticket;

    public LoginUserInfoRequest(String ticket) {
        this.ticket = ticket;
    }
}
