package com.platform.account.base.log;

/** Why the log files were deleted at start; the init reports it once. */
public class AcLogSizeTraceBean {
    private final String entType;
    private final String entVal;

    public AcLogSizeTraceBean(String entType, String entVal) {
        this.entType = entType;
        this.entVal = entVal;
    }

    public String getEntType() {
        return entType;
    }

    public String getEntVal() {
        return entVal;
    }
}
