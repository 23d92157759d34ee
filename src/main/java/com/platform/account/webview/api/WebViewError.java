/*
 * Pairs each reason with the code and message that WebViewManager's receiver passes to onError: 1
 * for a non-OK result, 2 for an OK result with no text.
 */
package com.platform.account.webview.api;

/** Why a web container page ended without a result. */
public enum WebViewError {
    CANCELED(1, "canceled"),
    RESULT_IS_NULL(2, "result is null");

    private final int errorCode;
    private final String message;

    WebViewError(int errorCode, String message) {
        this.errorCode = errorCode;
        this.message = message;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getMessage() {
        return message;
    }
}
