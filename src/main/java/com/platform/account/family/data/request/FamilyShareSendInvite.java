/*
 * Request body for sending a family invite to a contact given by calling code, mobile number and
 * email, together with the sender's user token.
 */
package com.platform.account.family.data.request;

import androidx.annotation.Keep;

import com.platform.account.base.data.BaseBizkRequestBean;

/**
 * 请求bean--发送邀请
 */
@Keep
public class FamilyShareSendInvite {

    @Keep
    public static class Request extends BaseBizkRequestBean<Request> {

        /**
         * userToken : string
         * countryCallingCode : string
         * mobile : string
         * email : string
         */
        private String userToken;
        private String countryCallingCode;
        private String mobile;
        private String email;

        public Request(String userToken, String countryCallingCode, String mobile, String email) {
            this.userToken = userToken;
            this.countryCallingCode = countryCallingCode;
            this.mobile = mobile;
            this.email = email;
            // Called only after all four fields are set, so signing sees every value, including
            // any passed as null.
            sign(this);
        }

    }

}
