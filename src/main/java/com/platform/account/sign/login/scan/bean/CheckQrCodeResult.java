package com.platform.account.sign.login.scan.bean;

import androidx.annotation.Keep;

/**
 * The state of a sign-in QR code (a QrCodeStatus name) and, once scanned, the account that
 * scanned it.
 */
@Keep
public class CheckQrCodeResult {
    private String qrCodeStatus;
    private String accountName;
    private String avatarUrl;

    public String getQrCodeStatus() {
        return qrCodeStatus;
    }

    public String getAccountName() {
        return accountName;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }
}
