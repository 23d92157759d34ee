/*
 * Holds the outcome of a verification for the calling app and turns it into JSON through JsonUtil.
 * toString gives a readable form for logs.
 */
package com.platform.usercenter.sdk;

import androidx.annotation.Keep;

import com.platform.account.base.utils.data.JsonUtil;

/**
 * The result of an old-style verification as the calling app gets it, as JSON under
 * KEY_REQUEST_INTENT_EXTRA_VERIFY_RESULT_STR.
 */
@Keep
public class UCVerifyResultEntity {
    public String requestCode;
    public String operateKey;
    /**
     * isSuccess and errorCode are independent fields; nothing here sets one from the other.
     */
    public boolean isSuccess;
    public String resultMessage;
    public String ticketNo;
    public String errorCode;

    public UCVerifyResultEntity() {
    }

    public UCVerifyResultEntity(String requestCode, String operateKey, boolean isSuccess, String resultMessage,
            String ticketNo, String errorCode) {
        this.requestCode = requestCode;
        this.operateKey = operateKey;
        this.isSuccess = isSuccess;
        this.resultMessage = resultMessage;
        this.ticketNo = ticketNo;
        this.errorCode = errorCode;
    }

    public String toJson() {
        return JsonUtil.toJson(this);
    }

    @Override
    public String toString() {
        // ticketNo is the one field left out of this text.
        return "UCVerifyResultEntity{requestCode=" + requestCode + ", operateKey=" + operateKey + ", isSuccess="
                + isSuccess + ", errorCode=" + errorCode + ", resultMessage=" + resultMessage + "}";
    }
}
