/*
 * Click listener on StatusView's error view. A tap reloads the WebView that webHost returns at
 * that moment.
 */
package com.jalrovik.webview;

import android.view.View;
import android.webkit.WebView;

public final class ReloadClickListener implements View.OnClickListener {
    public final StatusView statusView;

    public ReloadClickListener(StatusView statusView) {
        this.statusView = statusView;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        this.statusView.webHost.getWebView(WebView.class).reload();
    }
}
