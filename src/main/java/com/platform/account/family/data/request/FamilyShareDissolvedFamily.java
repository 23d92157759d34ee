/*
 * Request body for dissolving the family; the user token is its only field.
 */
package com.platform.account.family.data.request;

import androidx.annotation.Keep;

import com.platform.account.base.data.BaseBizkRequestBean;

/**
 * 请求bean--解散
 */
@Keep
public class FamilyShareDissolvedFamily {

    @Keep
    public static class Request extends BaseBizkRequestBean<Request> {

        /**
         * userToken : string
         */
        private String userToken;

        public Request(String userToken) {
            this.userToken = userToken;
            // Called after the token is set, so signing sees its final value.
            sign(this);
        }

    }

}
