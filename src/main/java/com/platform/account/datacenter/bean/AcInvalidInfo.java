/*
 * Holds, unchanged after construction, whether the stored token is marked invalid and its expiry
 * cause code, which is null when there is no token row.
 */
package com.platform.account.datacenter.bean;

import androidx.annotation.Keep;

/**
 * Whether the signed-in account's token was found invalid, and why.
 */
@Keep
public class AcInvalidInfo {
    private final boolean tokenInvalid;
    private final String expiredCauseCode;

    public AcInvalidInfo(boolean tokenInvalid, String expiredCauseCode) {
        this.tokenInvalid = tokenInvalid;
        this.expiredCauseCode = expiredCauseCode;
    }

    public boolean isTokenInvalid() {
        return tokenInvalid;
    }

    public String getExpiredCauseCode() {
        return expiredCauseCode;
    }
}
