/*
 * Request body for revoking a sent invite; the target is named by memberSsoid, not by a message id
 * or family id.
 */
package com.platform.account.family.data.request;

import androidx.annotation.Keep;

import com.platform.account.base.data.BaseBizkRequestBean;

/**
 * 请求bean--撤销邀请
 */
@Keep
public class FamilyShareRevokeInvite {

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
