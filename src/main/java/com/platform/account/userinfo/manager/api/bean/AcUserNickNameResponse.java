package com.platform.account.userinfo.manager.api.bean;

import androidx.annotation.Keep;

/** Answer to a nickname update. */
@Keep
public class AcUserNickNameResponse {
    private String userName;

    public String getUserName() {
        return userName;
    }
}
