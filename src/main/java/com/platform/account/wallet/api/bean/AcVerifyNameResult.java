/*
 * Carries a result code, a message and a next-process token, each assigned by the constructor and
 * public for direct reading.
 */
package com.platform.account.wallet.api.bean;

import androidx.annotation.Keep;

@Keep
public class AcVerifyNameResult {
    public String code;
    public String msg;
    public String nextProcessToken;

    public AcVerifyNameResult(String code, String msg, String nextProcessToken) {
        this.code = code;
        this.msg = msg;
        this.nextProcessToken = nextProcessToken;
    }
}
