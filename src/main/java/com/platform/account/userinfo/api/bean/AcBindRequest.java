package com.platform.account.userinfo.api.bean;

import androidx.annotation.Keep;

/**
 * Binds a third-party account: its type and the credentials its sign-in gave.
 */
@Keep
public class AcBindRequest {

    public String thirdPartyType;

    public String code;

    public String accessToken;
}
