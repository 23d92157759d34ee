/*
 * A mutable holder filled through its setters. Code starts at 0 and the strings start null until
 * they are set.
 */
package com.jalrovik.nfc.rmcard.bean;

/** The wallet's answer to opening it for card removal: status, code and message, and the wallet link. */
public class WltOpenResult {
    private int code;
    private String msg;
    private String status;
    private String walletLink;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getWalletLink() {
        return walletLink;
    }

    public void setWalletLink(String walletLink) {
        this.walletLink = walletLink;
    }

    @Override
    public String toString() {
        // Leaves out walletLink, so a logged result shows only code, message and status, even when
        // the wallet sent a link.
        return "WltOpenResult{code=" + code + ", msg=" + msg + ", status=" + status + "}";
    }
}
