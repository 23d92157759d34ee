package com.platform.usercenter.account.ams.bean;

import androidx.annotation.Keep;

/**
 * The answer that goes back to the calling app over IPC: what was done.
 */
@Keep
public class AcSaveTicketResponse {
    private final String message;

    public AcSaveTicketResponse(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
