/*
 * Body of the update-sex call, holding the sex as a string; the no-argument constructor leaves it
 * null.
 */
package com.platform.account.userinfo.manager.api.bean;

import androidx.annotation.Keep;

/** Request to set the sex. */
@Keep
public class AcUserSexRequest {
    private String sex;

    public AcUserSexRequest() {
    }

    public AcUserSexRequest(String sex) {
        this.sex = sex;
    }

    public String getSex() {
        return sex;
    }
}
