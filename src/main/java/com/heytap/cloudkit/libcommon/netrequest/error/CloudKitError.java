package com.heytap.cloudkit.libcommon.netrequest.error;

import com.heytap.cloudkit.libcommon.netrequest.bean.CloudBaseResponse;

/**
 * An error of the cloud kit: its code, its message (a format for the errors that createByFormat
 * fills in) and, when the server answered, the server's code and message.
 */
public class CloudKitError {
    public static final CloudKitError NO_ERROR = new CloudKitError(0, "success");
    public static final CloudKitError GET_FUNCTION_SCOPE_ERROR = new CloudKitError(1001,
            "get function scope error, code:%s, msg:%s");
    public static final CloudKitError GET_OPERATION_ERROR = new CloudKitError(1002,
            "get operation data error, code:%s, msg:%s");

    private final int code;
    private final String message;
    private int serverCode;
    private String serverMessage;

    public CloudKitError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    /** A new error with the code of base and its message filled in with args. */
    public static CloudKitError createByFormat(CloudKitError base, Object... args) {
        return new CloudKitError(base.code, String.format(base.message, args));
    }

    public static void setServerRspInfo(CloudKitError error, CloudBaseResponse<?> response) {
        if (error != null && response != null) {
            error.serverCode = response.code;
            error.serverMessage = response.errmsg;
        }
    }

    public boolean isSuccess() {
        return code == NO_ERROR.code;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        return "CloudKitError{code=" + code + ", message='" + message + "', serverCode=" + serverCode
                + ", serverMessage='" + serverMessage + "'}";
    }
}
