package com.platform.account.support.newnet.bean;

import androidx.annotation.Keep;

import com.platform.account.db.userinfo.table.AcUserInfo;

/**
 * Why a sign-in token is no longer valid, as the server tells it.
 */
public class TokenStatusBean {

    @Keep
    public static class Request {
        public final String ssoid;

        public Request(String ssoid) {
            this.ssoid = ssoid;
        }
    }

    @Keep
    public static class Response {
        public String ssoid;
        public String avatarUrl;
        public String expiredCauseTitle;
        public String expiredCauseCode;
        public String boundMobile;
        public String boundEmail;
        public String countryCallingCode;
        /** Filled on the device after the answer: whether find-phone is on. */
        public boolean isFindPhoneOpen;
        /** Filled on the device after the answer: the stored user info. */
        public AcUserInfo acUserInfo;
    }
}
