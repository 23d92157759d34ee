/*
 * Turns the outcome of a passkey authentication into either a credential-save task or a sign-in
 * failure. On success, onResult rebuilds the assertion as a JSON object and queues
 * SaveCredentialTask on the shared executor with the presenter, source info, status and error
 * callback. The result is only available after that background task runs. On error, onError
 * records a failed trace event and reports the failure through the same AuthCallback, so both
 * failure paths surface one sign-in code.
 */
package com.jalrovik.passkey2;

import androidx.fragment.app.Fragment;

import com.jalrovik.account.util.AccountUtils;
import com.jalrovik.auth.AuthCallback;
import com.jalrovik.viewmodel.AuthFragmentHost;
import com.jalrovik.executor.ExecutorProvider;
import com.jalrovik.log.Logger2;
import com.jalrovik.credential.SaveCredentialTask;
import com.jalrovik.trace2.TraceManager;
import com.jalrovik.webauthn.request.ResultListener;
import com.normelia.fido2sdk.Fido2Response;
import com.platform.account.base.data.AcSourceInfo;

import java.util.Map;

import org.json.JSONObject;
import com.platform.account.base.constant.CodeConstant;

public final class PasskeyAuthCallback implements ResultListener {
    public final PasskeyHelper presenter;
    public final AcSourceInfo sourceInfo;
    public final AuthCallback errorCallback;

    public PasskeyAuthCallback(PasskeyHelper passkeyPresenter, AcSourceInfo sourceInfo,
            AuthCallback errorCallback, AuthFragmentHost authFragmentHost,
            Fragment fragment) {
        this.presenter = passkeyPresenter;
        this.sourceInfo = sourceInfo;
        this.errorCallback = errorCallback;
    }

    @Override
    public final void onResult(Object result) {
        // The cast sits outside the try block, so a result of another type throws here instead of
        // reaching the failure callback below.
        Fido2Response fido2Response = (Fido2Response) result;
        Logger2.info("PasskeyHelper", "Authentication onFidoSuccess...");
        // The success event is reported before the response is parsed, so a later format error
        // still leaves a success trace behind it.
        TraceManager.Holder.INSTANCE.reportEvent(sourceInfo, null,
                AccountUtils.qrAuthResultEvent("success", "", ""));
        try {
            String status = fido2Response.status;
            JSONObject credentialJson = new JSONObject();
            credentialJson.put("id", fido2Response.data.id);
            credentialJson.put("type", fido2Response.data.type);
            // The response arrives as a JSON string and is nested as an object; if it is not valid
            // JSON the constructor throws and the catch reports a format error.
            credentialJson.put("response", new JSONObject(fido2Response.data.response));
            Map<String, Object> extensions = fido2Response.data.extensionsOutputs;
            // extensionsOutputs is optional, so the key is left out entirely rather than written
            // as null.
            if (extensions != null) {
                credentialJson.put("extensionsOutputs", new JSONObject(extensions));
            }
            String credentials = credentialJson.toString();
            Logger2.info("PasskeyHelper", "Authentication onFidoSuccess credentials ready");
            PasskeyHelper passkeyPresenter = this.presenter;
            AcSourceInfo acSourceInfo = this.sourceInfo;
            AuthCallback authCallback = this.errorCallback;
            // The save runs off the calling thread, and any later failure goes to the same
            // callback given to the task.
            ExecutorProvider.Holder.INSTANCE.executor.execute(new SaveCredentialTask(passkeyPresenter, acSourceInfo, credentials, status, authCallback, 1));
        } catch (Exception e) {
            // Any exception in building the JSON, including a null data field, becomes
            // PASSKEY_AUTH_FAIL with the exception text appended to the message.
            int errorCode = CodeConstant.SignInCode.PASSKEY_AUTH_FAIL;
            String errorMessage = "Response format error:" + e.getMessage();
            errorCallback.onFailure(errorCode, errorMessage);
        }
    }

    @Override
    public final void onError(int errorCode, String message) {
        TraceManager.Holder.INSTANCE.reportEvent(this.sourceInfo, null,
                AccountUtils.qrAuthResultEvent("fail", "" + errorCode, message));
        Logger2.error("PasskeyHelper", "onFidoFailed errorCode=" + errorCode + ",message=" + message);
        String errorMessage = "onFidoFailed errorCode=" + errorCode + ",message=" + message;
        // The platform error code is kept only inside the message text; the callback always
        // receives PASSKEY_AUTH_FAIL, for example code 7 with message "x" gives "onFidoFailed
        // errorCode=7,message=x".
        errorCallback.onFailure(CodeConstant.SignInCode.PASSKEY_AUTH_FAIL, errorMessage);
    }
}
