package com.platform.account.configcenter.api.bean;

import androidx.annotation.Keep;

/**
 * Asks for a configuration newer than the version this app holds.
 */
@Keep
public class VersionRequest {
    private int version;

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }
}
