package com.platform.account.base.utils.app;

import android.os.Build;

import org.json.JSONException;
import org.json.JSONObject;

/** The device's env params sent with requests made for other apps, as JSON. */
public final class EnvInfoHelper {
    private EnvInfoHelper() {
    }

    public static String getDeviceEnvInfo() {
        try {
            return new JSONObject().put("model", Build.MODEL).put("brand", Build.BRAND)
                    .put("osVersion", Build.VERSION.RELEASE).put("sdkInt", Build.VERSION.SDK_INT).toString();
        } catch (JSONException e) {
            return "{}";
        }
    }
}
