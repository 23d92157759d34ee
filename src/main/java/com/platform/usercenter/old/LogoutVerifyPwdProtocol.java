/*
 * Posts the user token and password through BaseProtocol and reads back a CommonResponse whose
 * data holds the ticket, the kind of ticket that LogoutAfterVerifyPwdBean.Request takes.
 */
package com.platform.usercenter.old;

import androidx.annotation.Keep;

import com.platform.account.support.net.constant.UCURLProvider;
import com.platform.usercenter.old.api.bean.CommonResponse;
import com.platform.usercenter.old.net.toolbox.BaseProtocol;
import com.platform.usercenter.old.net.toolbox.BaseProtocolParam;

/**
 * Checks the account password before a logout and answers the ticket the logout then carries.
 */
public class LogoutVerifyPwdProtocol extends BaseProtocol<CommonResponse<LogoutVerifyPwdProtocol.LogoutVerifyPwdResult>> {

    /**
     * Gson turns these public fields into the JSON body, so their names are the wire keys.
     */
    public static class LogoutVerifyPwdParam extends BaseProtocolParam {
        public String userToken;
        public String password;

        public LogoutVerifyPwdParam(String userToken, String password) {
            this.userToken = userToken;
            this.password = password;
        }

        @Override
        public String getUrl() {
            return UCURLProvider.getMobileHttpsUrl(getOpID());
        }

        @Override
        protected int getOpID() {
            return 3000010;
        }
    }

    /**
     * Keep preserves the field name that Gson fills by reflection.
     */
    @Keep
    public static class LogoutVerifyPwdResult {
        public String ticketNo;
    }
}
