/*
 * Plain data holder for a callback result: an event id, an error code with its message, and a
 * ticket flag that is stored as a String.
 */
package com.platform.account.sign.logout.data;

import androidx.annotation.Keep;

@Keep
public class AcCallbackBean {
    /**
     * 是否拥有Ticket
     */
    public String hasTicket ;
    /**
     * 回调事件ID
     */
    public String resultId;
    /**
     * 错误码
     */
    public int errorCode;
    /**
     * 异常详情
     */
    public String errorMsg;

    /**
     * Argument order differs from field order: hasTicket comes last.
     */
    public AcCallbackBean(String resultId, int errorCode, String errorMsg,String hasTicket) {
        this.resultId = resultId;
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
        this.hasTicket = hasTicket;
    }
}
