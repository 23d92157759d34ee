/*
 * Wraps a result code, a message and a payload of any type for a caller. It is built either by
 * create in one step or by the no-argument constructor and the setters.
 */
package com.platform.account.base.data;

import androidx.annotation.Keep;

/**
 * A result handed back to a caller: a code, a message and the result data.
 */
@Keep
public class DefaultResultData<T> {
    private int code;
    private String message;
    private T resultData;

    public DefaultResultData() {
    }

    /**
     * Sets the private fields directly on a new instance, so no setter runs; a null resultData is
     * kept as it is.
     */
    public static <T> DefaultResultData<T> create(int code, String message, T resultData) {
        DefaultResultData<T> data = new DefaultResultData<>();
        data.code = code;
        data.message = message;
        data.resultData = resultData;
        return data;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public T getResultData() {
        return resultData;
    }

    public void setResultData(T resultData) {
        this.resultData = resultData;
    }
}
