package com.platform.account.sign.chain.complete.bean;

import androidx.annotation.Keep;

/**
 * The server's answer to completion: the page where the user first completes the account's data,
 * when there is one.
 */
@Keep
public class LoginRegisterCompleteData {
    public String completionUrl;
}
