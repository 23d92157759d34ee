/*
 * Posts a process token and the user token through BaseProtocol. The answer's
 * GetVerificationCodeResult carries the process token for the next step and the expected code
 * length.
 */
package com.platform.usercenter.old.safe.parser;

import com.platform.account.support.net.constant.UCURLProvider;
import com.platform.usercenter.old.api.bean.CommonResponse;
import com.platform.usercenter.old.net.toolbox.BaseProtocol;
import com.platform.usercenter.old.net.toolbox.BaseProtocolParam;

/**
 * Sends a verification code by mail to the account's bound email.
 */
public class SafeGetEmailVerificationCodeProtocol extends BaseProtocol<CommonResponse<GetVerificationCodeResult>> {
    /**
     * Both fields go into the JSON body under their own names.
     */
    public static class GetEmailVerificationCodeParam extends BaseProtocolParam {
        public String processToken;
        public String userToken;

        public GetEmailVerificationCodeParam(String processToken, String userToken) {
            this.processToken = processToken;
            this.userToken = userToken;
        }

        @Override
        public String getUrl() {
            return UCURLProvider.getMobileHttpsUrl(getOpID());
        }

        /**
         * getUrl passes this op ID to UCURLProvider to get the endpoint.
         */
        @Override
        protected int getOpID() {
            return 3000006;
        }
    }
}
