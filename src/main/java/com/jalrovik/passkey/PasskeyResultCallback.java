/*
 * The credential manager calls onResult or onError when a passkey creation ends, and each path
 * answers the AuthCallback once. A public-key response hands its registration JSON to onSuccess.
 * Any other response type, and every error, goes to onFailure with the same code -318079, so these
 * failures differ only in their message. requestId appears only in the success log.
 */
package com.jalrovik.passkey;

import androidx.credentials.CreateCredentialResponse;
import androidx.credentials.CreatePublicKeyCredentialResponse;
import androidx.credentials.CredentialManagerCallback;
import androidx.credentials.exceptions.CreateCredentialException;
import androidx.fragment.app.FragmentActivity;

import com.jalrovik.auth.AuthCallback;
import com.jalrovik.log.Logger2;
import com.jalrovik.passkey3.CredentialClientProvider;
import com.platform.account.base.data.AcSourceInfo;

/**
 * The credential manager's answer to a passkey creation: the created credential's registration
 * response (JSON) goes to the callback; a failure reports -318079 with the error's message.
 */
public final class PasskeyResultCallback implements CredentialManagerCallback<CreateCredentialResponse, CreateCredentialException> {
    public final CredentialClientProvider clientProvider;
    public final AuthCallback callback;
    public final AcSourceInfo sourceInfo;
    public final FragmentActivity activity;
    public final String requestId;

    public PasskeyResultCallback(CredentialClientProvider clientProvider, AuthCallback callback, AcSourceInfo sourceInfo,
                                 FragmentActivity activity, String requestId) {
        this.clientProvider = clientProvider;
        this.callback = callback;
        this.sourceInfo = sourceInfo;
        this.activity = activity;
        this.requestId = requestId;
    }

    @Override
    public void onResult(CreateCredentialResponse response) {
        // Only a public-key response carries the registration JSON; any other
        // CreateCredentialResponse type is reported as a failure.
        if (response instanceof CreatePublicKeyCredentialResponse) {
            Logger2.info("CredentialHelper", "createCredential success, requestId:" + requestId);
            callback.onSuccess(((CreatePublicKeyCredentialResponse) response).getRegistrationResponseJson());
        } else {
            callback.onFailure(-318079, "createCredential response is not a public key credential");
        }
    }

    @Override
    public void onError(CreateCredentialException e) {
        // The log records the error's type, while the callback receives its message.
        Logger2.info("CredentialHelper", "createCredential error:" + e.getType());
        callback.onFailure(-318079, e.getMessage());
    }
}
