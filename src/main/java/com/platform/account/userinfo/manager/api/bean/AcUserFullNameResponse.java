package com.platform.account.userinfo.manager.api.bean;

import androidx.annotation.Keep;

/** Answer to a full-name update. */
@Keep
public class AcUserFullNameResponse {
    private String realName;

    public String getRealName() {
        return realName;
    }
}
