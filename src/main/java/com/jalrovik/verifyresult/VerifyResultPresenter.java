/*
 * Receives the outcome of a credential-state clear. Each of its two callbacks writes one info log
 * line under the CredentialHelper tag and changes no state.
 */
package com.jalrovik.verifyresult;

import androidx.credentials.CredentialManagerCallback;
import androidx.credentials.exceptions.ClearCredentialException;

import com.jalrovik.log.Logger2;

/** Logs how clearing the credential state before a passkey registration went. */
public final class VerifyResultPresenter implements CredentialManagerCallback<Void, ClearCredentialException> {
    @Override
    public void onResult(Void result) {
        Logger2.info("CredentialHelper", "clearCredentialState success");
    }

    @Override
    public void onError(ClearCredentialException e) {
        // If the exception has no message, string concatenation logs it as the text null.
        Logger2.info("CredentialHelper", "clearCredentialState error:" + e.getMessage());
    }
}
