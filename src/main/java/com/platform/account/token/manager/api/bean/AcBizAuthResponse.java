package com.platform.account.token.manager.api.bean;

import androidx.annotation.Keep;

/**
 * The server's answer to a biz auth: the tokens the calling app's business gets for the signed-in
 * account, the device id, and extra data passed through to the caller as JSON.
 */
@Keep
public class AcBizAuthResponse {
    private AcBizToken bizToken;
    private String deviceId;
    private String extraDataJson;

    public AcBizToken getBizToken() {
        return bizToken;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getExtraDataJson() {
        return extraDataJson;
    }

    @Keep
    public static class AcBizToken {
        public String idToken;
        public String accessToken;
        public String refreshToken;
        public long accessTokenExp;
        public long refreshTokenExp;
        public long accessTokenRfAdv;
        public long refreshTokenRfAdv;
    }

    /** Which business asks: the calling app's package, its appId and appKey. */
    @Keep
    public static class Request {
        public final String pkgName;
        public final String appId;
        public final String appKey;

        public Request(String pkgName, String appId, String appKey) {
            this.pkgName = pkgName;
            this.appId = appId;
            this.appKey = appKey;
        }
    }
}
