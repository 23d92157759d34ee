/*
 * Request body for leaving a family, holding the user token and the family id.
 */
package com.platform.account.family.data.request;

import androidx.annotation.Keep;

import com.platform.account.base.data.BaseBizkRequestBean;

/**
 * 请求bean--退出
 */
@Keep
public class FamilyShareQuitFamily {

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
