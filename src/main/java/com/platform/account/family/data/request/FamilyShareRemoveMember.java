/*
 * Request body for removing a family member, who is identified by memberSsoid, on behalf of the
 * holder of the user token.
 */
package com.platform.account.family.data.request;

import androidx.annotation.Keep;

import com.platform.account.base.data.BaseBizkRequestBean;

/**
 * 请求bean--移除成员
 */
@Keep
public class FamilyShareRemoveMember {

    @Keep
    public static class Request extends BaseBizkRequestBean<Request> {

        /**
         * userToken : string
         * memberSsoid : string
         */
        private String userToken;
        private String memberSsoid;

        public Request(String userToken, String memberSsoid) {
            this.userToken = userToken;
            this.memberSsoid = memberSsoid;
            // Called after both fields are set, so signing sees their final values.
            sign(this);
        }

    }

}
