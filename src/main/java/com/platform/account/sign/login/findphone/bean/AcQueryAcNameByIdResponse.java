package com.platform.account.sign.login.findphone.bean;

import androidx.annotation.Keep;

/**
 * The server's answer to which account name an account id has.
 */
@Keep
public class AcQueryAcNameByIdResponse {
    public String accountName;
}
