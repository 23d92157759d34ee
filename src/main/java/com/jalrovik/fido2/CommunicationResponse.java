package com.jalrovik.fido2;

import android.content.Intent;

/**
 * The reply of the FIDO2 activity to one request.
 */
public final class CommunicationResponse {
    public final Intent intent;

    public CommunicationResponse(Intent intent) {
        this.intent = intent;
    }

    @Override
    public String toString() {
        return "CommunicationResponse{intent=" + intent + "}";
    }
}
