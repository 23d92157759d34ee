package com.jalrovik.credential;

/**
 * Where ICredentialProvider.verifyCredential hands its result (the passkey sign-in of the
 * credential manager); the observer that reports the result adds the member it calls.
 */
public interface CredentialCallback {
    /** The credential manager's signed passkey assertion (its authentication JSON). */
    void onSuccess(String authenticationJson);

    void onFailure(int code, String message);
}
