package com.platform.account.sign.common.constant;

import androidx.annotation.NonNull;

/**
 * Result of one step of the login/register chain: a status (success, fail, cancel or continue),
 * the client's own error code and message, and, where a server answered, its code and message.
 */
public class LoginRegisterChainError {
    public static final int STATUS_SUCCESS = 0;
    public static final int STATUS_FAIL = 1;
    public static final int STATUS_CANCEL = 2;
    public static final int STATUS_CONTINUE = 3;

    private final int status;
    private final int innerErrorCode;
    private final String innerErrorMsg;
    private Integer serverErrorCode;
    private String serverErrorMsg;
    private Integer subErrorCode;
    private String subErrorMsg;
    private int codeLength;

    public LoginRegisterChainError(int status, int innerErrorCode, String innerErrorMsg) {
        this.status = status;
        this.innerErrorCode = innerErrorCode;
        this.innerErrorMsg = innerErrorMsg;
    }

    /**
     * A copy of the base error whose message is the base message filled with the arguments where
     * it holds placeholders, else followed by them.
     */
    public static LoginRegisterChainError format(LoginRegisterChainError base, Object... args) {
        String msg = base.innerErrorMsg;
        if (msg != null && msg.contains("%")) {
            msg = String.format(msg, args);
        } else {
            for (Object arg : args) {
                msg = msg + ", " + arg;
            }
        }
        return new LoginRegisterChainError(base.status, base.innerErrorCode, msg);
    }

    /** A copy of the base error with the given message and the server's answer. */
    public static LoginRegisterChainError create(LoginRegisterChainError base, String innerErrorMsg,
                                                 int serverErrorCode, String serverErrorMsg) {
        LoginRegisterChainError error = new LoginRegisterChainError(base.status, base.innerErrorCode, innerErrorMsg);
        error.setServerErrorCode(serverErrorCode);
        error.setServerErrorMsg(serverErrorMsg);
        return error;
    }

    public int getStatus() {
        return status;
    }

    public boolean isSuccess() {
        return status == STATUS_SUCCESS;
    }

    public boolean isFail() {
        return status == STATUS_FAIL;
    }

    public boolean isCancel() {
        return status == STATUS_CANCEL;
    }

    public boolean isContinue() {
        return status == STATUS_CONTINUE;
    }

    public int getInnerErrorCode() {
        return innerErrorCode;
    }

    public String getInnerErrorMsg() {
        return innerErrorMsg;
    }

    /** The code the caller is told: the server's where it answered, else this client's own. */
    public int getBizErrorCode() {
        return hasServerErrorCode() ? serverErrorCode : innerErrorCode;
    }

    public boolean hasServerErrorCode() {
        return serverErrorCode != null;
    }

    public int getServerErrorCode() {
        return serverErrorCode == null ? 0 : serverErrorCode;
    }

    public void setServerErrorCode(int serverErrorCode) {
        this.serverErrorCode = serverErrorCode;
    }

    public String getServerErrorMsg() {
        return serverErrorMsg;
    }

    public void setServerErrorMsg(String serverErrorMsg) {
        this.serverErrorMsg = serverErrorMsg;
    }

    public boolean hasSubErrorCode() {
        return subErrorCode != null;
    }

    public int getSubErrorCode() {
        return subErrorCode == null ? 0 : subErrorCode;
    }

    public void setSubErrorCode(int subErrorCode) {
        this.subErrorCode = subErrorCode;
    }

    public String getSubErrorMsg() {
        return subErrorMsg;
    }

    public void setSubErrorMsg(String subErrorMsg) {
        this.subErrorMsg = subErrorMsg;
    }

    public int getCodeLength() {
        return codeLength;
    }

    public void setCodeLength(int codeLength) {
        this.codeLength = codeLength;
    }

    @NonNull
    @Override
    public String toString() {
        return "LoginRegisterChainError{status=" + status + ", innerErrorCode=" + innerErrorCode
                + ", innerErrorMsg=" + innerErrorMsg + ", serverErrorCode=" + serverErrorCode
                + ", serverErrorMsg=" + serverErrorMsg + ", subErrorCode=" + subErrorCode
                + ", subErrorMsg=" + subErrorMsg + "}";
    }
}
