package com.platform.account.support.newnet.bean;

import androidx.annotation.Keep;

import com.platform.account.support.net.bean.AcApiResponseAndError.ErrorResp;

/**
 * The account server's answer: a code (0 is success), a message, the data, and on failure the
 * error data. Codes of -319000 and below are this client's own errors, -300000 to -309999 those of
 * the network. On failure the error carries the code, the message and the typed error data.
 */
@Keep
public class AcNetResponse<T, E> {
    public static final int SUCCESS_CODE = 0;
    public static final int NETWORK_ERROR_CODE = -300001;

    public int code;
    public String message;
    public String errorMessage;
    public T data;
    public ErrorResp<E> error;

    public static <T, E> AcNetResponse<T, E> createSuccess(T data) {
        AcNetResponse<T, E> response = new AcNetResponse<>();
        response.code = SUCCESS_CODE;
        response.data = data;
        return response;
    }

    public static <T, E> AcNetResponse<T, E> createError(int code, String message, String errorMessage) {
        AcNetResponse<T, E> response = new AcNetResponse<>();
        response.code = code;
        response.message = message;
        response.errorMessage = errorMessage;
        response.error = new ErrorResp<>();
        response.error.code = code;
        response.error.message = response.getErrorMessage();
        return response;
    }

    public boolean isSuccess() {
        return code == SUCCESS_CODE;
    }

    public boolean isNetWorkError() {
        return code <= -300000 && code > -310000;
    }

    public int getCode() {
        return code;
    }

    public T getData() {
        return data;
    }

    public ErrorResp<E> getError() {
        return error;
    }

    public String getMessage() {
        return message;
    }

    /** The message of the server or the network. */
    public String getNetMessage() {
        return message == null ? "" : message;
    }

    /** The error text to show: the error message when one was given, else the message. */
    public String getErrorMessage() {
        return errorMessage == null || errorMessage.isEmpty() ? getNetMessage() : errorMessage;
    }
}
