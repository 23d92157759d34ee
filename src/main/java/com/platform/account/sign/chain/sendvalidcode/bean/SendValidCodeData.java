package com.platform.account.sign.chain.sendvalidcode.bean;

import androidx.annotation.Keep;

/**
 * The answer to a send-valid-code request: how many digits the code that was sent has.
 */
@Keep
public class SendValidCodeData {
    private int codeLength;

    public int getCodeLength() {
        return codeLength;
    }
}
