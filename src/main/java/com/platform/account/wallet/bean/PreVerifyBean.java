package com.platform.account.wallet.bean;

import androidx.annotation.Keep;

import com.platform.account.base.data.BaseBizkRequestBean;
import com.platform.account.wallet.api.bean.AcPerVerifyResponse;

/**
 * Asks the server to sign a third-party real-name request (whether the user is verified there).
 */
public class PreVerifyBean {

    @Keep
    public static class Request extends BaseBizkRequestBean<Request> {
        private final String secondaryToken;
        private final String scope;
        private final String state;
        private final String thirdRealNameType;

        public Request(String secondaryToken, String scope, String state, String thirdRealNameType) {
            this.secondaryToken = secondaryToken;
            this.scope = scope;
            this.state = state;
            this.thirdRealNameType = thirdRealNameType;
            super.sign(this);
        }
    }

    /** The signature and its time. */
    @Keep
    public static class PreVerifyResponse extends AcPerVerifyResponse {
    }
}
