/*
 * Builds the cloud status query body from a user token and a guid.
 */
package com.platform.account.userinfo.data;

import androidx.annotation.Keep;

import com.platform.account.base.data.BaseBizkRequestBean;

/**
 * description: ocloud状态查询的参数
 */
@Keep
public class CloudStatusParam extends BaseBizkRequestBean<CloudStatusParam> {
    private String userToken;
    private String guid;

    public CloudStatusParam(String userToken, String guid) {
        this.userToken = userToken;
        this.guid = guid;
        // sign is called only after both fields are set, so it sees their values.
        super.sign(this);
    }

}
