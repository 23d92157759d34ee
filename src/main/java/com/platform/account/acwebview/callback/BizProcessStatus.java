package com.platform.account.acwebview.callback;

/** How a business flow in a web page ended, as its callback reports it. */
public enum BizProcessStatus {
    SUCCESS(0),
    FAIL(1),
    CANCEL(2);

    private final int code;

    BizProcessStatus(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
