package com.platform.account.sign.login.scan.bean;

import androidx.annotation.Keep;

/** Asks the server for a sign-in QR code; qid is the one shown before, when refreshing. */
@Keep
public class GenerateQrCodeRequest {
    public String qid;

    public GenerateQrCodeRequest(String qid) {
        this.qid = qid;
    }
}
