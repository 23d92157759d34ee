/*
 * Request body holding a single country calling code, set once by the constructor and final.
 */
package com.platform.account.sign.dialog.verifymethod.bean;

import androidx.annotation.Keep;

@Keep
public class AcOtpTypeRequest {

    private final String countryCallingCode;

    public AcOtpTypeRequest(String countryCallingCode) {
        this.countryCallingCode = countryCallingCode;
    }
}
