package com.jalrovik.result;

/**
 * Told of a result whose type the caller and the receiver agree on (an ActivityResult, a
 * response, a flag).
 */
public interface ResultCallback {
    void onResult(Object result);
}
