package com.platform.account.sign.login.scan.bean;

/**
 * The state of a page that waits for data: loading, success with the data, or error.
 */
public class UIStatus<T> {
    public enum Status {
        LOADING, SUCCESS, ERROR
    }

    private final T data;
    private final Status pageStatus;

    public UIStatus(Status pageStatus) {
        this(null, pageStatus);
    }

    public UIStatus(T data, Status pageStatus) {
        this.data = data;
        this.pageStatus = pageStatus;
    }

    public T getData() {
        return data;
    }

    public Status getPageStatus() {
        return pageStatus;
    }
}
