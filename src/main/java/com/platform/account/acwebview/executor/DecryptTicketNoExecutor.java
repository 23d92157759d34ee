/*
 * Checks the page's ticketNo and hands it to EncryptQidExecutor.decrypt with the host activity as
 * context, returning the plain text under the same "ticketNo" key.
 */
package com.platform.account.acwebview.executor;

import android.text.TextUtils;

import androidx.annotation.Keep;

import com.jalrovik.jsapi.JsApiCallback;
import com.jalrovik.jsapi.JsApiExecutorInfo;
import com.jalrovik.jsapi.JsApiHost;
import com.jalrovik.jsapi.JsApiRequest;
import com.platform.account.webview.executor.base.BaseJsApiExecutor;

import org.json.JSONObject;

/**
 * Reads back the page's encrypted "ticketNo" (encrypted by this install, see EncryptQidExecutor);
 * fails for a value this install did not encrypt.
 */
@JsApiExecutorInfo(product = "account", method = "decryptTicketNo")
@Keep
public class DecryptTicketNoExecutor extends BaseJsApiExecutor {

    @Override
    public void handleJsApi(JsApiHost host, JsApiRequest request, JsApiCallback callback) {
        String ticketNo = request.getString("ticketNo", "");
        // Empty or absent input fails before the key or cipher is touched.
        if (TextUtils.isEmpty(ticketNo)) {
            invokeFailed(callback, "ticketNo is empty");
            return;
        }
        try {
            invokeSuccess(callback, new JSONObject().put("ticketNo", EncryptQidExecutor.decrypt(host.getActivity(), ticketNo)));
        } catch (Exception e) {
            // Every failure gets this one fixed message and the cause is not passed on: bad
            // Base64, a too-short value or a failed tag check.
            invokeFailed(callback, "ticketNo can't be decrypted");
        }
    }
}
