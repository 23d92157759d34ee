/*
 * Answer of the older APIs whose error object is generic in its data type, filled by Gson or by
 * createError; success again means code 0.
 */
package com.platform.account.support.net.bean;

import androidx.annotation.Keep;

/**
 * An {@link AcApiResponse} whose error carries typed error data.
 */
@Keep
public class AcApiResponseAndError<T, E> {
    public int code;
    public String message;
    public T data;
    public ErrorResp<E> error;

    public boolean isSuccess() {
        return code == AcApiResponse.SUCCESS_CODE;
    }

    public T getData() {
        return data;
    }

    public ErrorResp<E> getError() {
        return error;
    }

    public void setErrorData(E errorData) {
        // Creates the error on first use, copying code and message as they are at that moment, so
        // set those first. Later changes to code or message do not reach an existing error.
        if (error == null) {
            error = new ErrorResp<>();
            error.code = code;
            error.message = message;
        }
        error.errorData = errorData;
    }

    /**
     * Unlike AcApiResponse.createError, this leaves error null until setErrorData runs.
     */
    public static <T, E> AcApiResponseAndError<T, E> createError(int code, String message) {
        AcApiResponseAndError<T, E> response = new AcApiResponseAndError<>();
        response.code = code;
        response.message = message;
        return response;
    }

    /** An error's code, message and data. */
    @Keep
    public static class ErrorResp<E> {
        public int code;
        public String message;
        public E errorData;

        public int getCode() {
            return code;
        }

        public String getMessage() {
            return message;
        }

        public E getErrorData() {
            return errorData;
        }
    }
}
