package com.platform.usercenter.old.safe.parser;

import androidx.annotation.Keep;

/** Answer of a sent verification code: the next process token and the code's length. */
@Keep
public class GetVerificationCodeResult {
    public String processToken;
    public int codeLength;
}
