package com.platform.account.userinfo.data;

import androidx.annotation.Keep;

import com.platform.account.base.data.BaseBizkRequestBean;

/** The security centre score query: the request for the signed-in user and the score answered. */
public class SettingGetSafeCenterScoreBean {

    /** The user's token and whether privacy items and a report are wanted; signed at creation. */
    @Keep
    public static class Request extends BaseBizkRequestBean<Request> {
        private final String userToken;
        private final boolean isPrivacy;
        private final boolean report;

        public Request(String userToken, boolean isPrivacy, boolean report) {
            this.userToken = userToken;
            this.isPrivacy = isPrivacy;
            this.report = report;
            super.sign(this);
        }
    }

    /** The score and its status (WARN, DANGER or a safe status). */
    @Keep
    public static class Response {
        private String score;
        private String status;

        public String getScore() {
            return score;
        }

        public String getStatus() {
            return status;
        }
    }
}
