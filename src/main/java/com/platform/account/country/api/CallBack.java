package com.platform.account.country.api;

/**
 * Hands one value back to the country picker's caller: the grouped list, or the chosen country.
 */
public interface CallBack<T> {

    void callback(T t);
}
