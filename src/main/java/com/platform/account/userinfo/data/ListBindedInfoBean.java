package com.platform.account.userinfo.data;

import androidx.annotation.Keep;

import com.platform.account.base.data.BaseBizkRequestBean;

/** The third-party accounts bound to the signed-in user. */
public class ListBindedInfoBean {

    /** The user's token; signed at creation. */
    @Keep
    public static class Request extends BaseBizkRequestBean<Request> {
        private final String userToken;

        public Request(String userToken) {
            this.userToken = userToken;
            super.sign(this);
        }
    }

    /** One third-party platform: its type, name and icon, and the bound account if any. */
    @Keep
    public static class Response {
        public String type;
        public String thirdPlatformName;
        public int icon;
        public String avatarUrl;
        public String id;
        public String nickname;
        public boolean bind;
    }
}
