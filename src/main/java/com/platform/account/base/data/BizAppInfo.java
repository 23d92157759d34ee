/*
 * Holds the calling business app's package, version, app id, key and trace id, and optionally the
 * calling SDK's version name and type. Every field is private and has only a getter, so values are
 * set only by a constructor. The longer constructors chain down to the five-argument one and then
 * add the SDK fields.
 */
package com.platform.account.base.data;

import androidx.annotation.Keep;

/**
 * The calling (business) app of a request: package, version, app id and key, trace id.
 */
@Keep
public class BizAppInfo {
    private String packageName;
    private String appVersion;
    private String bizAppId;
    private String bizAppKey;
    private String bizTraceId;
    private String sdkVersionName;
    private String sdkType;

    /**
     * Leaves every field null.
     */
    public BizAppInfo() {
    }

    public BizAppInfo(String packageName, String appVersion, String bizAppId, String bizAppKey, String bizTraceId) {
        this.packageName = packageName;
        this.appVersion = appVersion;
        this.bizAppId = bizAppId;
        this.bizAppKey = bizAppKey;
        this.bizTraceId = bizTraceId;
    }

    /** With the calling SDK's version and no SDK type (AuthExecutor's silent auth). */
    public BizAppInfo(String packageName, String appVersion, String bizAppId, String bizAppKey, String bizTraceId,
                      String sdkVersionName) {
        // Passes null as sdkType, so getSdkType returns null for objects built this way.
        this(packageName, appVersion, bizAppId, bizAppKey, bizTraceId, sdkVersionName, null);
    }

    public BizAppInfo(String packageName, String appVersion, String bizAppId, String bizAppKey, String bizTraceId,
                      String sdkVersionName, String sdkType) {
        // Sets the five shared fields first and then the two SDK fields, so all constructors
        // assign the core fields the same way.
        this(packageName, appVersion, bizAppId, bizAppKey, bizTraceId);
        this.sdkVersionName = sdkVersionName;
        this.sdkType = sdkType;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public String getBizAppId() {
        return bizAppId;
    }

    public String getBizAppKey() {
        return bizAppKey;
    }

    public String getBizTraceId() {
        return bizTraceId;
    }

    public String getSdkVersionName() {
        return sdkVersionName;
    }

    public String getSdkType() {
        return sdkType;
    }
}
