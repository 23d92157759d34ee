/*
 * Handles the "call_biometric_task" JS API, which runs a fingerprint or lock-screen credential
 * check for a web page and answers in JSON. handleJsApi picks a branch from verMethod. The
 * fingerprint branch posts a SaveCredentialTask to the UI thread; that task comes back through
 * onShowBiometricPrompt to show a strong-biometric prompt, whose result returns through
 * onBiometricResult. The PIN branch shows a device-credential prompt, whose result returns through
 * onPinResult. A success answer carries a signature over the result and nonce, while failures and
 * cancels are also sent through invokeSuccess with result false. biometricErrorFlag is instance
 * state read by the prompt callbacks and reset by each new request.
 */
package com.platform.account.verify.identity;

import androidx.biometric.BiometricPrompt;
import com.platform.account.third.biometric.constans.BiometricContants;
import com.platform.account.base.constant.CodeConstant;
import android.app.Activity;
import android.content.DialogInterface;

import androidx.biometric.BiometricManager;
import androidx.annotation.Keep;
import androidx.fragment.app.FragmentActivity;

import com.jalrovik.biometric.BiometricResponseCallback;
import com.jalrovik.common.SwitchRunnable;
import com.garberex.appcompat.dialog.COUIAlertDialogBuilder;
import com.jalrovik.jsapi.JsApiCallback;
import com.jalrovik.jsapi.JsApiExecutorInfo;
import com.jalrovik.jsapi.JsApiHost;
import com.jalrovik.jsapi.JsApiRequest;
import com.jalrovik.log.Logger2;
import com.jalrovik.security.SignUtil;
import com.jalrovik.thirdapi.AcKeyStore;
import com.jalrovik.oauth.ThirdOauthManager;
import com.jalrovik.verifytask.PinResultCallback;
import com.jalrovik.credential.SaveCredentialTask;
import com.oplus.account.R;
import com.platform.account.third.api.data.ThirdOauthResponse;
import com.platform.account.third.biometric.data.PromptInfo;
import com.platform.account.verify.verifysystembasic.biometric.BiometricResult;
import com.platform.account.webview.executor.base.BaseJsApiExecutor;

import java.security.SecureRandom;

import org.json.JSONException;
import org.json.JSONObject;

@JsApiExecutorInfo(product = "account", method = "call_biometric_task")
@Keep
public class BiometricExecutor extends BaseJsApiExecutor {

    private static final String TAG = "BiometricExecutor";
    /**
     * Set when a fingerprint attempt reports BIOMETRIC_VERIFY_FAIL. Once set, it suppresses the
     * error dialog and is copied into fingerprint failure data.
     */
    private boolean biometricErrorFlag = false;

    @Override
    public void handleJsApi(JsApiHost jsApiHost, JsApiRequest jsApiRequest, JsApiCallback jsApiCallback) {
        double random = new SecureRandom().nextDouble();
        AcKeyStore biometricApi = ThirdOauthManager.getInstance(jsApiHost.getActivity()).getBiometricApi();
        if(biometricApi == null) {
            Logger2.info(TAG, "call_biometric_task biometricApi == null");
            invokeFailed(jsApiCallback, CodeConstant.VerifyCode.VERIFY_BIOMETRIC_API_IS_NULL, "biometricApi == null");
            return;
        }
        // Reset before dispatch so that a failed attempt from an earlier request does not hide
        // this request's dialog.
        biometricErrorFlag = false;
        try {
            JSONObject jsonObject = jsApiRequest.params;
            // optString returns an empty string for a missing key, so a request without verMethod
            // ends in the unsupported-method failure.
            String verMethod =  jsonObject.optString("verMethod");
            String nonce = jsonObject.optString("nonce");
            Logger2.info(TAG, "verMethod is " + verMethod);

            if ("FINGERPRINT_VERIFY".equals(verMethod)) {
                dealWithBiometric(jsApiHost.getActivity(), biometricApi, jsApiCallback, nonce);
            } else if ("PIN".equals(verMethod)) {
                dealWithPin(jsApiHost.getActivity(), jsApiCallback, nonce);
            } else {
                invokeFailed(jsApiCallback, CodeConstant.VerifyCode.VERIFY_BIOMETRIC_VERMETHOD_NOT_SUPPORT, "verMethod is no support");
            }
        } catch (Exception e) {
            // Any exception thrown while reading params or starting a branch is answered as a
            // failure that carries the exception message.
            Logger2.error(TAG, "call_biometric_task  " + e.getLocalizedMessage());
            invokeFailed(jsApiCallback, CodeConstant.VerifyCode.VERIFY_BIOMETRIC_METHOD_CALL_BIOMETRIC_TASK_EXCEPTION, "call_biometric_task  " + e.getLocalizedMessage());
        }
    }

