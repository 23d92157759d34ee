package com.platform.account.security.ui;

/**
 * One state of a request the security pages observe: requesting, then success with data or
 * failure.
 */
public final class Result<T> {
    private final int state;
    private final T data;

    private Result(int state, T data) {
        this.state = state;
        this.data = data;
    }

    public static <T> Result<T> requesting() {
        return new Result<>(0, null);
    }

    public static <T> Result<T> success(T data) {
        return new Result<>(1, data);
    }

    public static <T> Result<T> failure() {
        return new Result<>(2, null);
    }

    public boolean isRequesting() {
        return state == 0;
    }

    public boolean isSuccess() {
        return state == 1;
    }

    public T getData() {
        return data;
    }
}
