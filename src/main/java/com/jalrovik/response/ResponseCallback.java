package com.jalrovik.response;

/**
 * Receives one result; null stands for a failed request.
 */
public interface ResponseCallback<T> {
    void onResult(T result);
}
