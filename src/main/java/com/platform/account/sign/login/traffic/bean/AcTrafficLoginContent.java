package com.platform.account.sign.login.traffic.bean;

import androidx.annotation.Keep;

import com.platform.account.sign.chain.valid.bean.ILoginRegisterValidContent;

/**
 * Sign-in proof of the carrier one-key login: the carrier's code for this phone number.
 */
@Keep
public class AcTrafficLoginContent implements ILoginRegisterValidContent {
    private final String code;

    public AcTrafficLoginContent(String code) {
        this.code = code;
    }
}
