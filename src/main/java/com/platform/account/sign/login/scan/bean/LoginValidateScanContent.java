package com.platform.account.sign.login.scan.bean;

import androidx.annotation.Keep;

import com.platform.account.sign.chain.valid.bean.ILoginRegisterValidContent;

/**
 * Sign-in proof of the QR scan login: the id of the confirmed QR code.
 */
@Keep
public class LoginValidateScanContent implements ILoginRegisterValidContent {
    private final String qid;

    public LoginValidateScanContent(String qid) {
        this.qid = qid;
    }
}
