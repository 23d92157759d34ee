/*
 * Handles the passkey authentication-info response that PasskeyHelper.authenticate observes. It
 * first reports the network outcome to TraceManager. On success it parses the server's
 * webAuthnRequest into an AuthRequest and, if the fragment is still attached, starts the FIDO2 SDK
 * with a PasskeyAuthCallback built from the same helper, source info, callback, host and fragment.
 * Each failure path reports a trace event, calls authCallback.onFailure with PASSKEY_AUTH_FAIL and
 * returns, so the SDK starts only after every check passes.
 */
package com.jalrovik.passkey2;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.jalrovik.auth.AuthCallback;
import com.jalrovik.common.AuthCallbackHelper;
import androidx.lifecycle.Observer;
import com.jalrovik.log.Logger2;
import com.jalrovik.compat.CallbackAdapter;
import com.jalrovik.trace2.TraceManager;
import com.jalrovik.util.JsonUtils;
import com.jalrovik.viewmodel.AuthFragmentHost;
import com.jalrovik.webauthn.request.AuthRequest;
import com.normelia.fido2sdk.Fido2Exception;
import com.normelia.fido2sdk.Fido2Sdk;
import com.normelia.fido2sdk.parameter.PublicKeyCredentialRequestOptions;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.passkey.api.beans.AcPasskeyResponse;
import com.platform.account.support.newnet.bean.AcNetResponse;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import com.platform.account.base.constant.CodeConstant;

public final class AuthInfoObserver implements Observer {

    public final PasskeyHelper helper;
    public final AcSourceInfo acSourceInfo;
    public final AuthCallback authCallback;
    public final AuthFragmentHost authFragmentHost;
    public final Fragment fragment;

    public AuthInfoObserver(PasskeyHelper passkeyHelper, AcSourceInfo acSourceInfo, AuthCallback authCallback, AuthFragmentHost authFragmentHost, Fragment fragment) {
        this.helper = passkeyHelper;
        this.acSourceInfo = acSourceInfo;
        this.authCallback = authCallback;
        this.authFragmentHost = authFragmentHost;
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object obj) {
        AcNetResponse response = (AcNetResponse) obj;
        boolean success = response.isSuccess() && response.getData() != null
                && ((AcPasskeyResponse) response.getData()).webAuthnRequest != null;
        TraceManager traceManager = TraceManager.InstanceHolder.instance;
        String resultId = success ? "success" : "fail";
        String netMessage = response.getNetMessage();
        String errorCode = CallbackAdapter.appendResponseCode(response, new StringBuilder(), "");
        // This trace is reported before any branching, so every response leaves a
        // pk_auth_info_response event with result_id success or fail.
        HashMap map = AuthCallbackHelper.newMapWithEntries("log_tag", "account_login_register", 6, "event_id", "pk_auth_info_response");
        map.put("type", "network");
        map.put("result_id", resultId);
        map.put("error_msg", netMessage);
        map.put("error_code", errorCode);
        Map responseLog = Collections.unmodifiableMap(map);
        traceManager.report(acSourceInfo, null, responseLog);
        AuthCallback callback = authCallback;
        // The full error object is logged as JSON, but the callback receives only a fixed message.
        if (!success) {
            Logger2.e("PasskeyHelper",
                    "authenticationResponse code:" + response.getCode() + " message:" + response.getNetMessage()
                    + " msgObject = " + JsonUtils.toJson(response.getError()));
            callback.onFailure(CodeConstant.SignInCode.PASSKEY_AUTH_FAIL, "passkeyAuthentication authInfo fail");
            return;
        }
        AcSourceInfo info = acSourceInfo;
        String webAuthnRequest = ((AcPasskeyResponse) response.getData()).webAuthnRequest.toString();
        PasskeyHelper passkeyHelper = helper;
        Logger2.i("PasskeyHelper", "fidoAuthentication...");
        AuthRequest fido2Request;
        try {
            fido2Request = AuthRequest.parse(webAuthnRequest, new AuthCallbackHelper(18));
            // Requires the parsed options to be PublicKeyCredentialRequestOptions; any other type
            // throws ClassCastException, which the Fido2Exception handler does not catch.
            fido2Request.options = (PublicKeyCredentialRequestOptions) fido2Request.options;
        } catch (Fido2Exception e) {
            // Parse failures are traced together with the exception and end the flow before the
            // attachment check.
            Logger2.e("PasskeyHelper", "Fido2Request Authentication init failed!" + e.getMessage());
            TraceManager manager = TraceManager.InstanceHolder.instance;
            HashMap errorMap = AuthCallbackHelper.newMapWithEntries("log_tag", "account_login_register", 3, "event_id",
                    "login_pk_auth_fido2request");
            errorMap.put("type", "error");
            manager.report(info, e, Collections.unmodifiableMap(errorMap));
            callback.onFailure(CodeConstant.SignInCode.PASSKEY_AUTH_FAIL, "Fido2Request Authentication init failed!" + e.getMessage());
            return;
        }
        // The response can arrive after the fragment has left its activity, where requireActivity
        // would throw. The detached case is therefore traced as pk_fragment_not_attach and failed
        // instead.
        if (!fragment.isAdded()) {
            Logger2.e("PasskeyHelper", "fidoAuthentication but activity has been destroyed");
            HashMap detachMap = new HashMap<>(3);
            detachMap.put("log_tag", "account_login_register");
            detachMap.put("event_id", "pk_fragment_not_attach");
            detachMap.put("type", "error");
            traceManager.report(info, null, Collections.unmodifiableMap(detachMap));
            callback.onFailure(CodeConstant.SignInCode.PASSKEY_AUTH_FAIL, "fidoAuthentication but activity has been destroyed");
        } else {
            // Traced as a view event just before the SDK is launched.
            HashMap launchMap = AuthCallbackHelper.newMapWithEntries("log_tag", "account_login_register", 3, "event_id",
                    "pk_launch_qr_request");
            launchMap.put("type", "view");
            traceManager.report(info, null, Collections.unmodifiableMap(launchMap));
            Logger2.i("PasskeyHelper", "Fido2Sdk execute...");
            Fido2Sdk sdk = Fido2Sdk.getInstance();
            FragmentActivity activity = fragment.requireActivity();
            AuthFragmentHost host = authFragmentHost;
            AuthCallback resultCallback = callback;
            // From here PasskeyAuthCallback delivers the result, not this observer.
            sdk.execute(activity, fido2Request, new PasskeyAuthCallback(passkeyHelper, info, resultCallback, host, fragment));
        }
    }
}
