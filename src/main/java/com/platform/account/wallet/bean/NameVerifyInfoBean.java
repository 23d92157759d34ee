/*
 * Groups the request and response types of the real-name verification call. Request carries the
 * secondary token, the third party's auth code and its real-name type, and the response and error
 * types reuse the wallet API's types.
 */
package com.platform.account.wallet.bean;

import androidx.annotation.Keep;

import com.platform.account.base.data.BaseBizkRequestBean;
import com.platform.account.wallet.api.bean.AcNameVerifyInfoResponse;

/**
 * Hands the third party's real-name auth code to the server.
 */
public class NameVerifyInfoBean {

    @Keep
    public static class Request extends BaseBizkRequestBean<Request> {
        private final String secondaryToken;
        private final String authCode;
        private final String thirdRealNameType;

        public Request(String secondaryToken, String authCode, String thirdRealNameType) {
            this.secondaryToken = secondaryToken;
            this.authCode = authCode;
            this.thirdRealNameType = thirdRealNameType;
            // sign is called last in the constructor, so the base class signs a request whose
            // three fields are already set.
            super.sign(this);
        }
    }

    @Keep
    public static class VerifyNameStatusResponse extends AcNameVerifyInfoResponse {
    }

    /** What a failed verification hands back: the token of the next step. */
    @Keep
    public static class VerifyNameStatusErrorData extends AcNameVerifyInfoResponse.VerifyNameStatusErrorData {

        public VerifyNameStatusErrorData(String nextProcessToken) {
            super(nextProcessToken);
        }
    }
}
