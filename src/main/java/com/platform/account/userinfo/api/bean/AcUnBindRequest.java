package com.platform.account.userinfo.api.bean;

import androidx.annotation.Keep;

/**
 * Unbinds the third-party account of this type.
 */
@Keep
public class AcUnBindRequest {

    public String thirdPartyType;
}
