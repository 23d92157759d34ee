package com.jalrovik.jsbridge;

/** The outcome of a JS API step: success, its data and a message for the page. */
public class JsApiResult<T> {
    public final boolean success;
    public final T data;
    public final String message;

    public JsApiResult(boolean success, T data, String message) {
        this.success = success;
        this.data = data;
        this.message = message;
    }
}
