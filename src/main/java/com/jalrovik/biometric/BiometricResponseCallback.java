/*
 * Handles the result of a biometric prompt in one of two ways chosen by kind, and casts the four
 * Object fields to different types in each branch. For kind 0 the response code drives a login
 * chain step. A changed-biometric code queues removal of the binding and fails the step. Success
 * starts a background biometric login whose LiveData result is observed with the fragment's
 * lifecycle. A verify-fail code does nothing, and any other code fails the step with a traced
 * error. Every other kind hands the whole response, unchanged, to
 * BiometricExecutor.onBiometricResult.
 */
package com.jalrovik.biometric;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LiveData;

import com.jalrovik.account.guidance.AccountApplicationWrapper;
import com.jalrovik.account.guidance.BiometricRemovalTask;
import com.jalrovik.biometrictask.BiometricLoginTask;
import com.jalrovik.chain.ChainCallback;
import com.jalrovik.verify.callback.ChainStepCallback;
import com.jalrovik.common.AuthCallbackHelper;
import com.jalrovik.livedata.ResultLiveData;
import com.platform.account.sign.common.constant.LoginRegisterErrorConstants;
import com.jalrovik.executor.ExecutorProvider;
import com.jalrovik.misc.AppHelper;
import com.jalrovik.jsapi.JsApiCallback;
import com.jalrovik.oauth.OauthResponseCallback;
import com.jalrovik.trace2.TraceManager;
import com.oplus.account.R;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.db.biometric.tables.AcBiometricBindData;
import com.platform.account.sign.chain.component.ILoginRegisterStartParam;
import com.platform.account.sign.common.constant.LoginRegisterChainError;
import com.platform.account.sign.login.biometric.bean.AcBiometricLoginStartParam;
import com.platform.account.security.bean.BiometricBean;
import com.platform.account.third.api.data.ThirdOauthResponse;
import com.platform.account.third.biometric.constans.BiometricContants;
import com.platform.account.verify.identity.BiometricExecutor;

import java.util.Collections;
import java.util.HashMap;

import javax.crypto.Cipher;

public final class BiometricResponseCallback implements OauthResponseCallback {
    // 0: biometric login validation; otherwise: result forwarded to the biometric executor
    public final int kind;
    /**
     * For kind 0 the presenter that built this callback is stored here; for any other kind it must
     * be a BiometricExecutor.
     */
    public final Object owner;
    /**
     * For kind 0 this must be an AccountApplicationWrapper whose startParam drives the login; for
     * any other kind it must be a JsApiCallback.
     */
    public final Object payload;
    /**
     * For kind 0 this holds the Fragment that shows the prompt and owns the observer lifecycle,
     * despite the field name; for any other kind it holds the ssoid String.
     */
    public final Object startParam;
    /**
     * For kind 0 this holds the ChainCallback that receives the step result; for any other kind it
     * holds a FragmentActivity.
     */
    public final Object fragmentOrCallback;

    public BiometricResponseCallback(Object owner, Object payload, Object startParam, Object fragmentOrCallback, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.payload = payload;
        this.startParam = startParam;
        this.fragmentOrCallback = fragmentOrCallback;
    }

