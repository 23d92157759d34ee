package com.jalrovik.web;

import android.view.View;

import com.platform.usercenter.support.webview.WebViewFragment;

/** A tap on the page's error view loads the page's url again (or shows the error anew). */
public final class ErrorRetryListener implements View.OnClickListener {
    private final WebViewFragment fragment;
    private final String url;

    public ErrorRetryListener(WebViewFragment fragment, String url) {
        this.fragment = fragment;
        this.url = url;
    }

    @Override
    public void onClick(View view) {
        fragment.errorView.setVisibility(View.GONE);
        fragment.container.setVisibility(View.VISIBLE);
        fragment.loadUrlOrShowError(url);
    }
}
