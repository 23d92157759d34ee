/*
 * Posts the code the emergency contact received, with the process token and user token. A success
 * answers a ValidateVerificationCodeResult whose process token carries the verification on, and
 * can finally be exchanged for the ticket.
 */
package com.platform.usercenter.old.safe.parser;

import com.platform.account.support.net.constant.UCURLProvider;
import com.platform.usercenter.old.api.bean.CommonResponse;
import com.platform.usercenter.old.net.toolbox.BaseProtocol;
import com.platform.usercenter.old.net.toolbox.BaseProtocolParam;

/**
 * Checks a code that was sent to the emergency contact.
 */
public class SafeValidateEmergencyVerificationCodeProtocol extends BaseProtocol<CommonResponse<ValidateVerificationCodeResult>> {
    /**
     * Each field is written by Gson as a JSON key. processToken comes from the step before this
     * check.
     */
    public static class ValidateEmergencyVerificationCodeParam extends BaseProtocolParam {
        public String processToken;
        public String verificationCode;
        public String userToken;

        public ValidateEmergencyVerificationCodeParam(String processToken, String verificationCode, String userToken) {
            this.processToken = processToken;
            this.verificationCode = verificationCode;
            this.userToken = userToken;
        }

        @Override
        public String getUrl() {
            return UCURLProvider.getMobileHttpsUrl(getOpID());
        }

        /**
         * getUrl passes this op ID to UCURLProvider.
         */
        @Override
        protected int getOpID() {
            return 3000011;
        }
    }
}
