/*
 * Finds the passkey provider through the router and hands it the caller's source info, the host
 * activity and the page's three registration fields. It then answers the page from the provider's
 * asynchronous callback. The only answer sent at once is the failure when no provider is found.
 */
package com.platform.account.acwebview.executor;

import androidx.annotation.Keep;

import com.jalrovik.auth.AuthCallback;
import com.jalrovik.jsapi.JsApiCallback;
import com.jalrovik.jsapi.JsApiExecutorInfo;
import com.jalrovik.jsapi.JsApiHost;
import com.jalrovik.jsapi.JsApiRequest;
import com.jalrovik.router.Router;
import com.jalrovik.source.SourceInfoProvider;
import com.platform.account.api.ICredentialProvider;
import com.platform.account.webview.executor.base.BaseJsApiExecutor;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registers a passkey for the account through the credential module: the page's "requestJson"
 * (the server's registration options) with its "privateKey" and "publicKey"; the answer carries
 * the credential's registration response.
 */
@JsApiExecutorInfo(product = "account", method = "registerPasskey")
@Keep
public class CredentialExecutor extends BaseJsApiExecutor {

    @Override
    public void handleJsApi(JsApiHost host, JsApiRequest request, JsApiCallback callback) {
        // navigation() gives an untyped object, and the instanceof test fails both for null and
        // for another type, so a build without this route gets a failure instead of a cast error.
        // Each of requestJson, privateKey and publicKey defaults to an empty string and is not
        // checked here.
        Object provider = Router.build("/credential/passkey").navigation();
        if (!(provider instanceof ICredentialProvider)) {
            invokeFailed(callback, "credential is not available");
            return;
        }
        ((ICredentialProvider) provider).requestCredential(SourceInfoProvider.getSourceInfo(host), host.getActivity(),
                request.getString("requestJson", ""), request.getString("privateKey", ""), request.getString("publicKey", ""),
                new AuthCallback<String>() {
                    @Override
                    public void onSuccess(String data) {
                        try {
                            // The provider's answer goes back as a single string under "response".
                            invokeSuccess(callback, new JSONObject().put("response", data));
                        } catch (JSONException e) {
                            invokeFailed(callback, e);
                        }
                    }

                    @Override
                    public void onFailure(int code, String errorMsg) {
                        // The provider's code and message reach the page unchanged.
                        invokeFailed(callback, code, errorMsg);
                    }
                });
    }
}
