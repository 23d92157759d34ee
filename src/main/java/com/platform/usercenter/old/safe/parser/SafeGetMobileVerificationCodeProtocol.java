/*
 * Posts the process token and user token to request an SMS code. A success answers a
 * GetVerificationCodeResult with the next process token and the length of the code the user will
 * type.
 */
package com.platform.usercenter.old.safe.parser;

import com.platform.account.support.net.constant.UCURLProvider;
import com.platform.usercenter.old.api.bean.CommonResponse;
import com.platform.usercenter.old.net.toolbox.BaseProtocol;
import com.platform.usercenter.old.net.toolbox.BaseProtocolParam;

/**
 * Sends a verification code by SMS to the account's bound mobile.
 */
public class SafeGetMobileVerificationCodeProtocol extends BaseProtocol<CommonResponse<GetVerificationCodeResult>> {
    /**
     * Gson writes both fields as JSON keys under these names.
     */
    public static class GetMobileVerificationCodeParam extends BaseProtocolParam {
        public String processToken;
        public String userToken;

        public GetMobileVerificationCodeParam(String processToken, String userToken) {
            this.processToken = processToken;
            this.userToken = userToken;
        }

        @Override
        public String getUrl() {
            return UCURLProvider.getMobileHttpsUrl(getOpID());
        }

        /**
         * getUrl hands this op ID to UCURLProvider.
         */
        @Override
        protected int getOpID() {
            return 3000005;
        }
    }
}
