package com.platform.account.base.data;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The environment of a request made for another app: this app's package, the device env params,
 * and the calling business (appId, appKey, package and its signature). toString gives it as JSON.
 */
public class EnvInfo {
    private final String hostPackage;
    private String envParam;
    private String appId;
    private String appKey;
    private String pkgName;
    private String pkgSign;

    public EnvInfo(Context context) {
        hostPackage = context == null ? "" : context.getPackageName();
    }

    public void setEnvParam(String envParam) {
        this.envParam = envParam;
    }

    public void setBizInfo(String appId, String appKey, String pkgName, String pkgSign) {
        this.appId = appId;
        this.appKey = appKey;
        this.pkgName = pkgName;
        this.pkgSign = pkgSign;
    }

    @Override
    public String toString() {
        try {
            return new JSONObject().put("hostPackage", hostPackage).put("envParam", envParam).put("appId", appId)
                    .put("appKey", appKey).put("pkgName", pkgName).put("pkgSign", pkgSign).toString();
        } catch (JSONException e) {
            return "{}";
        }
    }
}
