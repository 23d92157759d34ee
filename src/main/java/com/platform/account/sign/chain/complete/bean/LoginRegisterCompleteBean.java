package com.platform.account.sign.chain.complete.bean;

import androidx.annotation.Keep;

/**
 * Completes a sign-in or register: the chain's process token, the ticket of the identity check
 * (when one ran) and whether the account registers again.
 */
@Keep
public class LoginRegisterCompleteBean {
    public String processToken;
    public String ticket;
    public boolean reRegister;

    public LoginRegisterCompleteBean(String processToken, String ticket, boolean reRegister) {
        this.processToken = processToken;
        this.ticket = ticket;
        this.reRegister = reRegister;
    }
}
