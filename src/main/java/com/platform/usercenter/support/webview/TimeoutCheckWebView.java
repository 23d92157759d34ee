package com.platform.usercenter.support.webview;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * A web view whose client fails a page that has not finished loading in time with
 * WebViewClient.ERROR_TIMEOUT; it keeps the url it shows.
 */
public class TimeoutCheckWebView extends WebView {
    public static final long LOAD_TIMEOUT_MILLIS = 20_000L;
    public String curShowUrl;

    public TimeoutCheckWebView(Context context) {
        super(context);
    }

    public void setmCurShowUrl(String url) {
        this.curShowUrl = url;
    }

    /** Starts the timeout check when a page starts and stops it when the page ends either way. */
    public static class BaseWebViewClient extends WebViewClient {
        private final Handler handler = new Handler(Looper.getMainLooper());
        private Runnable timeoutCheck;

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            cancelTimeoutCheck();
            timeoutCheck = () -> {
                timeoutCheck = null;
                view.stopLoading();
                onReceivedError(view, ERROR_TIMEOUT, "page load timed out", url);
            };
            handler.postDelayed(timeoutCheck, LOAD_TIMEOUT_MILLIS);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            cancelTimeoutCheck();
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            cancelTimeoutCheck();
        }

        private void cancelTimeoutCheck() {
            if (timeoutCheck != null) {
                handler.removeCallbacks(timeoutCheck);
                timeoutCheck = null;
            }
        }
    }
}
