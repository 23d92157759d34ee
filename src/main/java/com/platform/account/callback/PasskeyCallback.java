package com.platform.account.callback;

/**
 * The outcome of a passkey request: its result, or the reason it failed.
 */
public interface PasskeyCallback<T> {
    void onSuccess(T result);

    void onFailure(String error);
}
