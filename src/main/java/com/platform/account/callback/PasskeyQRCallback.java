package com.platform.account.callback;

/**
 * The outcome of a scanned passkey QR code: signed in with the passkey, no passkey of this
 * account, the service does not support it, or another failure (the code is then an ordinary
 * link).
 */
public interface PasskeyQRCallback {
    void onSuccess();

    void onPasskeyNotFound(String error);

    void onServiceNotSupport();

    void onFailure(String error);
}
