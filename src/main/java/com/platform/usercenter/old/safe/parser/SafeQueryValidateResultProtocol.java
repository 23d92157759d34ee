/*
 * Posts the last process token with the user token. A successful CommonResponse carries the ticket
 * in data.ticketNo.
 */
package com.platform.usercenter.old.safe.parser;

import com.platform.account.support.net.constant.UCURLProvider;
import com.platform.usercenter.old.api.bean.CommonResponse;
import com.platform.usercenter.old.net.toolbox.BaseProtocol;
import com.platform.usercenter.old.net.toolbox.BaseProtocolParam;

/**
 * Exchanges the process token of a passed verification for its ticket.
 */
public class SafeQueryValidateResultProtocol extends BaseProtocol<CommonResponse<SafeQueryValidateResultProtocol.QueryValidateResultResult>> {
    /**
     * processToken should be the one answered by the last passed check, such as
     * ValidateVerificationCodeResult's.
     */
    public static class QueryValidateResultParam extends BaseProtocolParam {
        public String processToken;
        public String userToken;

        public QueryValidateResultParam(String processToken, String userToken) {
            this.processToken = processToken;
            this.userToken = userToken;
        }

        @Override
        public String getUrl() {
            return UCURLProvider.getMobileHttpsUrl(getOpID());
        }

        /**
         * getUrl gives this op ID to UCURLProvider.
         */
        @Override
        protected int getOpID() {
            return 3000002;
        }
    }

    /**
     * Gson fills ticketNo from the data object of the answer.
     */
    public static class QueryValidateResultResult {
        public String ticketNo;
    }
}
