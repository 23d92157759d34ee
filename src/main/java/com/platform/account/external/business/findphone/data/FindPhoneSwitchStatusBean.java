package com.platform.account.external.business.findphone.data;

import androidx.annotation.Keep;

/**
 * The find-phone switch as the find-phone app reports it: the switch (1 open, 2 closed, 0 not
 * known), the account it is bound to, and how the query went (code 200 on success, else the
 * failure's code and message, and where the answer came from).
 */
@Keep
public class FindPhoneSwitchStatusBean {

    public static final int SUCCESS_CODE = 200;
    public static final int SWITCH_UNKNOWN = 0;
    public static final int SWITCH_OPEN = 1;
    public static final int SWITCH_CLOSE = 2;

    private int switchStatus = SWITCH_UNKNOWN;
    private int findPhoneSwitchOld;
    private int code;
    private String msg;
    private String infoFrom;
    private String ssoid;
    private String accountName;

    public void setResult(int switchStatus, int code, String msg, String infoFrom) {
        this.switchStatus = switchStatus;
        setResult(code, msg, infoFrom);
    }

    public void setResult(int code, String msg, String infoFrom) {
        this.code = code;
        this.msg = msg;
        this.infoFrom = infoFrom;
    }

    public boolean isSuccess() {
        return code == SUCCESS_CODE;
    }

    public boolean isSwitchRealOpen() {
        return switchStatus == SWITCH_OPEN;
    }

    public boolean isSwitchRealClose() {
        return switchStatus == SWITCH_CLOSE;
    }

    public int getFindPhoneSwitchOld() {
        return findPhoneSwitchOld;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public String getInfoFrom() {
        return infoFrom;
    }

    public String getSsoid() {
        return ssoid;
    }

    public String getAccountName() {
        return accountName;
    }
}