    private void dealWithBiometric(FragmentActivity fragmentActivity,
            AcKeyStore biometricApi, JsApiCallback callback, String nonce) {
        // The prompt is not shown here; the task runs on the UI thread and calls back into
        // onShowBiometricPrompt.
        fragmentActivity.runOnUiThread(new SaveCredentialTask(this, fragmentActivity, biometricApi, callback, nonce, 0));
    }

    private void dealWithPin(FragmentActivity fragmentActivity, JsApiCallback callback, String nonce) {

        // Only the lock-screen credential is allowed in this prompt; its result reaches
        // handlePinResult through PinResultCallback and onPinResult.
        ThirdOauthManager.getInstance(fragmentActivity).getBiometricApi()
                .showBiometric(fragmentActivity, "account_lock_screen", new PromptInfo.Builder()
                        .setTitle(fragmentActivity.getString(R.string.ac_string_userinfo_user_verify_id))
                        .setAllowedAuthenticators(BiometricManager.Authenticators.DEVICE_CREDENTIAL)
                        .build(), true, new PinResultCallback(this, callback, nonce, 0));
    }

    /**
     * Shows the verification failed dialog on the UI thread.
     */
    private void createBiometricErrorDialog(Activity activity, String text) {
        // SwitchRunnable kind 9 runs on the UI thread and reaches showBiometricErrorDialog with
        // the same activity and text.
        activity.runOnUiThread(new SwitchRunnable(9, activity, text));
    }

    /**
     * Entry point used by {@link SwitchRunnable} to build and show the error dialog.
     * @param activity
     * @param text
     */
    public static void showBiometricErrorDialog(Activity activity, String text) {
        buildErrorDialog(activity, text);
    }

    /**
     * Entry point used by {@link BiometricResponseCallback} for a fingerprint prompt result.
     */
    public static void onBiometricResult(BiometricExecutor executor, JsApiCallback callback, String nonce,
            FragmentActivity activity, ThirdOauthResponse response) {
        executor.handleBiometricResult(callback, nonce, activity, response);
    }

    /**
     * Entry point used by {@link SaveCredentialTask} to show the fingerprint prompt.
     */
    public static void onShowBiometricPrompt(BiometricExecutor executor, FragmentActivity activity,
            AcKeyStore biometricApi, JsApiCallback callback, String nonce) {
        executor.showBiometricPromptDialog(activity, biometricApi, callback, nonce);
    }

    /**
     * Entry point used by {@link PinResultCallback} for a lock screen credential result.
     */
    public static void onPinResult(BiometricExecutor executor, JsApiCallback callback, String nonce,
            ThirdOauthResponse response) {
        executor.handlePinResult(callback, nonce, response);
    }

