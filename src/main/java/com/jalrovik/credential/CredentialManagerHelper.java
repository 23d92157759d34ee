/*
 * Thin static bridges to CredentialManager: createCredential submits a built
 * CreateCredentialRequest, while newCredentialOption and addCredentialOption assemble the options
 * a GetCredentialRequest.Builder carries before it is built.
 */
package com.jalrovik.credential;

import android.content.Context;
import android.credentials.CreateCredentialRequest;
import android.credentials.CredentialManager;
import android.credentials.CredentialOption;
import android.credentials.GetCredentialRequest;
import android.os.Bundle;
import android.os.OutcomeReceiver;
import android.service.credentials.CallingAppInfo;

import java.util.concurrent.Executor;

public final class CredentialManagerHelper {

    public static void createCredential(CredentialManager credentialManager, Context context,
                                        CreateCredentialRequest createCredentialRequest, Executor executor,
                                        OutcomeReceiver outcomeReceiver) {
        // No CancellationSignal is passed, so the request cannot be cancelled from here; the
        // outcome arrives on outcomeReceiver through executor.
        credentialManager.createCredential(context, createCredentialRequest, null, executor, outcomeReceiver);
    }

    public static void addCredentialOption(GetCredentialRequest.Builder builder, CredentialOption credentialOption) {
        builder.addCredentialOption(credentialOption);
    }

    /**
     * Arguments map in order to the option type, its retrieval data and its candidate query data.
     */
    public static CredentialOption.Builder newCredentialOption(String str, Bundle bundle, Bundle bundle2) {
        return new CredentialOption.Builder(str, bundle, bundle2);
    }

    public static void readOrigin(CallingAppInfo callingAppInfo) {
        callingAppInfo.getOrigin();
    }

    public static void noOp() {
    }
}
