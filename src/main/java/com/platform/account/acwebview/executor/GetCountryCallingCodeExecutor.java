package com.platform.account.acwebview.executor;

import android.text.TextUtils;

import androidx.annotation.Keep;

import com.jalrovik.jsapi.JsApiCallback;
import com.jalrovik.jsapi.JsApiExecutorInfo;
import com.jalrovik.jsapi.JsApiHost;
import com.jalrovik.jsapi.JsApiRequest;
import com.platform.account.base.data.Country;
import com.platform.account.base.utils.os.DeviceUtil;
import com.platform.account.country.DefaultCountryLoader;
import com.platform.account.webview.executor.base.BaseJsApiExecutor;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The country of the page's "area" (a country code; the device's country when none is given):
 * its name, code and calling code, as the server's calling-code list has them (the default country
 * when it is not there).
 */
@JsApiExecutorInfo(product = "account", method = "getCountryCallingCode")
@Keep
public class GetCountryCallingCodeExecutor extends BaseJsApiExecutor {

    /** Who waits for a country. */
    public interface CountryCallback {
        void onCountryLoaded(Country country);
    }

    /** One look-up of a country and whom to tell. */
    public static final class CountryRequest {
        public final String area;
        public final CountryCallback callback;

        public CountryRequest(String area, CountryCallback callback) {
            this.area = area;
            this.callback = callback;
        }

        public void load() {
            DefaultCountryLoader.getCountryByArea(area, callback::onCountryLoaded);
        }
    }

    @Override
    public void handleJsApi(JsApiHost host, JsApiRequest request, JsApiCallback callback) {
        String area = request.getString("area", "");
        if (TextUtils.isEmpty(area)) {
            area = DeviceUtil.getCountry();
        }
        new CountryRequest(area, country -> {
            try {
                invokeSuccess(callback, new JSONObject()
                        .put("countryName", country.name)
                        .put("countryCode", country.language)
                        .put("callingCode", country.mobilePrefix));
            } catch (JSONException e) {
                invokeFailed(callback, e);
            }
        }).load();
    }
}
