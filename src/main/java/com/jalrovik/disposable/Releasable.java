/*
 * Contract for something that can be released and asked whether it has been.
 */
package com.jalrovik.disposable;

public interface Releasable {
    void dispose();
    boolean isDisposed();
}
