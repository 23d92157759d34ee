package com.platform.usercenter.account.ams.ipc;

import androidx.annotation.Keep;

/**
 * The answer of a successful auth call, sent to the calling app as JSON: the biz tokens with their
 * expiry and refresh-advance times, the caller's signature, the device id and the server domain.
 */
@Keep
public class AuthResponse {
    public final String idToken;
    public final String accessToken;
    public final String refreshToken;
    public final String pkgSign;
    public final String deviceId;
    public final String domainUrl;
    public final long accessTokenExp;
    public final long refreshTokenExp;
    public final long accessTokenRfAdv;
    public final long refreshTokenRfAdv;

    public AuthResponse(String idToken, String accessToken, String refreshToken, String pkgSign, String deviceId,
            String domainUrl, long accessTokenExp, long refreshTokenExp, long accessTokenRfAdv, long refreshTokenRfAdv) {
        this.idToken = idToken;
        this.accessToken = accessToken;
        this.refreshToken = refreshToken;
        this.pkgSign = pkgSign;
        this.deviceId = deviceId;
        this.domainUrl = domainUrl;
        this.accessTokenExp = accessTokenExp;
        this.refreshTokenExp = refreshTokenExp;
        this.accessTokenRfAdv = accessTokenRfAdv;
        this.refreshTokenRfAdv = refreshTokenRfAdv;
    }
}
