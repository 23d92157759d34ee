package com.platform.account.external.business.config.data;

import androidx.annotation.Keep;

/**
 * The cloud service's state as CloudStatusManager hands it on: the answer code, whether the
 * cloud is on ("1") or off ("0"), and the title the cloud app gives the entry.
 */
@Keep
public class CloudStatusBean {

    private String code;

    private String isCloudOpen;

    private String cloudTitle;

    public String getCode() {
        return code;
    }

    public String getIsCloudOpen() {
        return isCloudOpen;
    }

    public String getCloudTitle() {
        return cloudTitle;
    }
}
