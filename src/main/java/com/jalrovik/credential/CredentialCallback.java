package com.jalrovik.credential;

/**
 * Where ICredentialProvider.verifyCredential hands its result (the passkey sign-in of the
 * credential manager); the observer that reports the result adds the member it calls.
 */
public interface CredentialCallback {
}
