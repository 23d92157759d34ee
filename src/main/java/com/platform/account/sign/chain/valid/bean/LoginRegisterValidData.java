package com.platform.account.sign.chain.valid.bean;

import androidx.annotation.Keep;

/**
 * The server's answer to a validation (password, code, ...): the ticket to go on with, or the
 * state of the account and the page to open when it cannot sign in yet.
 */
@Keep
public class LoginRegisterValidData {
    public String ticket;
    public String accountName;
    public String accountStatus;
    public boolean registered;
    public boolean secondaryAllocation;
    public String verificationUrl;
    public String verificationId;
    public String selfUnfreezeLinkUrl;
}
