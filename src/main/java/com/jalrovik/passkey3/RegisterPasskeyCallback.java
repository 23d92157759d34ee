/*
 * Handles the server's register-passkey response. It parses the registration JSON, turns its
 * public key into a creation request, and asks CredentialManager to create a passkey;
 * PasskeyResultCallback receives the outcome along with the server's request id. Each failure path
 * calls AuthCallback.onFailure with the same code -318079 and its own message. A failed network
 * response also shows the server's error message as a toast. Below API 28 nothing is created.
 */
package com.jalrovik.passkey3;

import android.os.Build;
import android.os.CancellationSignal;

import androidx.fragment.app.FragmentActivity;

import com.jalrovik.auth.AuthCallback;
import androidx.lifecycle.Observer;
import androidx.credentials.CredentialManager;
import androidx.credentials.ClearCredentialStateRequest;
import androidx.credentials.CreatePublicKeyCredentialRequest;
import com.jalrovik.util.JsonUtils;
import com.jalrovik.log.Logger2;
import com.jalrovik.passkey.PasskeyResultCallback;
import androidx.core.content.ContextCompat;
import com.jalrovik.toast.ToastHelper;
import com.jalrovik.verifyresult.VerifyResultPresenter;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.credentialmanager.api.bean.AcPKeyResponse;
import com.platform.account.credentialmanager.api.bean.AcRegisterPasskeyResponse;
import com.platform.account.support.newnet.bean.AcNetResponse;

public final class RegisterPasskeyCallback implements Observer {
    public final CredentialClientProvider clientProvider;
    public final AuthCallback callback;
    public final FragmentActivity activity;
    public final AcSourceInfo sourceInfo;

    public RegisterPasskeyCallback(CredentialClientProvider clientProvider, AuthCallback callback,
                                   FragmentActivity activity, AcSourceInfo sourceInfo) {
        this.clientProvider = clientProvider;
        this.callback = callback;
        this.activity = activity;
        this.sourceInfo = sourceInfo;
    }

    @Override
    public final void onChanged(Object obj) {
        AcNetResponse<AcRegisterPasskeyResponse, Object> response = (AcNetResponse) obj;
        // getData is read before isSuccess is checked, so the response itself must be non-null.
        AcRegisterPasskeyResponse data = response.getData();
        if (response.isSuccess() && data != null) {
            String registerResp = data.getRegisterResp();
            if (registerResp == null) {
                callback.onFailure(-318079, "getRegisterResp is null!");
                Logger2.info("CredentialHelper", "getRegisterResp is null!");
                return;
            }
            AcPKeyResponse acPublicKeyResponse = (AcPKeyResponse)
                    JsonUtils.stringToObject(AcPKeyResponse.class, registerResp);
            if (acPublicKeyResponse != null) {
                // Only the publicKey part of the parsed response is serialized again and passed on
                // as the request JSON.
                String requestJson = JsonUtils.toJson(acPublicKeyResponse.getPublicKey());
                String requestId = data.getRequestId();
                Logger2.info("CredentialHelper", "createCredential");
                // checkOsSupport: passkeys need API 28 or later
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
                    Logger2.info("CredentialHelper", "checkOsSupport is false!!!");
                    callback.onFailure(-318079, "checkOsSupport is false!!!");
                } else {
                    CreatePublicKeyCredentialRequest request = new CreatePublicKeyCredentialRequest(requestJson);
                    CredentialManager client = clientProvider.getClient(activity);
                    // Stored credential state is cleared first, but the create call below is
                    // issued straight after without waiting for the clear to finish; both report
                    // on the main executor.
                    client.clearCredentialStateAsync(new ClearCredentialStateRequest(), new CancellationSignal(),
                            ContextCompat.getMainExecutor(activity), new VerifyResultPresenter());
                    // No cancellation signal is passed, so this create request cannot be cancelled
                    // from here.
                    client.createCredentialAsync(activity, request, null, ContextCompat.getMainExecutor(activity),
                            new PasskeyResultCallback(clientProvider, callback, sourceInfo, activity, requestId));
                }
            } else {
                callback.onFailure(-318079, "acPublicKeyResponse is null!");
                Logger2.info("CredentialHelper", "acPublicKeyResponse is null!");
            }
        } else {
            callback.onFailure(-318079, "requestRegisterPasskey fial!");
            ToastHelper.showToast(activity, response.getErrorMessage());
            Logger2.info("CredentialHelper", "requestRegisterPasskey fial!");
        }
    }
}
