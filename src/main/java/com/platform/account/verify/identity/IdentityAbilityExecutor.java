/*
 * Handles the "checkAppVerifyIdentityAbility" JS API, which reports whether fingerprint and
 * lock-screen credential checks may be offered. handleJsApi checks for the biometric API, then
 * submits a TrustDeviceBackgroundTask to the io executor, so the account and preference reads run
 * off the main thread. handleSsoidChecked looks up the logged-in ssoid and a per-account switch
 * JSON stored in preferences. setResult combines device support with those switches and posts a
 * MainThreadTask to the main executor. That task returns through deliverResult to invokeSuccess on
 * the main thread.
 */
package com.platform.account.verify.identity;

import com.platform.account.base.constant.CodeConstant;
import android.text.TextUtils;

import androidx.biometric.BiometricManager;
import androidx.annotation.Keep;

import com.jalrovik.callback.TrustDeviceBackgroundTask;
import com.jalrovik.logging.LogUtils;
import com.jalrovik.dispatch.Fido2Helper;
import com.jalrovik.executor.ExecutorProvider;
import com.jalrovik.jsapi.JsApiCallback;
import com.jalrovik.jsapi.JsApiExecutorInfo;
import com.jalrovik.jsapi.JsApiHost;
import com.jalrovik.jsapi.JsApiRequest;
import com.jalrovik.log.Logger2;
import com.jalrovik.dr.AccountPrefs;
import com.jalrovik.task.MainThreadTask;
import com.jalrovik.thirdapi.AcKeyStore;
import com.jalrovik.oauth.ThirdOauthManager;
import com.platform.account.api.ICoreProvider;
import com.platform.account.webview.executor.base.BaseJsApiExecutor;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 应用能力接口
 */
@JsApiExecutorInfo(product = "account", method = "checkAppVerifyIdentityAbility")
@Keep
public class IdentityAbilityExecutor extends BaseJsApiExecutor {

    private static final String TAG = "IdentityAbilityExecutor";

    /**
     * Entry point used by {@link TrustDeviceBackgroundTask} to run the ssoid check off the main thread.
     */
    public static void runSsoidCheck(IdentityAbilityExecutor executor, JsApiCallback jsApiCallback,
            AcKeyStore biometricApi, JsApiHost jsApiHost) {
        executor.handleSsoidChecked(jsApiCallback, biometricApi, jsApiHost);
    }

    /**
     * Entry point used by {@link MainThreadTask} to deliver the result.
     */
    public static void deliverResult(IdentityAbilityExecutor executor, JsApiCallback jsApiCallback,
            JSONObject result) {
        executor.notifyResult(jsApiCallback, result);
    }

    @Override
    public void handleJsApi(JsApiHost jsApiHost, JsApiRequest jsApiRequest, JsApiCallback jsApiCallback) {
        AcKeyStore biometricApi = ThirdOauthManager.getInstance(jsApiHost.getActivity()).getBiometricApi();

        // Without a biometric API, neither capability can be checked, so the request fails at once
        // and no background task is submitted.
        if(biometricApi == null) {
            Logger2.info(TAG,"checkAppVerifyIdentityAbility biometricApi == null");
            Logger2.info(TAG, "biometricApi == null");
            invokeFailed(jsApiCallback, CodeConstant.VerifyCode.VERIFY_BIOMETRIC_API_IS_NULL, "biometricApi == null");
            return;
        }

        // TrustDeviceBackgroundTask calls back into onSsoidChecked.
        ExecutorProvider.Holder.INSTANCE.ioExecutor.submit(new TrustDeviceBackgroundTask(this, jsApiCallback, biometricApi, jsApiHost, 2));
    }

    /**
     * Returns the logged-in account's ssoid, or an empty string when there is none.
     */
    private String getSsoid() {
        // An empty string stands for both a missing data-center provider and a logged-out user, so
        // both lead to the default switches.
        ICoreProvider dataCenterProvider = (ICoreProvider) Fido2Helper.navigate("/acDataCenter/DataCenterProvider");
        if (dataCenterProvider == null) {
            return "";
        }
        boolean login = dataCenterProvider.isLogin();
        if (!login) {
            LogUtils.logBoolean("getSsoid  isLogin ", TAG, login);
            return "";
        }
        // The stored ssoid may be null; the TextUtils.isEmpty check in the caller treats null like
        // empty.
        return  dataCenterProvider.getDbUserInfo().ssoid;
    }

