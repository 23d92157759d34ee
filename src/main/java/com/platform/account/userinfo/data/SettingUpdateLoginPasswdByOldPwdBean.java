package com.platform.account.userinfo.data;

import androidx.annotation.Keep;

import com.platform.account.base.data.BaseBizkRequestBean;

/** Changing the login password with the old one. */
public class SettingUpdateLoginPasswdByOldPwdBean {

    /** The user's token, the old and new passwords and the user id; signed at creation. */
    @Keep
    public static class Request extends BaseBizkRequestBean<Request> {
        private final String userToken;
        private final String oldLoginPassword;
        private final String newLoginPassword;
        private final String userId;

        public Request(String userToken, String oldLoginPassword, String newLoginPassword, String userId) {
            this.userToken = userToken;
            this.oldLoginPassword = oldLoginPassword;
            this.newLoginPassword = newLoginPassword;
            this.userId = userId;
            super.sign(this);
        }
    }
}
