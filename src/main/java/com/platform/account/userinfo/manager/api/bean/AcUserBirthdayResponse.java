package com.platform.account.userinfo.manager.api.bean;

import androidx.annotation.Keep;

/** Answer to a birthday update. */
@Keep
public class AcUserBirthdayResponse {
    private String birthday;

    public String getBirthday() {
        return birthday;
    }

    /** Error data of a refused birthday update. */
    @Keep
    public static class ErrorData {
        private String message;

        public String getMessage() {
            return message;
        }
    }
}
