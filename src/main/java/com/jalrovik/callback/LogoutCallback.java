package com.jalrovik.callback;

/**
 * Hands the result of one logout step (or other step) back to the one that started it.
 */
public interface LogoutCallback<T> {
    void onResponse(T result);
}
