/*
 * Answers a page with {"isSupport": bool}. It builds a pick intent for phone-number rows of the
 * contacts provider and resolves it against the host activity's package manager; true means some
 * installed activity would take it. Nothing is started here.
 */
package com.platform.account.acwebview.executor;

import android.content.Intent;
import android.provider.ContactsContract;

import androidx.annotation.Keep;

import com.jalrovik.jsapi.JsApiCallback;
import com.jalrovik.jsapi.JsApiExecutorInfo;
import com.jalrovik.jsapi.JsApiHost;
import com.jalrovik.jsapi.JsApiRequest;
import com.platform.account.webview.executor.base.BaseJsApiExecutor;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Whether a contacts app can pick a phone number here (what account.pickContact needs).
 */
@JsApiExecutorInfo(product = "account", method = "isSupportPickContact")
@Keep
public class IsSupportPickContactExecutor extends BaseJsApiExecutor {

    @Override
    public void handleJsApi(JsApiHost host, JsApiRequest request, JsApiCallback callback) {
        Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.CommonDataKinds.Phone.CONTENT_URI);
        // resolveActivity returns null when no activity matches this action and URI, which gives
        // false.
        boolean support = intent.resolveActivity(host.getActivity().getPackageManager()) != null;
        try {
            invokeSuccess(callback, new JSONObject().put("isSupport", support));
        } catch (JSONException e) {
            invokeFailed(callback, e);
        }
    }
}
