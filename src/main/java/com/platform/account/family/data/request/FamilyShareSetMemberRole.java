/*
 * Request body for changing a member's role within a family. The role string is sent as given,
 * while the member list maps GROWNUP, CHILD and FRIEND to labels.
 */
package com.platform.account.family.data.request;

import androidx.annotation.Keep;

import com.platform.account.base.data.BaseBizkRequestBean;

/**
 * 请求bean--设置角色
 */
@Keep
public class FamilyShareSetMemberRole {

    @Keep
    public static class Request extends BaseBizkRequestBean<Request> {

        /**
         * userToken : string
         * memberSsoid : string
         * familyId : String
         * role : string
         */
        private String userToken;
        private String memberSsoid;
        private String familyId;
        private String role;

        public Request(String userToken, String memberSsoid, String familyId, String role) {
            this.userToken = userToken;
            this.memberSsoid = memberSsoid;
            this.familyId = familyId;
            this.role = role;
            // Called after all four fields are set, so signing sees their final values.
            sign(this);
        }

    }

}
