package com.platform.account.external.business.findphone.data;

import androidx.annotation.Keep;

/**
 * The answer of the find-phone app to closing its switch: code 200 on success, else the failure's
 * code and message.
 */
@Keep
public class AcCloseFindPhoneBean {

    public static final int SUCCESS_CODE = 200;

    private int code;
    private String msg;

    public void setResult(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public boolean isSuccess() {
        return code == SUCCESS_CODE;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
