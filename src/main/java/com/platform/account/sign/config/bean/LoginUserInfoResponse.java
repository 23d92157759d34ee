package com.platform.account.sign.config.bean;

import android.text.TextUtils;

import androidx.annotation.Keep;

/**
 * The account a sign-in ticket from another app stands for: its phone number (with its country
 * calling code) and email, so the sign-in page can fill them in.
 */
@Keep
public class LoginUserInfoResponse {
    public String mobile;
    public String countryCallingCode;
    public String email;

    public boolean isSupportPhone() {
        return !TextUtils.isEmpty(mobile);
    }

    public boolean isSupportEmail() {
        return !TextUtils.isEmpty(email);
    }

    public boolean isAvailable() {
        return isSupportPhone() || isSupportEmail();
    }
}