    /**
     * Builds a failure answer with result false, the method, message, state and code;
     * biometricErrorFlag is added only for FINGERPRINT_VERIFY. A JSONException is logged and the
     * keys put so far are returned.
     */
    private JSONObject createFailAuthData(String verMethod, String msg, BiometricResult state,  int code) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("result", false);
            jsonObject.put("type", verMethod);
            jsonObject.put("msg", msg);
            jsonObject.put("state", state);
            jsonObject.put("code", code);
            if ("FINGERPRINT_VERIFY".equals(verMethod)) {
                jsonObject.put("biometricErrorFlag", biometricErrorFlag);
            }
            Logger2.info(TAG, "createFailAuthData " + jsonObject);
        } catch (JSONException e) {
            Logger2.error(TAG, "createFailAuthData error " + e.getLocalizedMessage());
        }
        return jsonObject;
    }

    /**
     * The signature covers only the JSON holding result and nonce, for example
     * {"result":true,"nonce":"n1"}; type, state and sign are added after signing, so the page must
     * check the sign against that two-key form.
     */
    private JSONObject getSignResultJson(String verMethod, String nonce) {
        JSONObject resultJson = new JSONObject();
        try {
            resultJson.put("result", true);
            resultJson.put("nonce", nonce);
        } catch (JSONException e) {
            Logger2.error(TAG, "getSignResultJson error " + e.getLocalizedMessage());
        }

        // Keep this call between the two put blocks: adding keys before it would change the signed
        // string.
        String sign = SignUtil.sign(resultJson.toString());
        try {
            resultJson.put("type", verMethod);
            resultJson.put("state", BiometricResult.BIOMETRIC_AUTH_SUCCESS);
            resultJson.put("sign", sign);
        } catch (JSONException e) {
            Logger2.error(TAG, "getSignResultJson  sign error " + e.getLocalizedMessage());
        }
        return resultJson;
    }

    /** A click on a biometric dialog's button: it closes the dialog. */
    public static void onDialogClick(Activity activity, DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    private static void buildErrorDialog(Activity activity, String text) {
        COUIAlertDialogBuilder alertDialogBuilder = new COUIAlertDialogBuilder(activity);
        alertDialogBuilder.setTitle(activity.getString(R.string.verify_sys_verify_id_failed));
        alertDialogBuilder.setMessage(text);
        // A null listener on the positive button adds no action beyond the dialog's own handling
        // of the click.
        alertDialogBuilder.setPositiveButton(activity.getString(R.string.ac_string_ui_know), null);
        alertDialogBuilder.create().show();
    }

    /**
     * Maps a fingerprint prompt result to an answer. Success sends signed data. The negative
     * button and user cancel send the cancel state. BIOMETRIC_VERIFY_FAIL only sets the flag. Any
     * other code sends the fail state and may show an error dialog.
     */
    private void handleBiometricResult(JsApiCallback callback, String nonce, FragmentActivity activity,
            ThirdOauthResponse response) {
        String msg = response.getMessage();
        int code = response.getCode();
        Logger2.info(TAG, "showBiometric result " + code + "   " + msg);
        if (ThirdOauthResponse.isSuccess(code)) {
            JSONObject jsonObject = getSignResultJson("FINGERPRINT_VERIFY", nonce);
            invokeSuccess(callback, jsonObject);
        } else if (BiometricPrompt.ERROR_NEGATIVE_BUTTON == code || BiometricPrompt.ERROR_USER_CANCELED == code) {
            invokeSuccess(callback,
                    createFailAuthData("FINGERPRINT_VERIFY", msg, BiometricResult.BIOMETRIC_AUTH_CANCEL, code));
        } else {
            // On this code the method returns without calling the callback; only the flag records
            // the attempt.
            if (BiometricContants.BIOMETRIC_VERIFY_FAIL == code) {
                biometricErrorFlag = true;
                return;
            }
            invokeSuccess(callback,
                    createFailAuthData("FINGERPRINT_VERIFY", msg, BiometricResult.BIOMETRIC_AUTH_FAIL, code));
            // The failure answer has already been sent; this check only decides whether a dialog
            // is also shown.
            if (biometricErrorFlag) {
                Logger2.info(TAG, "has bean once biometricError ，unnecessary dialog");
                return;
            }
            // No dialog is shown for the other-error, biometric-changed or Android N codes; every
            // remaining code shows the response message in the dialog.
            if (BiometricContants.BIOMETRIC_OTHER_ERROR != code && BiometricContants.BIOMETRIC_CHANGE != code && BiometricContants.VBIOMETRIC_ANDROID_N != code) {
                createBiometricErrorDialog(activity, msg);
            }
        }
    }

    private void showBiometricPromptDialog(FragmentActivity fragmentActivity, AcKeyStore biometricApi,
            JsApiCallback callback, String nonce) {
        // The prompt key is unique per call: "ac_biometric_" followed by the current milliseconds
        // and the decimal text of a random double.
        double random = new SecureRandom().nextDouble();
        biometricApi.showBiometric(fragmentActivity, "ac_biometric_" + System.currentTimeMillis() + random,
                new PromptInfo.Builder().setTitle(fragmentActivity.getString(R.string.ac_string_userinfo_user_verify_id))
                        .setNegativeButtonText(fragmentActivity.getString(R.string.ac_string_ui_cancel))
                        .setAllowedAuthenticators(BiometricManager.Authenticators.BIOMETRIC_STRONG)
                        .build(), true, new BiometricResponseCallback(this, callback, nonce, fragmentActivity, 1));
    }

    /**
     * Any non-success code is reported in the cancel state, paired with the fixed lock-screen
     * cancel code in place of the response's own code, though the response message is kept.
     */
    private void handlePinResult(JsApiCallback callback, String nonce, ThirdOauthResponse response) {
        if (ThirdOauthResponse.isSuccess(response.getCode())) {
            JSONObject jsonObject = getSignResultJson("PIN", nonce);
            invokeSuccess(callback, jsonObject);
        } else {
            invokeSuccess(callback,
                    createFailAuthData("PIN", response.getMessage(), BiometricResult.BIOMETRIC_AUTH_CANCEL, CodeConstant.VerifyCode.VERIFY_BIOMETRIC_CANCEL_LOCK_SCREEN_PASSWORD));
        }
    }
}
