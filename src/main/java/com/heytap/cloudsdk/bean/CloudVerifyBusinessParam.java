/*
 * Holds four strings, mk, ms, businessId and appId, that are set once in the constructor. The
 * class exposes only getters and has no setters, so a built instance keeps the values it was
 * given.
 */
package com.heytap.cloudsdk.bean;

import androidx.annotation.Keep;

@Keep
public class CloudVerifyBusinessParam {

    private String mk;
    private String ms;
    private String businessId;
    private String appId;

    public CloudVerifyBusinessParam(String mk, String ms, String businessId, String appId) {
        this.mk = mk;
        this.ms = ms;
        this.businessId = businessId;
        this.appId = appId;
    }

    public String getAppId() {
        return this.appId;
    }

    public String getBusinessId() {
        return this.businessId;
    }

    public String getMk() {
        return this.mk;
    }

    public String getMs() {
        return this.ms;
    }

    @Override
    public String toString() {
        // Prints all four fields in constructor order, each quoted; a null field appears as
        // 'null'.
        return "CloudVerifyBusinessParam{"
                + "mk='" + this.mk
                + "', ms='" + this.ms
                + "', businessId='" + this.businessId
                + "', appId='" + this.appId + "'}";
    }
}
