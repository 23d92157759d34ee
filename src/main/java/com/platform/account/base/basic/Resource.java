/*
 * Bundles a status, result code, message and data into one object whose public fields are all
 * final. The success and loading factories fix the code at 0 and the message at null. Only error
 * takes a code and message from the caller.
 */
package com.platform.account.base.basic;

/**
 * A value with its loading state, as handed from repositories to view models.
 */
public class Resource<T> {
    public final Status status;
    public final T data;
    public final String message;
    public final int code;

    public Resource(Status status, int code, String message, T data) {
        this.status = status;
        this.code = code;
        this.message = message;
        this.data = data;
    }

    public static <T> Resource<T> success(T data) {
        return new Resource<>(Status.SUCCESS, 0, null, data);
    }

    /**
     * data may be non-null on error, so callers tell the outcome by status, not by data.
     */
    public static <T> Resource<T> error(int code, String message, T data) {
        return new Resource<>(Status.ERROR, code, message, data);
    }

    public static <T> Resource<T> loading(T data) {
        return new Resource<>(Status.LOADING, 0, null, data);
    }

    /**
     * These checks take a Status, not a Resource, so callers pass resource.status.
     */
    public static boolean isSuccessed(Status status) {
        return status == Status.SUCCESS;
    }

    public static boolean isError(Status status) {
        return status == Status.ERROR;
    }

    public static boolean isLoading(Status status) {
        return status == Status.LOADING;
    }
}
