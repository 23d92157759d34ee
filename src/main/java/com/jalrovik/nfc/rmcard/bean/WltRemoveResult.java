/*
 * Holds one removal step's answer. Type, status and message are fixed when it is built, while code
 * stays 0 until setCode runs.
 */
package com.jalrovik.nfc.rmcard.bean;

/** The wallet's answer to a card removal step: which step, its status, code and message. */
public class WltRemoveResult {
    private final String type;
    private final String status;
    private final String msg;
    /**
     * Not final and not set by the constructor, so it can be filled in after the object is made.
     */
    private int code;

    public WltRemoveResult(String type, String status, String msg) {
        this.type = type;
        this.status = status;
        this.msg = msg;
    }

    public String getType() {
        return type;
    }

    public String getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    @Override
    public String toString() {
        return "WltRemoveResult{type=" + type + ", code=" + code + ", msg=" + msg + ", status=" + status + "}";
    }
}
