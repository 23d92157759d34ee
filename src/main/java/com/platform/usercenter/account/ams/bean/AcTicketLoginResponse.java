package com.platform.usercenter.account.ams.bean;

import androidx.annotation.Keep;

/**
 * The answer that goes back to the calling app over IPC: what was done.
 */
@Keep
public class AcTicketLoginResponse {
    private final String message;

    public AcTicketLoginResponse(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
