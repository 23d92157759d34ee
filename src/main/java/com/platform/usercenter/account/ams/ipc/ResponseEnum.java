/*
 * Maps each outcome of an IPC call to the int code and short remark that go back to the calling
 * app. ResultHelper.getSuccessResult puts SUCCESS's pair into the answer bundle under the code and
 * msg keys.
 */
package com.platform.usercenter.account.ams.ipc;

/**
 * The result codes that the IPC services hand back to calling apps, each with a remark.
 */
public enum ResponseEnum {
    /**
     * Zero is the only success code. The failures run without gaps from -1001 down to -1026, and
     * each is distinct, since the caller sees only the number.
     */
    SUCCESS(0, "success"),
    CANCEL(-1001, "cancel"),
    NETWORK_DATA_NULL(-1002, "network data null"),
    NETWORK_UNKNOWN_ERROR(-1003, "network unknown error"),
    AUTH_LOGIN_ERROR(-1004, "auth login error"),
    AUTH_REQ_PARAMS_NULL(-1005, "auth req params null"),
    AUTH_CALLED_FREQUENTLY_ERROR(-1006, "auth called frequently error"),
    AUTH_VERIFY_ERROR(-1007, "auth verify error"),
    AUTH_NOT_SHOW_PAGE(-1008, "auth not show page"),
    ERROR_JUMP_IN_BACKGROUND(-1009, "error jump in background"),
    ERROR_JUMP_UNKNOWN(-1010, "error jump unknown"),
    ERROR_UNKNOWN_INNER_ERROR(-1011, "error unknown inner error"),
    OAUTH_H5_DATA_ERROR(-1012, "oauth h5 data error"),
    OAUTH_H5_NO_RESPONSE(-1013, "oauth h5 no response"),
    OAUTH_H5_OPERATE_FAILED(-1014, "oauth h5 operate failed"),
    OAUTH_NO_LOGIN_ERROR(-1015, "oauth no login error"),
    BACKUP_CTA_NOT_PASS(-1016, "backup cta not pass"),
    BACKUP_NO_NETWORK(-1017, "backup no network"),
    BACKUP_APP_READ_TICKET_ERROR(-1018, "backup app read ticket error"),
    BACKUP_GUID_IS_NULL(-1019, "backup guid is null"),
    BACKUP_ENCRYPT_ERROR(-1020, "backup encrypt error"),
    MOVE_HOME_SSOID_IS_NULL(-1021, "move home ssoid is null"),
    MOVE_HOME_SSOID_ENCRYPT_ERROR(-1022, "move home ssoid encrypt error"),
    VERIFY_RESULT_CODE_CANCEL(-1023, "verify result code cancel"),
    COMPLETE_RESULT_CODE_EXIST(-1024, "complete result code exist"),
    COMPLETE_RESULT_CODE_CANCEL(-1025, "complete result code cancel"),
    REFRESH_V1_TOKEN_FREQUENTLY_ERROR(-1026, "refresh v1 token frequently error");

    /**
     * Set once for each constant. The enum has no lookup from a code back to its constant.
     */
    private final int code;
    private final String remark;

    ResponseEnum(int code, String remark) {
        this.code = code;
        this.remark = remark;
    }

    public int getCode() {
        return code;
    }

    /**
     * Lower-case text sent as the message next to the code; for example, CANCEL gives -1001 with
     * "cancel".
     */
    public String getRemark() {
        return remark;
    }
}
