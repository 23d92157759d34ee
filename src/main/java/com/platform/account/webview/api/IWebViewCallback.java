package com.platform.account.webview.api;

/** The outcome of a web container page that was opened for a result. */
public interface IWebViewCallback {
    void onSuccess(String resultData);

    void onError(int errorCode, String message);
}
