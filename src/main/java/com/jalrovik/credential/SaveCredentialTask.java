package com.jalrovik.credential;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import com.platform.account.base.data.AcSourceInfo;

import com.jalrovik.auth.AuthCallback;
import com.jalrovik.jsapi.JsApiCallback;
import com.jalrovik.net.AcNetClient;
import com.jalrovik.passkey2.PasskeyHelper;
import com.jalrovik.push.trustdevice.TrustDeviceCodePushHandler;
import com.jalrovik.thirdapi.AcKeyStore;
import com.platform.account.acwebview.executor.realname.PickPictureExecutor;
import com.platform.account.passkey.api.beans.AcPasskeyAuthRequest;
import com.platform.account.passkey.api.beans.AcPasskeyAuthResponse;
import com.platform.account.support.newnet.bean.AcNetResponse;
import com.platform.account.trustdevice.api.bean.AcGetTrustDeviceCodeResponse;
import com.platform.account.verify.identity.BiometricExecutor;

/**
 * A Runnable whose kind picks the job; the Object fields mean something different for each kind.
 * Kind 0: shows the fingerprint prompt of a "call_biometric_task" request (BiometricExecutor).
 * Kind 1: sends a passkey's signed credentials (with the request id) to the server and tells the
 * callback the sign-in code it answers (PasskeyHelper).
 * Kind 2: turns the picked picture's uri into base64 for the page (PickPictureExecutor).
 * Kind 3: opens the trusted-device code page on the pushed code (TrustDeviceCodePushHandler).
 */
public final class SaveCredentialTask implements Runnable {
    public final Object owner;
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;
    public final int kind;

    public SaveCredentialTask(Object owner, Object first, Object second, Object third, Object fourth, int kind) {
        this.owner = owner;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
        this.kind = kind;
    }

    /** Kind 3: the handler, the request trace id, the message trace, the request id and the code. */
    public SaveCredentialTask(Object owner, Object first, Object second, Object third, Object fourth) {
        this(owner, first, second, third, fourth, 3);
    }

    @Override
    public void run() {
        switch (kind) {
            case 0:
                BiometricExecutor.onShowBiometricPrompt((BiometricExecutor) owner, (FragmentActivity) first,
                        (AcKeyStore) second, (JsApiCallback) third, (String) fourth);
                return;
            case 1: {
                AcNetResponse<AcPasskeyAuthResponse, Object> response = AcNetClient.Holder.INSTANCE.execute(
                        ((PasskeyHelper) owner).api.requestAuthentication(new AcPasskeyAuthRequest((String) second, (String) third)),
                        (AcSourceInfo) first);
                AuthCallback authCallback = (AuthCallback) fourth;
                if (response.isSuccess() && response.getData() != null) {
                    authCallback.onSuccess(response.getData().code);
                } else {
                    authCallback.onFailure(-318075, "authenticationResponse failed:" + response.getNetMessage());
                }
                return;
            }
            case 2:
                PickPictureExecutor.runUriToBase64Task((PickPictureExecutor) owner, (FragmentActivity) first,
                        (Uri) second, (JsApiCallback) third, (FragmentManager) fourth);
                return;
            case 3: {
                Intent intent = new Intent("com.usercenter.action.activity.START_TRUST_DEVICE_CODE_ACTIVITY");
                Context context = ((TrustDeviceCodePushHandler) owner).context;
                intent.setPackage(context.getPackageName()).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtras(TrustDeviceCodePushHandler.buildBundle((String) first, (String) second, (String) third,
                        (AcGetTrustDeviceCodeResponse) fourth, "dialog"));
                context.startActivity(intent);
                return;
            }
        }
    }
}
