/*
 * Implements the "recover" JS API for the "vip" product. handleJsApi reads the link URL and the
 * recovery options from the request. buildParam turns the options into a RecoverParam tied to the
 * WebView's root view, and executeInner validates it and passes it to MbaAgent.recover. Outcomes
 * return to the page through webCallback: onSuccess sends a plain success. Failures and loading
 * states are wrapped by invokeBusinessFail into a code and msg JSON sent as a success payload.
 */
package com.platform.account.acwebview.executor;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.text.TextUtils;
import android.webkit.WebView;
import android.widget.Toast;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.jalrovik.jsapi.JsApiExecutorInfo;
import com.jalrovik.jsapi.JsApiCallback;
import com.jalrovik.jsapi.JsApiHost;
import com.jalrovik.jsapi.JsApiRequest;
import com.platform.account.base.log.AccountLogUtil;
import com.platform.account.base.utils.os.DeviceUtil;
import com.platform.account.deeplink.AccountJump;
import com.platform.account.mbaforceenabled.IResultCallback;
import com.platform.account.mbaforceenabled.MbaAgent;
import com.platform.account.mbaforceenabled.entity.RecoverParam;
import com.platform.account.mbaforceenabled.entity.RecoverTypeEnum;
import com.platform.account.webview.executor.base.BaseJsApiExecutor;

import java.net.URISyntaxException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 处理 recover JS 接口
 */

@JsApiExecutorInfo(product = "vip", method = "recover")
@Keep
public class RecoveryExecutor extends BaseJsApiExecutor {
    private static final String TAG = "RecoveryExecutor";

    @NonNull
    private RecoverParam buildParam(JsApiHost webContext, JsApiRequest jsApiParams) {
        // Defaults apply when the page omits a key: snackBarDuration 2000, minVersion 0 and
        // isAutoOpen false. type has no default and is resolved by
        // RecoverTypeEnum.getEnumByTypeString.
        int snackBarDuration = jsApiParams.getInt("snackBarDuration", 2000);
        int minVersion = jsApiParams.getInt("minVersion", 0);
        String type = jsApiParams.getString("type");
        String pkg = jsApiParams.getString("pkg");
        boolean isAutoOpen = jsApiParams.getBoolean("isAutoOpen", false);
        RecoverParam recoverParam = new RecoverParam(
                RecoverTypeEnum.getEnumByTypeString(type),
                snackBarDuration,
                minVersion,
                webContext.getWebView(WebView.class).getRootView());
        recoverParam.autoOpen = isAutoOpen;
        // An empty or missing pkg leaves whatever value RecoverParam already holds.
        if (!TextUtils.isEmpty(pkg)) {
            recoverParam.pkg = pkg;
        }
        return recoverParam;
    }

    private void openTargetUrl(JsApiHost webViewFragment, String snackBarLinkUrl) {
        try {
            // A null intent or a link that no app can handle is logged, not thrown.
            Intent intent = AccountJump.getInstance().parseUriSecurity(webViewFragment.getActivity(), snackBarLinkUrl, 1, null);
            if (intent != null) {
                webViewFragment.getActivity().startActivity(intent);
            }
        } catch (URISyntaxException | ActivityNotFoundException e) {
            AccountLogUtil.e(TAG, e);
        }
    }

    protected void executeInner(final JsApiHost webViewFragment, RecoverParam recoverParam, final String snackBarLinkUrl, final JsApiCallback webCallback) {
        // Only the SNACK_BAR_GUIDE type needs a link. Without one, the page gets code 4444 and
        // MbaAgent is never called.
        if (recoverParam.recoverTypeEnum == RecoverTypeEnum.SNACK_BAR_GUIDE && TextUtils.isEmpty(snackBarLinkUrl)) {
            invokeBusinessFail(webCallback, 4444, "snackBarLinkUrl must not be empty");
            return;
        }
        MbaAgent.recover(webViewFragment.getActivity(), recoverParam, new IResultCallback() {
            @Override
            public void onLoading(int code, String message) {
                // For CODE_GUIDE, any non-empty message is shown as a toast and the link is
                // opened. After that, and for every other loading code, the code and message still
                // go back to the page through invokeBusinessFail.
                if (code == MbaAgent.CODE_GUIDE) {
                    if (!TextUtils.isEmpty(message)) {
                        Toast.makeText(webViewFragment.getActivity().getApplicationContext(), message, Toast.LENGTH_SHORT).show();
                    }

                    openTargetUrl(webViewFragment, snackBarLinkUrl);
                }
                invokeBusinessFail(webCallback, code, message);
            }

            @Override
            public void onFail(int code, String message) {
                invokeBusinessFail(webCallback, code, message);
            }

            @Override
            public void onSuccess() {
                invokeSuccess(webCallback);
            }
        }, DeviceUtil.isExp());
    }

    @Override
    public void handleJsApi(JsApiHost webContext, JsApiRequest jsApiParams, JsApiCallback webCallback) {
        String snackBarLinkUrl = jsApiParams.getString("snackBarLinkUrl");
        RecoverParam recoverParam = buildParam(webContext, jsApiParams);
        executeInner(webContext, recoverParam, snackBarLinkUrl, webCallback);
    }

    /**
     * Business failures are not reported as JS API errors: the code and message go into a JSON
     * object sent with invokeSuccess, so the page must read code to tell outcomes apart. A
     * JSONException is logged, and the object built so far is still sent.
     */
    public void invokeBusinessFail(JsApiCallback webCallback, int code, String msg) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("code", code);
            jsonObject.put("msg", msg);
        } catch (JSONException e) {
            AccountLogUtil.e(TAG, e);
        }
        invokeSuccess(webCallback, jsonObject);
    }
}
