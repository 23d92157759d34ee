/*
 * Defines the request and response bodies for the business-URL query. @Keep protects both from
 * code shrinking.
 */
package com.platform.account.sign.invalid;

import androidx.annotation.Keep;

import com.platform.account.base.data.BaseBizkRequestBean;

@Keep
public class GetFreezeUrlBean extends BaseBizkRequestBean<GetFreezeUrlBean> {

    @Keep
    public static class Request extends BaseBizkRequestBean<Request> {
        /**
         * Fixed business type that every request carries.
         */
        private final String businessType = "selfFreezeLinkUrl";

        /**
         * Field initializers run before this constructor body, so businessType is already set when
         * sign(this) is called.
         */
        public Request() {
            super.sign(this);
        }
    }

    @Keep
    public static class Response {
        private String type;

        private String requestUrl;

        public String getRequestUrl() {
            return requestUrl;
        }

        public void setRequestUrl(String requestUrl) {
            this.requestUrl = requestUrl;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }
    }
}
