package com.platform.account.token.manager.api.bean;

import androidx.annotation.Keep;

import java.util.Map;

/**
 * A refreshed secondary token for one calling app.
 */
@Keep
public class AcTokenRefreshResponse {
    public String secondaryToken;
    /** The refreshed secondary tokens, by calling package. */
    public Map<String, String> secondaryTokenMap;
    public String primaryToken;
    public long expireTime;

    /** Why a refresh failed: the server's reason code. */
    @Keep
    public static class ErrorData {
        public String expiredCauseCode;
    }

    /** What a refresh sends. */
    @Keep
    public static class Request {
        public final String ssoid;
        public final String refreshTicket;
        public final String pkgName;

        public Request(String ssoid, String refreshTicket, String pkgName) {
            this.ssoid = ssoid;
            this.refreshTicket = refreshTicket;
            this.pkgName = pkgName;
        }
    }
}
