/*
 * Single-method callback that reports whether a checked feature is supported.
 */
package com.jalrovik.support;

public interface SupportListener {

    /**
     * 返回结果
     */
    void onResult(boolean isSupport);
}
