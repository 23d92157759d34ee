package com.platform.account.acwebview.executor;

import android.text.TextUtils;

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
 * The server domain for the page's "region" (the device's when none is given). This app has one
 * account server for every region, the one its URL setting names, so that is the answer.
 */
@JsApiExecutorInfo(product = "account", method = "updateDomainByRegion")
@Keep
public class UpdateDomainExecutor extends BaseJsApiExecutor {

    @Override
    public void handleJsApi(JsApiHost host, JsApiRequest request, JsApiCallback callback) {
        String region = request.getString("region", "");
        try {
            JSONObject domain = GetDomainExecutor.currentDomain();
            domain.put("region", TextUtils.isEmpty(region) ? DeviceUtil.getRegion() : region);
            invokeSuccess(callback, domain);
        } catch (JSONException e) {
            invokeFailed(callback, e);
        }
    }
}
