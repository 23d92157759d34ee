/*
 * Asks TelephonyManager for the SIM state and, only when the SIM is ready, for its operator code,
 * operator name and country.
 */
package com.platform.account.acwebview.executor;

import android.content.Context;
import android.telephony.TelephonyManager;

import androidx.annotation.Keep;

import com.jalrovik.jsapi.JsApiCallback;
import com.jalrovik.jsapi.JsApiExecutorInfo;
import com.jalrovik.jsapi.JsApiHost;
import com.jalrovik.jsapi.JsApiRequest;
import com.platform.account.webview.executor.base.BaseJsApiExecutor;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The SIM card: whether one is ready, its operator and its country (no number or id is read).
 */
@JsApiExecutorInfo(product = "account", method = "get_sim_info")
@Keep
public class GetSimInfoExecutor extends BaseJsApiExecutor {

    @Override
    public void handleJsApi(JsApiHost host, JsApiRequest request, JsApiCallback callback) {
        // getSystemService may return null, and that case is folded into ready below instead of
        // failing the call.
        TelephonyManager telephony = (TelephonyManager) host.getActivity().getSystemService(Context.TELEPHONY_SERVICE);
        try {
            JSONObject info = new JSONObject();
            // Only SIM_STATE_READY counts; an absent, locked or otherwise unready card gives
            // hasSim false.
            boolean ready = telephony != null && telephony.getSimState() == TelephonyManager.SIM_STATE_READY;
            info.put("hasSim", ready);
            // All four keys are always present; with no ready SIM, operator, operatorName and
            // countryIso are empty strings.
            info.put("operator", ready ? telephony.getSimOperator() : "");
            info.put("operatorName", ready ? telephony.getSimOperatorName() : "");
            info.put("countryIso", ready ? telephony.getSimCountryIso() : "");
            invokeSuccess(callback, info);
        } catch (JSONException e) {
            invokeFailed(callback, e);
        }
    }
}