    @Override
    public final void onResult(ThirdOauthResponse thirdOauthResponse) {
        Object payload = this.payload;
        Object owner = this.owner;
        Object fragmentOrCallback = this.fragmentOrCallback;
        Object startParam = this.startParam;
        switch (kind) {
            case 0: {
                int code = thirdOauthResponse.getCode();
                AccountApplicationWrapper accountApplicationWrapper = (AccountApplicationWrapper) payload;
                Fragment fragment = (Fragment) startParam;
                ChainCallback chainCallback = (ChainCallback) fragmentOrCallback;
                // On a changed-biometric code the binding removal is queued on the shared executor
                // and the step finishes at once with BIOMETRIC_KEY_INVALID, without waiting for
                // the removal to run.
                if (code == BiometricContants.BIOMETRIC_CHANGE) {
                    FragmentActivity activity = fragment.requireActivity();
                    AcSourceInfo sourceInfo = accountApplicationWrapper.startParam.getSourceInfo().getSourceInfo();
                    ExecutorProvider.Holder.INSTANCE.executor.execute(new BiometricRemovalTask(activity, sourceInfo, 0));
                    chainCallback.onStepFinished(LoginRegisterErrorConstants.BIOMETRIC_KEY_INVALID);
                    return;
                }
                if (ThirdOauthResponse.isSuccess(code)) {
                    TraceManager traceManager = TraceManager.Holder.INSTANCE;
                    AcSourceInfo sourceInfo = accountApplicationWrapper.startParam.getSourceInfo().getSourceInfo();
                    // The prompt success is traced before the login starts, so this event is
                    // reported even when the later login fails.
                    HashMap params = AuthCallbackHelper.newMapWithEntries("log_tag", "account_biometric", 3, "event_id", "bio_prompt_auth");
                    params.put("type", "sdk");
                    traceManager.reportEvent(sourceInfo, null, Collections.unmodifiableMap(params));
                    BiometricBean biometricBean = (BiometricBean) thirdOauthResponse.getData();
                    AppHelper.logLoginInfo("BiometricValidateViewPresenter", accountApplicationWrapper.startParam, "observeBiometricResult success");
                    // The Cipher unlocked by the prompt and the stored bind data feed the
                    // background login task; startParam must be an AcBiometricLoginStartParam or
                    // this cast throws ClassCastException.
                    Cipher cipher = biometricBean.getCipher();
                    AcBiometricBindData bindData = ((AcBiometricLoginStartParam) accountApplicationWrapper.startParam).getBindData();
                    ILoginRegisterStartParam loginStartParam = accountApplicationWrapper.startParam;
                    // BiometricLoginTask posts into this LiveData from the executor; observing
                    // with the fragment as lifecycle owner delivers the value to ChainStepCallback
                    // only while the fragment is started, and that observer gets the wrapper and
                    // chain callback.
                    LiveData loginResult = new ResultLiveData<>();
                    ExecutorProvider.Holder.INSTANCE.executor.execute(new BiometricLoginTask(loginStartParam, bindData, cipher, loginResult, 3));
                    loginResult.observe(fragment, new ChainStepCallback(1, accountApplicationWrapper, chainCallback));
                    return;
                }
                // The verify-fail code returns without calling chainCallback, so the step stays
                // open and no failure is traced.
                if (code == BiometricContants.BIOMETRIC_VERIFY_FAIL) {
                    return;
                }
                // The sub-message is written on both branches because the error object is a shared
                // constant, so a message left by an earlier failure would otherwise remain.
                // Example: code 7 sets the string resource text, and a later code 3 clears it back
                // to null.
                LoginRegisterChainError loginRegisterChainError = LoginRegisterErrorConstants.BIOMETRIC_VALIDATE_FAILED;
                if (code == 7 || code == 9) {
                    loginRegisterChainError.setSubErrorMsg(fragment.getString(R.string.ac_string_ui_finger_fail_more));
                } else {
                    loginRegisterChainError.setSubErrorMsg(null);
                }
                ILoginRegisterStartParam loginStartParam = accountApplicationWrapper.startParam;
                String innerErrorMsg = loginRegisterChainError.getInnerErrorMsg();
                String serverCode = String.valueOf(code);
                // String.valueOf turns a null inner message into the text "null" for error_code,
                // while error_msg above keeps the raw value, which may be null.
                String errorCode = String.valueOf(loginRegisterChainError.getInnerErrorMsg());
                HashMap params = AuthCallbackHelper.newMapWithEntries("log_tag", "account_login_register", 7, "event_id",
                        "bio_login_validate_result");
                params.put("type", "background");
                params.put("result_id", "fail");
                params.put("error_msg", innerErrorMsg);
                params.put("server_code", serverCode);
                // The helper receives the map, the error_code key and value, and the start
                // parameter, and this happens before the chain callback is given the failure.
                AuthCallbackHelper.putAndReportChainEvent(params, "error_code", errorCode, params, loginStartParam);
                chainCallback.onStepFinished(loginRegisterChainError);
                return;
            }
            default: {
                // Outside kind 0 the fields carry the executor-side values and are cast here; any
                // other type in them throws ClassCastException.
                String ssoid = (String) startParam;
                FragmentActivity fragmentActivity = (FragmentActivity) fragmentOrCallback;
                BiometricExecutor.onBiometricResult((BiometricExecutor) owner, (JsApiCallback) payload, ssoid, fragmentActivity, thirdOauthResponse);
                return;
            }
        }
    }
}
