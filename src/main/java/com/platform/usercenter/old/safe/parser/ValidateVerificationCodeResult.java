package com.platform.usercenter.old.safe.parser;

import androidx.annotation.Keep;

/** Answer of a checked verification code: the process token of the next step. */
@Keep
public class ValidateVerificationCodeResult {
    public String processToken;
}
