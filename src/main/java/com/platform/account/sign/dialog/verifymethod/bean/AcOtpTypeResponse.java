/*
 * Response holding only a public, mutable list of OTP type strings.
 */
package com.platform.account.sign.dialog.verifymethod.bean;

import androidx.annotation.Keep;

import java.util.List;

@Keep
public class AcOtpTypeResponse {
    public List<String> otpTypes;
}
