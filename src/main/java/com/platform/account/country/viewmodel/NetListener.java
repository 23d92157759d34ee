package com.platform.account.country.viewmodel;

/**
 * The outcome of a country request: the data on success, the server's code on failure.
 */
public interface NetListener<T> {

    void onSuccess(T t);

    void onFail(int errorCode);
}
