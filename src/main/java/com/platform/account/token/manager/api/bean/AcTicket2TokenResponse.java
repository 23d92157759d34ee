package com.platform.account.token.manager.api.bean;

import androidx.annotation.Keep;

/** The signed-in account that a sign-in ticket is exchanged for: who it is and its tokens. */
@Keep
public class AcTicket2TokenResponse {
    public String ssoid;
    public String accountName;
    public String userName;
    public String avatar;
    public String country;
    public String primaryToken;
    public String refreshTicket;
    public long autoTokenExpirationTime;

    /** The request: the sign-in run's process token and ticket. */
    @Keep
    public static class Request {
        public final String processToken;
        public final String ticket;

        public Request(String processToken, String ticket) {
            this.processToken = processToken;
            this.ticket = ticket;
        }
    }
}
