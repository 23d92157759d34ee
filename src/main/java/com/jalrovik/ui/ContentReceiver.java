package com.jalrovik.ui;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

/** What a web fragment's style inflated: the root view, its WebView and the status layer. */
public final class ContentReceiver {
    public View root;
    public WebView webView;
    public ViewGroup statusLayer;

    public ContentReceiver setRoot(View root) {
        this.root = root;
        return this;
    }

    public ContentReceiver setWebView(WebView webView) {
        this.webView = webView;
        return this;
    }

    public ContentReceiver setStatusLayer(ViewGroup statusLayer) {
        this.statusLayer = statusLayer;
        return this;
    }
}
