package com.platform.account.userinfo.api.bean;

import androidx.annotation.Keep;

/**
 * One third-party account type and, when bound, the bound account's nickname and avatar.
 */
@Keep
public class AcBindResponse {

    public String type;

    public boolean isBind;

    public String nickname;

    public String avatarUrl;

    /**
     * What a failed bind hands back so that it can be retried: the third party and its
     * credentials.
     */
    @Keep
    public static class AcBindErrorData {

        public String thirdPartyType;

        public String code;

        public String accessToken;

        public String ticket;

        public String processToken;
    }
}
