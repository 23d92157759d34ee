package com.platform.usercenter.account.ams.ipc;

import androidx.annotation.Keep;

/** Who calls an IPC service, with the version of the account SDK the calling app carries. */
@Keep
public class AcBasicInfoBean extends BasicInfoBean {
    private String sdkVersion;

    public AcBasicInfoBean(String pkgName, String pkgVersion, String bizAppKey, String bizAppId, String sdkVersion) {
        super(pkgName, pkgVersion, bizAppKey, bizAppId);
        this.sdkVersion = sdkVersion;
    }

    public String getSdkVersion() {
        return sdkVersion;
    }
}
