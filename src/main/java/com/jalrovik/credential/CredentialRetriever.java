/*
 * Forwards a built GetCredentialRequest to CredentialManager.getCredential, the retrieval
 * counterpart of CredentialManagerHelper.createCredential.
 */
package com.jalrovik.credential;

import android.content.Context;
import android.credentials.CredentialManager;
import android.credentials.GetCredentialRequest;
import android.os.OutcomeReceiver;

import java.util.concurrent.Executor;

public final class CredentialRetriever {

    public static void getCredential(CredentialManager credentialManager, Context context,
                                     GetCredentialRequest getCredentialRequest, Executor executor,
                                     OutcomeReceiver outcomeReceiver) {
        // Passing null as the CancellationSignal means the call cannot be cancelled here; the
        // result or error reaches outcomeReceiver on executor.
        credentialManager.getCredential(context, getCredentialRequest, null, executor, outcomeReceiver);
    }

    public static void noOp() {
    }
}
