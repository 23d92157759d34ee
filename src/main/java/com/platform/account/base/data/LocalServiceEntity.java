/*
 * Holds six flags about the device's services, each false until its setter is called. The getters
 * use the isX pattern, which gives names like isHasCloud.
 */
package com.platform.account.base.data;

import androidx.annotation.Keep;

/**
 * Which services (cloud, find phone, family share) this device has and supports.
 */
@Keep
public class LocalServiceEntity {
    /**
     * hasService has no matching support flag, and supportFindPhone below has no matching has
     * flag, so the two groups do not pair one to one.
     */
    private boolean hasService;
    private boolean hasCloud;
    private boolean hasFamilyShare;
    /**
     * The support flags are separate from the has flags, so a service can be marked supported
     * while not present.
     */
    private boolean supportCloud;
    private boolean supportFindPhone;
    private boolean supportFamilyShare;

    public boolean isHasService() {
        return hasService;
    }

    public void setHasService(boolean hasService) {
        this.hasService = hasService;
    }

    public boolean isHasCloud() {
        return hasCloud;
    }

    public void setHasCloud(boolean hasCloud) {
        this.hasCloud = hasCloud;
    }

    public boolean isHasFamilyShare() {
        return hasFamilyShare;
    }

    public void setHasFamilyShare(boolean hasFamilyShare) {
        this.hasFamilyShare = hasFamilyShare;
    }

    public boolean isSupportCloud() {
        return supportCloud;
    }

    public void setSupportCloud(boolean supportCloud) {
        this.supportCloud = supportCloud;
    }

    public boolean isSupportFindPhone() {
        return supportFindPhone;
    }

    public void setSupportFindPhone(boolean supportFindPhone) {
        this.supportFindPhone = supportFindPhone;
    }

    public boolean isSupportFamilyShare() {
        return supportFamilyShare;
    }

    public void setSupportFamilyShare(boolean supportFamilyShare) {
        this.supportFamilyShare = supportFamilyShare;
    }
}
