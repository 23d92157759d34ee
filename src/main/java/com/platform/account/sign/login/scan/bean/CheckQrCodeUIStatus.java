package com.platform.account.sign.login.scan.bean;

/**
 * What the last check of a sign-in QR code found: its status and, when the server answered, the
 * answer (the account that scanned it).
 */
public class CheckQrCodeUIStatus {
    private final CheckQrCodeResult data;
    private final QrCodeStatus pageStatus;

    public CheckQrCodeUIStatus(QrCodeStatus pageStatus) {
        this(null, pageStatus);
    }

    public CheckQrCodeUIStatus(CheckQrCodeResult data, QrCodeStatus pageStatus) {
        this.data = data;
        this.pageStatus = pageStatus;
    }

    public CheckQrCodeResult getData() {
        return data;
    }

    public QrCodeStatus getPageStatus() {
        return pageStatus;
    }
}
