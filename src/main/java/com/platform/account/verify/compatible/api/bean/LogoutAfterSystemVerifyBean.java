/*
 * Groups the request, response and error shapes for a logout call made after system verification.
 * Request stores its six values and then signs itself through its base class. Response checks a
 * sign value it received.
 */
package com.platform.account.verify.compatible.api.bean;

import android.text.TextUtils;

import androidx.annotation.Keep;

import com.platform.account.base.data.BaseBizkRequestBean;

@Keep
public class LogoutAfterSystemVerifyBean {

    @Keep
    public static class Request extends BaseBizkRequestBean<Request> {

        public String ticketNo;
        public int checkType;
        public String userToken;
        public String appId;
        public String businessId;
        public String secondaryToken;

        public Request(String userToken, String appId, String businessId, String ticketNo, int checkType,
                String secondaryToken){
            this.ticketNo = ticketNo;
            this.checkType = checkType;
            this.userToken = userToken;
            this.appId = appId;
            this.businessId = businessId;
            this.secondaryToken = secondaryToken;
            // Called last, after every field is assigned, so whatever the base sign reads from
            // this object sees the final values.
            super.sign(this);
        }

    }

    @Keep
    public static class Response {
        public String sign;

        /**
         * Returns false when this response's sign is null or empty; otherwise the comparison
         * ignores case, so "AB12" matches "ab12", and a null argument gives false.
         */
        public boolean checkResultValidate(String sign) {
            return !TextUtils.isEmpty(this.sign) && this.sign.equalsIgnoreCase(sign);
        }
    }

    @Keep
    public static class ErrorData {
    }
}
