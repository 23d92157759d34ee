package com.platform.account.userinfo.manager.api.bean;

import androidx.annotation.Keep;

/** Answer to a sex update. */
@Keep
public class AcUserSexResponse {
    private String sex;

    public String getSex() {
        return sex;
    }
}
