package com.platform.account.sign.login.scan.bean;

import androidx.annotation.Keep;

/** A sign-in QR code the server made: its id and the url the code holds. */
@Keep
public class GenerateQrCodeResult {
    private String qid;
    private String qrcodeUrl;

    public String getQid() {
        return qid;
    }

    public String getQrcodeUrl() {
        return qrcodeUrl;
    }
}
