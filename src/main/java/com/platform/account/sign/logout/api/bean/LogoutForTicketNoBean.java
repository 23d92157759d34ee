package com.platform.account.sign.logout.api.bean;

import androidx.annotation.Keep;

/** The server's answer to a logout request. */
public class LogoutForTicketNoBean {

    @Keep
    public static class Response {
        public boolean success;
    }
}
