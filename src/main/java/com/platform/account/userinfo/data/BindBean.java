package com.platform.account.userinfo.data;

import androidx.annotation.Keep;

import com.platform.account.base.data.BaseBizkRequestBean;

/** Binding a third-party account to the signed-in user. */
public class BindBean {

    /** The user's token, the platform type, its authorisation code, the device and the force flag. */
    @Keep
    public static class Request extends BaseBizkRequestBean<Request> {
        private final String userToken;
        private final String type;
        private final String authorizeCode;
        private final String deviceId;
        private final String force;

        public Request(String userToken, String type, String authorizeCode, String deviceId, String force) {
            this.userToken = userToken;
            this.type = type;
            this.authorizeCode = authorizeCode;
            this.deviceId = deviceId;
            this.force = force;
            super.sign(this);
        }
    }

    /** The answer; on failure it carries the server's error data. */
    @Keep
    public static class Response {
        private ErrorData errorData;

        public ErrorData getErrorData() {
            return errorData;
        }

        public void setErrorData(ErrorData errorData) {
            this.errorData = errorData;
        }
    }

    /** The error data the server sends with a refused bind. */
    @Keep
    public static class ErrorData {
    }
}
