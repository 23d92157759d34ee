package com.platform.account.sign.chain.valid.bean;

import androidx.annotation.Keep;

import java.util.List;

/**
 * The body of the login/register valid step: the process token of the check, the proof to
 * validate and the phone entities collected on the device (empty when none are collected).
 */
@Keep
public class LoginRegisterValidBean {
    private final String processToken;
    private final ILoginRegisterValidContent validContent;
    private final List telEntities;

    public LoginRegisterValidBean(String processToken, ILoginRegisterValidContent validContent, List telEntities) {
        this.processToken = processToken;
        this.validContent = validContent;
        this.telEntities = telEntities;
    }
}
