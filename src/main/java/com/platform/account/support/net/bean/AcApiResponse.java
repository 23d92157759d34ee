/*
 * Answer of the older APIs, filled by Gson from the server's JSON or built locally by
 * createSucceed and createError when a call fails before the server answers. Success depends only
 * on code being 0.
 */
package com.platform.account.support.net.bean;

import androidx.annotation.Keep;

/**
 * The account server's answer for the older APIs: a code (0 is success), a message, the data and
 * on failure an error with its own code and message.
 */
@Keep
public class AcApiResponse<T> {
    public static final int SUCCESS_CODE = 0;

    public int code;
    public String message;
    public T data;
    public ErrorResp error;
    public Object errorData;

    /**
     * Leaves message and error null, so a success carries no error object.
     */
    public static <T> AcApiResponse<T> createSucceed(T data) {
        AcApiResponse<T> response = new AcApiResponse<>();
        response.code = SUCCESS_CODE;
        response.data = data;
        return response;
    }

    public static <T> AcApiResponse<T> createError(int code, String message) {
        return createError(code, message, null);
    }

    /**
     * Fills error with the same code and message, so getError is non-null for locally built
     * errors. For answers parsed from JSON, error holds what the server sent and is null when that
     * field is absent.
     */
    public static <T> AcApiResponse<T> createError(int code, String message, T data) {
        AcApiResponse<T> response = new AcApiResponse<>();
        response.code = code;
        response.message = message;
        response.data = data;
        response.error = new ErrorResp(code, message);
        return response;
    }

    /**
     * Only the code decides: createError(0, "x") still counts as success.
     */
    public boolean isSuccess() {
        return code == SUCCESS_CODE;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }

    public ErrorResp getError() {
        return error;
    }

    public void setErrorData(Object errorData) {
        this.errorData = errorData;
    }

    public Object getErrorData() {
        return errorData;
    }

    /** An error's code and message. */
    @Keep
    public static class ErrorResp {
        public int code;
        public String message;

        public ErrorResp(int code, String message) {
            this.code = code;
            this.message = message;
        }

        public int getCode() {
            return code;
        }

        public String getMessage() {
            return message;
        }
    }
}
