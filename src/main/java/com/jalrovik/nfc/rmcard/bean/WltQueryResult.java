/*
 * A mutable holder that nests a WltDealConfig and a list of WltCardBean. Code starts at 0 and the
 * other fields start null until they are set. getList hands out the stored list itself, so changes
 * to it show in this object.
 */
package com.jalrovik.nfc.rmcard.bean;

import java.util.List;

/**
 * The wallet's answer to the card query: status, code and message, the removal time limits and
 * the cards on the device.
 */
public class WltQueryResult {
    private int code;
    private String msg;
    private String status;
    private WltDealConfig config;
    /**
     * Null until setList runs, so callers must check it before iterating.
     */
    private List<WltCardBean> list;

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

    public WltDealConfig getConfig() {
        return config;
    }

    public void setConfig(WltDealConfig config) {
        this.config = config;
    }

    public List<WltCardBean> getList() {
        return list;
    }

    public void setList(List<WltCardBean> list) {
        this.list = list;
    }

    @Override
    public String toString() {
        // Leaves out the config and the card list, so a logged result shows only code, message and
        // status.
        return "WltQueryResult{code=" + code + ", msg=" + msg + ", status=" + status + "}";
    }
}
