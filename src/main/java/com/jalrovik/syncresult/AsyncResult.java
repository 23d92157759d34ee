package com.jalrovik.syncresult;

/** The outcome of a call that finished on another thread: a code, a message and its data. */
public final class AsyncResult {
    public final int code;
    public final String message;
    public final Object data;

    public AsyncResult(int code, String message, Object data) {
        this.code = code;
        this.message = message;
        this.data = data;
    }

    @Override
    public String toString() {
        return "AsyncResult{code=" + code + ", message=" + message + ", data=" + data + "}";
    }
}
