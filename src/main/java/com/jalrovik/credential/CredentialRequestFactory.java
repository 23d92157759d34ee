/*
 * Creates credentials API request objects from caller bundles: a ClearCredentialStateRequest ready
 * to send, and a GetCredentialRequest.Builder that still needs options added, for example through
 * CredentialManagerHelper.addCredentialOption, before it is built.
 */
package com.jalrovik.credential;

import android.credentials.ClearCredentialStateRequest;
import android.credentials.GetCredentialRequest;
import android.os.Bundle;

public final class CredentialRequestFactory {

    public static ClearCredentialStateRequest newClearStateRequest(Bundle bundle) {
        return new ClearCredentialStateRequest(bundle);
    }

    public static GetCredentialRequest.Builder newGetRequestBuilder(Bundle bundle) {
        return new GetCredentialRequest.Builder(bundle);
    }

    public static void noOp() {
    }

    public static void noOpSecond() {
    }
}
