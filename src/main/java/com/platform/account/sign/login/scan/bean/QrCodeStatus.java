package com.platform.account.sign.login.scan.bean;

/**
 * States of a sign-in QR code, by the name the server reports.
 */
public enum QrCodeStatus {
    SCANNED, CONFIRMED, CANCELED_AUTHORIZE, TIMEOUT
}
