package com.platform.account.security.bean;

import androidx.annotation.Keep;

/**
 * Reply of get-online-device-code: the code a trusted device shows to let a new sign-in through.
 */
@Keep
public class TrustedDeviceCode {
    private String validateCode;
    private String deviceName;
    private String validateBusinessType;

    public String getValidateCode() {
        return validateCode;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public String getValidateBusinessType() {
        return validateBusinessType;
    }
}