    /** Runs {@link #handleSsoidChecked} for TrustDeviceBackgroundTask kind 2, off the main thread. */
    public static void onSsoidChecked(IdentityAbilityExecutor executor, JsApiCallback jsApiCallback, AcKeyStore biometricApi,
            JsApiHost jsApiHost) {
        executor.handleSsoidChecked(jsApiCallback, biometricApi, jsApiHost);
    }

    private void handleSsoidChecked(JsApiCallback jsApiCallback, AcKeyStore biometricApi,
            JsApiHost jsApiHost) {
        String ssoid = getSsoid();
        JSONObject jsonSwitch = null;
        // With no account, no stored switches apply, so both switches keep their default of true.
        if (TextUtils.isEmpty(ssoid)) {
            Logger2.info(TAG, "ssoid isEmpty");
            setResult(jsApiCallback, biometricApi, null);
            return;
        } else {
            Logger2.info(TAG, "ssoid has value");
            // Switches are stored per account, for example ssoid "123" reads key
            // "ac_expect_switch_123".
            String prefKey = "ac_expect_switch_" + ssoid;
            String jsonSwitchStr = AccountPrefs.getValue(jsApiHost.getActivity(), prefKey, "");
            if (TextUtils.isEmpty(jsonSwitchStr)) {
                setResult(jsApiCallback, biometricApi, null);
                return;
            }
            try {
                jsonSwitch = new JSONObject(jsonSwitchStr);
            } catch (JSONException e) {
                Logger2.info(TAG, "parse sp JSONException " + e.getLocalizedMessage());
                // An unparsable stored value is removed so later calls stop failing on it;
                // jsonSwitch stays null and both defaults apply.
                AccountPrefs.removeValue(jsApiHost.getActivity(), prefKey);
            }
            setResult(jsApiCallback, biometricApi, jsonSwitch);
        }
    }

    private void notifyResult(JsApiCallback jsApiCallback, JSONObject result) {
        invokeSuccess(jsApiCallback, result);
    }

    private void setResult(JsApiCallback jsApiCallback, AcKeyStore biometricApi, JSONObject jsonSwitch) {
        JSONObject result = new JSONObject();
        // Device support is queried on every call, so a change in enrolled biometrics or lock
        // screen shows up at the next request.
        boolean isSupportFinger = biometricApi.supportBiometric(BiometricManager.Authenticators.BIOMETRIC_STRONG);
        boolean isSupportPin = biometricApi.supportBiometric(BiometricManager.Authenticators.DEVICE_CREDENTIAL);
        boolean biometricSwitch = true;
        boolean lockScreenPWSwitch = true;
        // Each switch can only turn a capability off; it cannot enable one the device does not
        // support.
        if (jsonSwitch != null) {
            // 不传 为 true
            biometricSwitch = jsonSwitch.optBoolean("expect_biometric_switch", true);
            lockScreenPWSwitch = jsonSwitch.optBoolean("expect_lock_screen_pw_switch", true);
            Logger2.info(TAG, "setResult  jsonSwitch != null " + jsonSwitch);
        }
        // Example: the device supports both, and the stored JSON is
        // {"expect_biometric_switch":false}, so enableFinger is false and enablePin is true.
        try {
            //enableFinger;是否能使用指纹
            result.put("enableFinger", isSupportFinger && biometricSwitch );
            //enablePin;是否能使用PIN
            result.put("enablePin", isSupportPin && lockScreenPWSwitch);
        } catch (JSONException e) {
            Logger2.error(TAG, "setResult  " + e.getLocalizedMessage());
        }
        Logger2.info(TAG, "setResult " + result);
        // The result is computed on the io thread, but the callback must run on the main executor;
        // MainThreadTask kind 2 reaches deliverResult there.
        ExecutorProvider.Holder.INSTANCE.mainExecutor.post(new MainThreadTask(2, this, jsApiCallback, result));
    }
}
