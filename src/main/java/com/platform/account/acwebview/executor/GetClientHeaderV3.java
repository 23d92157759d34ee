/*
 * buildHeader is the one source of the client's header set, and GetClientContextExecutor and
 * GetHeaderJsonExecutor reuse it. A key changed here therefore changes the answer of all three
 * calls. The JS call here returns the object as built.
 */
package com.platform.account.acwebview.executor;

import android.content.Context;
import android.os.Build;

import androidx.annotation.Keep;

import com.jalrovik.jsapi.JsApiCallback;
import com.jalrovik.jsapi.JsApiExecutorInfo;
import com.jalrovik.jsapi.JsApiHost;
import com.jalrovik.jsapi.JsApiRequest;
import com.platform.account.base.utils.app.AppInfoUtil;
import com.platform.account.base.utils.os.AccountStdIdUtil;
import com.platform.account.base.utils.os.DeviceUtil;
import com.platform.account.webview.executor.base.BaseJsApiExecutor;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The headers this client sends with its own requests (app, version, device, locale, region and
 * its open ids), for a page that calls the account server itself.
 */
@JsApiExecutorInfo(product = "account", method = "getClientHeader")
@Keep
public class GetClientHeaderV3 extends BaseJsApiExecutor {

    /**
     * Builds a new object on each call from values read at that moment, with nothing cached. If a
     * source returns null, JSONObject.put drops that key instead of failing.
     */
    public static JSONObject buildHeader(Context context) throws JSONException {
        JSONObject header = new JSONObject();
        header.put("X-Client-Package", AppInfoUtil.getPackageName(context));
        // The version code goes out as a string, so 80100 is sent as "80100", not as a number.
        header.put("X-App-Version", String.valueOf(AppInfoUtil.getVersionCode(context)));
        // Model, brand and release come straight from Build. GetDeviceInfoExecutor reads the brand
        // through DeviceUtil instead, so the two answers can differ.
        header.put("X-Client-Device", Build.MODEL);
        header.put("X-Client-Brand", Build.BRAND);
        header.put("X-Sys-Version", Build.VERSION.RELEASE);
        header.put("X-Rom-Version", DeviceUtil.getOsVersion());
        header.put("X-Client-Locale", DeviceUtil.getLanguageTag(context));
        header.put("X-Client-Country", DeviceUtil.getCountry());
        header.put("X-Region", DeviceUtil.getRegion());
        // The three open ids come from AccountStdIdUtil with the given context.
        header.put("X-Client-GUID", AccountStdIdUtil.getGUID(context));
        header.put("X-Client-OUID", AccountStdIdUtil.getOUID(context));
        header.put("X-Client-DUID", AccountStdIdUtil.getDUID(context));
        return header;
    }

    @Override
    public void handleJsApi(JsApiHost host, JsApiRequest request, JsApiCallback callback) {
        try {
            invokeSuccess(callback, buildHeader(host.getActivity()));
        } catch (JSONException e) {
            invokeFailed(callback, e);
        }
    }
}
