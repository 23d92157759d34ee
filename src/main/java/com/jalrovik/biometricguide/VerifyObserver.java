/*
 * Reacts to the server's passkey sign-in response: it takes the WebAuthn options out of it, asks
 * the credential manager for a matching public key credential, and is itself the callback of that
 * request. A signed assertion goes to the caller's onSuccess. Every failure goes to onFailure with
 * the same code -318079, whether the server response was bad, no passkey was chosen or the
 * credential manager reported an error.
 */
package com.jalrovik.biometricguide;

import androidx.core.content.ContextCompat;
import androidx.credentials.Credential;
import androidx.credentials.CredentialManagerCallback;
import androidx.credentials.GetCredentialRequest;
import androidx.credentials.GetCredentialResponse;
import androidx.credentials.GetPublicKeyCredentialOption;
import androidx.credentials.PublicKeyCredential;
import androidx.credentials.exceptions.GetCredentialException;
import androidx.fragment.app.FragmentActivity;

import androidx.lifecycle.Observer;
import com.jalrovik.credential.CredentialCallback;
import com.jalrovik.log.Logger2;
import com.jalrovik.passkey3.CredentialClientProvider;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.passkey.api.beans.AcPasskeyResponse;
import com.platform.account.support.newnet.bean.AcNetResponse;

import java.util.Collections;

/**
 * Observes the passkey sign-in's WebAuthn request and has the credential manager sign it; the
 * signed assertion (or why there is none, with -318079) goes to the callback.
 */
public final class VerifyObserver implements Observer<Object>,
        CredentialManagerCallback<GetCredentialResponse, GetCredentialException> {
    public final CredentialClientProvider clientProvider;
    public final CredentialCallback callback;
    public final AcSourceInfo sourceInfo;
    public final FragmentActivity activity;

    public VerifyObserver(CredentialClientProvider clientProvider, CredentialCallback callback, AcSourceInfo sourceInfo,
                          FragmentActivity activity) {
        this.clientProvider = clientProvider;
        this.callback = callback;
        this.sourceInfo = sourceInfo;
        this.activity = activity;
    }

    @Override
    public void onChanged(Object obj) {
        AcNetResponse response = (AcNetResponse) obj;
        // Each case fails the same way: no response, an unsuccessful one, no data, no WebAuthn
        // request, or a request without options. Only a null response gets the fixed message;
        // otherwise the server's error message is passed on.
        if (response == null || !response.isSuccess() || response.getData() == null
                || ((AcPasskeyResponse) response.getData()).webAuthnRequest == null
                || !((AcPasskeyResponse) response.getData()).webAuthnRequest.has("options")) {
            Logger2.info("CredentialHelper", "requestAuthenticationInfo fail!");
            callback.onFailure(-318079, response == null ? "requestAuthenticationInfo fail!" : response.getErrorMessage());
            return;
        }
        // The WebAuthn request holds the options the credential manager signs, as the FIDO2 request does.
        String requestJson = ((AcPasskeyResponse) response.getData()).webAuthnRequest.getAsJsonObject("options").toString();
        // The request holds a single public key option, so only a passkey credential is asked for.
        GetCredentialRequest request = new GetCredentialRequest(
                Collections.singletonList(new GetPublicKeyCredentialOption(requestJson)));
        Logger2.info("CredentialHelper", "getCredential");
        // Results come back on the main thread to this object's onResult or onError, and with no
        // cancellation signal the request cannot be cancelled from here.
        clientProvider.getClient(activity).getCredentialAsync(activity, request, null,
                ContextCompat.getMainExecutor(activity), this);
    }

    @Override
    public void onResult(GetCredentialResponse result) {
        Credential credential = result.getCredential();
        // Any other kind of credential is treated as a failure, because only a passkey carries the
        // authentication response JSON the caller needs.
        if (credential instanceof PublicKeyCredential) {
            callback.onSuccess(((PublicKeyCredential) credential).getAuthenticationResponseJson());
        } else {
            callback.onFailure(-318079, "getCredential answered no passkey");
        }
    }

    @Override
    public void onError(GetCredentialException e) {
        Logger2.info("CredentialHelper", "getCredential error:" + e.getType());
        callback.onFailure(-318079, e.getMessage());
    }
}
