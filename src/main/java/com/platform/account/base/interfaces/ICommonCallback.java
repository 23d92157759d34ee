package com.platform.account.base.interfaces;

/**
 * Hands one result back to the caller.
 */
public interface ICommonCallback<T> {
    void onCallback(T result);
}
