/*
 * Request body for ignoring a family invite, holding the user token and the family id as a string.
 */
package com.platform.account.family.data.request;

import androidx.annotation.Keep;

import com.platform.account.base.data.BaseBizkRequestBean;

/**
 * 请求bean--忽略邀请
 */
@Keep
public class FamilyShareIgnoreInvite {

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
            // Called after both fields are set, so signing sees their final values.
            sign(this);
        }

    }

}
