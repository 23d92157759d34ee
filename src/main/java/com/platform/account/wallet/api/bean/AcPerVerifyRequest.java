/*
 * Carries scope, state and a third-party real-name type in public fields that the constructor sets
 * and that can be reassigned afterwards.
 */
package com.platform.account.wallet.api.bean;

import androidx.annotation.Keep;

@Keep
public class AcPerVerifyRequest {

    public String scope;
    public String state;

    public String thirdRealNameType;

    public AcPerVerifyRequest(String scope, String state, String thirdRealNameType) {
        this.scope = scope;
        this.state = state;
        this.thirdRealNameType = thirdRealNameType;
    }
}
