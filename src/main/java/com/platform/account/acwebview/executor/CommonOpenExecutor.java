/*
 * Turns the page's open call into a LinkDetail built from the request fields and hands it to
 * LinkInfoHelp.jumpLinkInfo, which jumps from the host activity.
 */
package com.platform.account.acwebview.executor;

import android.text.TextUtils;

import androidx.annotation.Keep;

import com.jalrovik.jsapi.JsApiCallback;
import com.jalrovik.jsapi.JsApiExecutorInfo;
import com.jalrovik.jsapi.JsApiHost;
import com.jalrovik.jsapi.JsApiRequest;
import com.platform.account.linkinfo.AcLinkInfoResponse;
import com.platform.account.linkinfo.LinkInfoHelp;
import com.platform.account.webview.executor.base.BaseJsApiExecutor;

/**
 * Opens a link of the page by its type (linkType: NATIVE, WEBVIEW or DOWNLOAD; linkUrl; for a
 * native link its packageName).
 */
@JsApiExecutorInfo(product = "common", method = "open")
@Keep
public class CommonOpenExecutor extends BaseJsApiExecutor {

    @Override
    public void handleJsApi(JsApiHost host, JsApiRequest request, JsApiCallback callback) {
        AcLinkInfoResponse.LinkDetail detail = new AcLinkInfoResponse.LinkDetail();
        // A request without linkType is taken as TYPE_H5; packageName and enter_from default to
        // empty strings and are passed on as they are.
        detail.linkType = request.getString("linkType", AcLinkInfoResponse.LinkDetail.TYPE_H5);
        detail.linkUrl = request.getString("linkUrl", "");
        detail.packageName = request.getString("packageName", "");
        detail.enter_from = request.getString("enter_from", "");
        // An empty or absent linkUrl ends the call with a failure before any jump is tried.
        if (TextUtils.isEmpty(detail.linkUrl)) {
            invokeFailed(callback, "linkUrl is empty");
            return;
        }
        LinkInfoHelp.jumpLinkInfo(host.getActivity(), detail);
        // Success is sent as soon as jumpLinkInfo returns.
        invokeSuccess(callback);
    }
}
