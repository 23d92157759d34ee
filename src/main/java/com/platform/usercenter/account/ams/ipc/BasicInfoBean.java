package com.platform.usercenter.account.ams.ipc;

import androidx.annotation.Keep;

/**
 * Who calls an IPC service: the calling app's package and version, and the business it calls for.
 */
@Keep
public class BasicInfoBean {
    private String pkgName;
    private String pkgVersion;
    private String bizAppKey;
    private String bizAppId;

    public BasicInfoBean(String pkgName, String pkgVersion, String bizAppKey, String bizAppId) {
        this.pkgName = pkgName;
        this.pkgVersion = pkgVersion;
        this.bizAppKey = bizAppKey;
        this.bizAppId = bizAppId;
    }

    public String getPkgName() {
        return pkgName;
    }

    public String getPkgVersion() {
        return pkgVersion;
    }

    public String getBizAppKey() {
        return bizAppKey;
    }

    public String getBizAppId() {
        return bizAppId;
    }

    /** The calling SDK's version; only AcBasicInfoBean carries one. */
    public String getSdkVersion() {
        return null;
    }
}
