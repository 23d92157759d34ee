/*
 * Turns a web page request into a link jump: the url and type parameters fill a LinkDetail that
 * LinkInfoHelp opens on the host activity, and the callback gets success right afterwards.
 */
package com.platform.account.acwebview.executor;

import androidx.annotation.Keep;

import com.jalrovik.jsapi.JsApiCallback;
import com.jalrovik.jsapi.JsApiExecutorInfo;
import com.jalrovik.jsapi.JsApiHost;
import com.jalrovik.jsapi.JsApiRequest;
import com.platform.account.linkinfo.AcLinkInfoResponse;
import com.platform.account.linkinfo.LinkInfoHelp;
import com.platform.account.webview.executor.base.BaseJsApiExecutor;

/**
 * 按链接类型统一跳转
 */
@JsApiExecutorInfo(product = "vip", method = "openWebView")
@Deprecated
@Keep
public class OpenWebViewExecutor extends BaseJsApiExecutor {

    @Override
    public void handleJsApi(JsApiHost host, JsApiRequest request, JsApiCallback jsApiCallback) {
        // A missing url becomes an empty string, and a missing type defaults to "WEBVIEW".
        String url = request.getString("url", "");
        String linkType = request.getString("type", "WEBVIEW");

        AcLinkInfoResponse.LinkDetail detail = new AcLinkInfoResponse.LinkDetail();
        detail.linkType = linkType;
        detail.linkUrl = url;

        LinkInfoHelp.jumpLinkInfo(host.getActivity(), detail);

        // Sent without checking whether the jump worked.
        invokeSuccess(jsApiCallback);
    }
}
