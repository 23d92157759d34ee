package com.platform.account.third.api;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Third-party and carrier sign-in providers. A provider that signs in through its own app is
 * available only where that app is installed; the others need no app.
 */
public enum ThirdOauthType {
    WEI_XIN("WX", "com.tencent.mm"),
    KOU_KOU("QQ", "com.tencent.mobileqq"),
    GG("GG", "com.google.android.gms"),
    LN("LN", "jp.naver.line.android"),
    FB("FB", "com.facebook.katana"),
    W_AUTH("WAUTH", null),
    WB_CLOUD_FACE("FACE", null),
    MOBILE_CM("CM", null),
    MOBILE_CU("CU", null),
    MOBILE_CT("CT", null);

    private final String text;
    private final String appPackage;

    ThirdOauthType(String text, String appPackage) {
        this.text = text;
        this.appPackage = appPackage;
    }

    public String getText() {
        return text;
    }

    public boolean isApkAvailable(Context context) {
        if (appPackage == null) {
            return true;
        }
        try {
            context.getPackageManager().getPackageInfo(appPackage, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
