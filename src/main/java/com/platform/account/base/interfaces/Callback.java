/*
 * Generic result callback: only callback is required, while the failure and click hooks default to
 * doing nothing.
 */
package com.platform.account.base.interfaces;

/**
 * 通用Callback
 */
public interface Callback<T> {

    void callback(T t);

    default void failedCallBack(T t) {
    }

    default void clickCallBack(boolean type) {
    }
}
