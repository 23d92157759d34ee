package com.platform.account.acwebview.executor;

import androidx.annotation.Keep;

import com.jalrovik.jsapi.JsApiCallback;
import com.jalrovik.jsapi.JsApiExecutorInfo;
import com.jalrovik.jsapi.JsApiHost;
import com.jalrovik.jsapi.JsApiRequest;
import com.jalrovik.router.Router;
import com.jalrovik.source.SourceInfoProvider;
import com.platform.account.api.IAcSignInProvider;
import com.platform.account.token.manager.AcTokenManager;
import com.platform.account.webview.executor.base.BaseJsApiExecutor;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The sign-in page, when no account is signed in; the answer tells whether one was (isLogin).
 */
@JsApiExecutorInfo(product = "account", method = "showLogin")
@Keep
public class ShowLoginPageExecutor extends BaseJsApiExecutor {

    /** Opens the sign-in page for the page's calling app; false when there is no sign-in module. */
    public static boolean openSignIn(JsApiHost host) {
        Object provider = Router.build("/sign_in/provider").navigation();
        if (!(provider instanceof IAcSignInProvider)) {
            return false;
        }
        ((IAcSignInProvider) provider).openSignIn(host.getActivity(), SourceInfoProvider.getSourceInfo(host));
        return true;
    }

    @Override
    public void handleJsApi(JsApiHost host, JsApiRequest request, JsApiCallback callback) {
        boolean isLogin = AcTokenManager.getInstance().isLogin();
        if (!isLogin && !openSignIn(host)) {
            invokeFailed(callback, "sign in is not available");
            return;
        }
        try {
            invokeSuccess(callback, new JSONObject().put("isLogin", isLogin));
        } catch (JSONException e) {
            invokeFailed(callback, e);
        }
    }
}
