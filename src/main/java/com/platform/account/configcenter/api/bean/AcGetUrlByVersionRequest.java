package com.platform.account.configcenter.api.bean;

import androidx.annotation.Keep;

/**
 * Asks for the business URL of a key, newer than the version this app holds.
 */
@Keep
public class AcGetUrlByVersionRequest {
    public int version;
    public String urlKey;

    public AcGetUrlByVersionRequest(int version, String urlKey) {
        this.version = version;
        this.urlKey = urlKey;
    }
}
