package com.platform.usercenter.support.webview;

import android.app.Activity;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

/**
 * The web loading page of the security screens: a WebViewFragment (which loads the url of
 * EXTRA_URL) with the steps a page adds: initData before the view is built, a hook when a page
 * starts loading, the handler's messages, and the target of the page's JS calls.
 */
public class FragmentWebLoadingBase extends WebViewFragment {
    public static final String EXTRA_URL = "web_view_init_url";

    /** What the page's JS methods act on: this page. */
    protected final Object jsTarget = this;
    protected String titleText;
    protected String lastUrl;

    protected void initData() {
        Bundle arguments = getArguments();
        titleText = arguments == null ? null : arguments.getString("web_view_default_title");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        initData();
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    public WebView getWebView() {
        return webView;
    }

    protected void loadJavascript(String script) {
        runJavascript(script);
    }

    protected void saveLastUrl(String url) {
        lastUrl = url;
    }

    /** Called by the page client when a page starts loading. */
    protected void onPageStarted(WebView webView, String url) {
    }

    @Override
    public void onMessageReceived(Message message) {
        handleMessage(message);
    }

    protected void handleMessage(Message msg) {
    }

    protected void finishPage() {
        Activity activity = getActivity();
        if (activity != null) {
            activity.finish();
        }
    }
}
