package com.platform.account.sign.login.scan.bean;

import androidx.annotation.Keep;

/** Asks for (or cancels) the state of a sign-in QR code by its id. */
@Keep
public class CheckQrCodeRequest {
    public String qid;

    public CheckQrCodeRequest(String qid) {
        this.qid = qid;
    }
}
