package com.platform.account.callback;

/**
 * The outcome of a passkey sign-in: the authentication JSON the server checks, or why it failed.
 */
public interface PasskeyAuthCallback {
    void onSuccess(String authenticationJson);

    void onFail(String errorMsg);
}
