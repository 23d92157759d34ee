package com.heytap.cloudkit.libsync.service;

/**
 * The cloud functions this account may use, as the server answered; currentSaveTime is when the
 * answer was stored, so that it expires after the server config's TTL.
 */
public class FunctionScopeRsp {
    private long currentSaveTime;

    public long getCurrentSaveTime() {
        return currentSaveTime;
    }

    public void setCurrentSaveTime(long currentSaveTime) {
        this.currentSaveTime = currentSaveTime;
    }
}
