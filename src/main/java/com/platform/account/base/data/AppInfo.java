/*
 * Carries the calling app's package, version, business app id, key, trace id and SDK version and
 * type in public fields. fromJson fills them from a JSON string through JsonUtil, and the getters
 * and setters use the same fields.
 */
package com.platform.account.base.data;

import androidx.annotation.Keep;

import com.platform.account.base.utils.data.JsonUtil;

/**
 * App info that an outside app hands in as JSON.
 */
@Keep
public class AppInfo {
    public String packageName;
    /**
     * An int here, while BizAppInfo keeps the app version as a String, so copying between the two
     * needs a conversion.
     */
    public int appVersion;
    public String bizAppId;
    public String bizAppKey;
    public String bizTraceId;
    public String sdkVersionName;
    public String sdkType;

    public static AppInfo fromJson(String json) {
        return JsonUtil.stringToClass(json, AppInfo.class);
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public int getAppVersion() {
        return appVersion;
    }

    public void setAppVersion(int appVersion) {
        this.appVersion = appVersion;
    }

    public String getBizAppId() {
        return bizAppId;
    }

    public void setBizAppId(String bizAppId) {
        this.bizAppId = bizAppId;
    }

    public String getBizAppKey() {
        return bizAppKey;
    }

    public void setBizAppKey(String bizAppKey) {
        this.bizAppKey = bizAppKey;
    }

    public String getBizTraceId() {
        return bizTraceId;
    }

    public void setBizTraceId(String bizTraceId) {
        this.bizTraceId = bizTraceId;
    }
}
