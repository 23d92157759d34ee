package com.platform.account.base.safecheck;

/**
 * The text result of an asynchronous check.
 */
public interface StringCallBack {
    void onSuccess(String result);

    void onFail(String errorMsg);
}
