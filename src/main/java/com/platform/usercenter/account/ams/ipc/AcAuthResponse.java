package com.platform.usercenter.account.ams.ipc;

import androidx.annotation.Keep;

/**
 * The answer of a successful auth process, sent to the calling app as JSON: the biz tokens with
 * their expiry and refresh-advance times, the client id, the device id, the server host, the
 * server time offset (server time minus elapsed realtime, 0 when not synced) and the extra data.
 */
@Keep
public class AcAuthResponse {
    public final String idToken;
    public final String accessToken;
    public final String refreshToken;
    public final String clientId;
    public final String deviceId;
    public final String serverHost;
    public final long accessTokenExp;
    public final long refreshTokenExp;
    public final long accessTokenRfAdv;
    public final long refreshTokenRfAdv;
    public final long serverTimeOffset;
    private String extraDataJson;

    public AcAuthResponse(String idToken, String accessToken, String refreshToken, String clientId, String deviceId,
            String serverHost, long accessTokenExp, long refreshTokenExp, long accessTokenRfAdv, long refreshTokenRfAdv,
            long serverTimeOffset) {
        this.idToken = idToken;
        this.accessToken = accessToken;
        this.refreshToken = refreshToken;
        this.clientId = clientId;
        this.deviceId = deviceId;
        this.serverHost = serverHost;
        this.accessTokenExp = accessTokenExp;
        this.refreshTokenExp = refreshTokenExp;
        this.accessTokenRfAdv = accessTokenRfAdv;
        this.refreshTokenRfAdv = refreshTokenRfAdv;
        this.serverTimeOffset = serverTimeOffset;
    }

    public void setExtraDataJson(String extraDataJson) {
        this.extraDataJson = extraDataJson;
    }
}
