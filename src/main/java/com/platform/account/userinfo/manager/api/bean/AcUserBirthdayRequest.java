/*
 * Carries the birthday string, formatted by the caller, for the update-birthday body; the
 * no-argument constructor leaves it null.
 */
package com.platform.account.userinfo.manager.api.bean;

import androidx.annotation.Keep;

/** Request to set the birthday. */
@Keep
public class AcUserBirthdayRequest {
    private String birthday;

    public AcUserBirthdayRequest() {
    }

    public AcUserBirthdayRequest(String birthday) {
        this.birthday = birthday;
    }

    public String getBirthday() {
        return birthday;
    }
}
