/*
 * Holds a timestamp and a signature; toString prints both under the label PreVerifyResponse.
 */
package com.platform.account.wallet.api.bean;

import androidx.annotation.Keep;

@Keep
public class AcPerVerifyResponse {
    public long timeStamp;
    public String sign;

    @Override
    public String toString() {
        return "PreVerifyResponse(timeStamp=" + timeStamp + ", sign=" + sign +')';
    }
}
