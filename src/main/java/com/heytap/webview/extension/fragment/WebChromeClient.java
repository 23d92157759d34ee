package com.heytap.webview.extension.fragment;

import android.webkit.WebView;

import com.jalrovik.jsapi.JsApiHost;

/** The container's chrome client: hands the page's title to its fragment. */
public class WebChromeClient extends android.webkit.WebChromeClient {
    public final JsApiHost host;
    private final WebExtFragment fragment;

    public WebChromeClient(WebExtFragment fragment) {
        this.fragment = fragment;
        this.host = fragment;
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
        fragment.onReceivedTitle(title);
    }
}
