package com.platform.account.callback;

/**
 * The answer of a family-share query.
 */
public interface FamilyCallback<T> {
    void onSucceed(T result);

    void onError(int code, String msg);
}
