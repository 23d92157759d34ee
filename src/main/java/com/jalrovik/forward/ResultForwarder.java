package com.jalrovik.forward;

/**
 * Hands a request's outcome on to its callback as true or false (ResultDispatcher kind 20 reads
 * the request's Resource).
 */
public final class ResultForwarder {
    public final Object callback;

    public ResultForwarder(Object callback) {
        this.callback = callback;
    }
}
