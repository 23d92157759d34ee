package com.platform.account.sign.login.traffic.bean;

import androidx.annotation.Keep;

/** Asks the server for the masked phone number behind a carrier one-key pre-token. */
@Keep
public class AcFetchPhoneRequest {
    public String token;
    public String ticket;
    public String sessionId;
    public String deviceId;

    public AcFetchPhoneRequest(String token, String ticket, String sessionId, String deviceId) {
        this.token = token;
        this.ticket = ticket;
        this.sessionId = sessionId;
        this.deviceId = deviceId;
    }
}
