/*
 * Mutable holder for a verification outcome with five string fields: businessId, code, msg,
 * requestCode and ticket. It is created empty and filled through setters, so any field that was
 * never set stays null.
 */
package com.heytap.cloudsdk.bean;

import androidx.annotation.Keep;

/**
 * Cloud Verify Result
 *
 */
@Keep
public class CloudVerifyResult {

    private String businessId;
    private String code;
    private String msg;
    private String requestCode;
    private String ticket;

    /**
     * Leaves every field null until the matching setter is called.
     */
    public CloudVerifyResult() {
    }

    public String getBusinessId() {
        return this.businessId;
    }

    public String getCode() {
        return this.code;
    }

    public String getMsg() {
        return this.msg;
    }

    public String getRequestCode() {
        return this.requestCode;
    }

    public String getTicket() {
        return this.ticket;
    }

    public void setBusinessId(String businessId) {
        this.businessId = businessId;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setRequestCode(String requestCode) {
        this.requestCode = requestCode;
    }

    public void setTicket(String ticket) {
        this.ticket = ticket;
    }

    @Override
    public String toString() {
        // Prints the fields in a different order from their declarations, code first and
        // requestCode last, and quotes each one, so unset fields show as 'null'.
        return "CloudVerifyResult{" + "code='" + this.code + '\''
                + ", msg='" + this.msg + '\''
                + ", ticket='" + this.ticket + '\''
                + ", businessId='" + this.businessId + '\''
                + ", requestCode='" + this.requestCode + '\'' + '}';
    }
}
