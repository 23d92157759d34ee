/*
 * Request body for accepting a family invite, carrying the user token and the family id as a
 * string.
 */
package com.platform.account.family.data.request;

import androidx.annotation.Keep;

import com.platform.account.base.data.BaseBizkRequestBean;

/**
 * 请求bean--接受邀请
 */
@Keep
public class FamilyShareAcceptInvite {

    @Keep
    public static class Request extends BaseBizkRequestBean<Request> {

        /**
         * userToken : string
         * familyId : string
         */
        private String userToken;
        private String familyId;

        public Request(String userToken, String familyId) {
            this.userToken = userToken;
            this.familyId = familyId;
            // sign is called only after every field is assigned, so anything it reads from this
            // object sees the final values; a new field must be set before this call.
            sign(this);
        }

    }

}
