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
    /** Why an error happened, as the page shows it; empty otherwise. */
    private final String errMsg;

    public UIStatus(Status pageStatus) {
        this(null, pageStatus);
    }

    public UIStatus(T data, Status pageStatus) {
        this(data, pageStatus, "");
    }

    public UIStatus(T data, Status pageStatus, String errMsg) {
        this.data = data;
        this.pageStatus = pageStatus;
        this.errMsg = errMsg;
    }

    public T getData() {
        return data;
    }

    public Status getPageStatus() {
        return pageStatus;
    }

    public String getErrMsg() {
        return errMsg;
    }
}
