package com.platform.account.passkey.api.beans;

import androidx.annotation.Keep;

/** Prepares a passkey registration: the verification ticket, its data and the verify key. */
@Keep
public class AcPasskeyRegInfoRequest {
    public final String ticketNo;
    public final String data;
    public final String verifyKey;

    public AcPasskeyRegInfoRequest(String ticketNo, String data, String verifyKey) {
        this.ticketNo = ticketNo;
        this.data = data;
        this.verifyKey = verifyKey;
    }
}
