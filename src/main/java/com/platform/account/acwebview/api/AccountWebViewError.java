/*
 * Each constant carries a fixed numeric code, 4001 for an empty URL and 4002 for a bad scheme,
 * read through getErrorCode.
 */
package com.platform.account.acwebview.api;

/** Why AccountWebViewManager opened no page. */
public enum AccountWebViewError {
    URL_EMPTY_ERROR(4001),
    URL_SCHEMA_ERROR(4002);

    private final int errorCode;

    AccountWebViewError(int errorCode) {
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
