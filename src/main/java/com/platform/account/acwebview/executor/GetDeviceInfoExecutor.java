/*
 * Reads device values from Build and DeviceUtil at call time and answers with them in one object.
 */
package com.platform.account.acwebview.executor;

import android.os.Build;

import androidx.annotation.Keep;

import com.jalrovik.jsapi.JsApiCallback;
import com.jalrovik.jsapi.JsApiExecutorInfo;
import com.jalrovik.jsapi.JsApiHost;
import com.jalrovik.jsapi.JsApiRequest;
import com.platform.account.base.utils.os.DeviceUtil;
import com.platform.account.webview.executor.base.BaseJsApiExecutor;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * This device: model, brand, Android and OS versions, region, language and whether it is a pad.
 */
@JsApiExecutorInfo(product = "account", method = "getDeviceInfo")
@Keep
public class GetDeviceInfoExecutor extends BaseJsApiExecutor {

    @Override
    public void handleJsApi(JsApiHost host, JsApiRequest request, JsApiCallback callback) {
        try {
            JSONObject info = new JSONObject();
            info.put("model", Build.MODEL);
            // The brand is read through DeviceUtil with a context, unlike the raw Build.BRAND in
            // GetClientHeaderV3's header.
            info.put("brand", DeviceUtil.getBrand(host.getActivity()));
            info.put("androidVersion", Build.VERSION.RELEASE);
            // sdkInt is the API level as a number, while androidVersion is the release string.
            info.put("sdkInt", Build.VERSION.SDK_INT);
            // osVersion and romVersion come from two different DeviceUtil reads and are sent side
            // by side.
            info.put("osVersion", DeviceUtil.getOsVersion());
            info.put("romVersion", DeviceUtil.getRomBuildOtaVersion());
            info.put("region", DeviceUtil.getRegion());
            info.put("language", DeviceUtil.getLanguageTag(host.getActivity()));
            info.put("isPad", DeviceUtil.isPad());
            invokeSuccess(callback, info);
        } catch (JSONException e) {
            invokeFailed(callback, e);
        }
    }
}
