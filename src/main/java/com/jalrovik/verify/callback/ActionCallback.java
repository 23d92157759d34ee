/*
 * One LiveData observer class serves five unrelated screens. The int given at construction picks a
 * branch in onChanged, and owner and onResult are cast to that branch's types, so callers must
 * pair the index with matching objects or the cast throws. Branch 0 turns an observed token into a
 * verification-result query for a safe-verification main activity. Branch 1 starts biometric or
 * device-credential verification after a binding lookup, branch 2 reports a failed teenage
 * verification and branch 3 opens the nickname editor. Any other index hands a ticket-login result
 * to a chain callback.
 */
package com.jalrovik.verify.callback;

import android.text.TextUtils;

import com.jalrovik.app.AppCommon;
import com.jalrovik.misc.AppHelper;
import com.jalrovik.base.BaseHelper;
import com.jalrovik.thirdapi.AcKeyStore;
import com.jalrovik.chain.ChainCallback;
import androidx.lifecycle.Observer;
import com.jalrovik.lockscreen.BiometricVerifyCallback;
import com.jalrovik.log.Logger2;
import com.jalrovik.account.viewmodel.LoginRegisterViewModel;
import com.jalrovik.response.ResponseCallback;
import com.jalrovik.safeverify.ForwardingResponseCallback;
import com.jalrovik.safeverify.PswValidateRequester;
import com.jalrovik.webext.CommonHelper;
import com.jalrovik.teenage.TeenageVerifyFragment;
import com.jalrovik.oauth.ThirdOauthManager;
import com.jalrovik.toast.ToastHelper;
import com.jalrovik.account.callback.UserInfoDetailFragment;
import com.jalrovik.util.JsonUtils;
import com.oplus.account.R;
import com.platform.account.security.ui.AcFingerprintLockscreenActivity;
import com.platform.account.sign.chain.token.bean.TicketLoginResult;
import com.platform.account.sign.common.constant.LoginRegisterChainError;
import com.platform.account.support.net.bean.AcApiResponse;
import com.platform.account.support.newnet.bean.AcNetResponse;
import com.platform.account.third.biometric.data.PromptInfo;
import com.platform.account.userinfo.data.AcModifyNickNameBean;
import com.platform.account.userinfo.data.AcUserInfoServiceItemBean;
import com.platform.account.verify.teenage.data.TeenageAuthResultData;
import com.platform.usercenter.old.safe.parser.SafeQueryValidateResultProtocol;
import com.platform.usercenter.old.safe.SafeVerificationMainActivity2;
import androidx.biometric.BiometricManager;

public final class ActionCallback implements Observer {

    /**
     * Selects the branch in onChanged: 0 to 3 have their own branch, and every other value,
     * negative ones included, falls to the ticket-login branch.
     */
    public final int conditionIndex;

    /**
     * The screen or view model the chosen branch acts on; its runtime type must match the branch
     * picked by conditionIndex.
     */
    public final Object owner;

    /**
     * Branch-specific extra: a ResponseCallback for 0, a mode string for 1, an event string for 2,
     * a service item for 3 and a ChainCallback otherwise.
     */
    public final Object onResult;

    public ActionCallback(int conditionIndex, Object owner, Object onResult) {
        this.conditionIndex = conditionIndex;
        this.owner = owner;
        this.onResult = onResult;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        int i11 = this.conditionIndex;
        Object obj2 = this.onResult;
        Object obj3 = this.owner;
        switch (i11) {
            case 0:
                // The observed string is treated as the login credential, so an empty value means
                // the user is not logged in.
                String str = (String) obj;
                PswValidateRequester sendRequest = new PswValidateRequester();
                SafeVerificationMainActivity2 activity = (SafeVerificationMainActivity2) obj3;
                String token = activity.processToken;
                String packageName = activity.getSourceInfo().getPackageName();
                ResponseCallback queryValidateResultCallback = (ResponseCallback) obj2;
                // The process token is checked before the observed string, so a missing process
                // token reports the parameter error even when the user is also logged out. With a
                // null callback the failure is dropped silently.
                if (TextUtils.isEmpty(token)) {
                    if (queryValidateResultCallback != null) {
                        queryValidateResultCallback.onResult(PswValidateRequester.errorResponse("传入参数异常。"));
                    }
                    return;
                } else if (TextUtils.isEmpty(str)) {
                    if (queryValidateResultCallback != null) {
                        queryValidateResultCallback.onResult(PswValidateRequester.errorResponse(AppCommon.Holder.INSTANCE.context.getString(R.string.ac_string_error_of_unlogin)));
                    }
                    return;
                }
                SafeQueryValidateResultProtocol.QueryValidateResultParam param = new SafeQueryValidateResultProtocol.QueryValidateResultParam(token, str);
                // The reply reaches queryValidateResultCallback through
                // ForwardingResponseCallback, and the calling source's package name goes with the
                // request.
                new SafeQueryValidateResultProtocol().sendRequest(sendRequest.hashCode(), param, new ForwardingResponseCallback(queryValidateResultCallback), packageName);
                return;
            case 1:
                AcApiResponse acApiResponse = (AcApiResponse) obj;
                AcFingerprintLockscreenActivity.FingerprintLockscreenFragment fingerprintLockscreenFragment = (AcFingerprintLockscreenActivity.FingerprintLockscreenFragment) obj3;
                Logger2.info("AcFingerprintLockscreenActivity", "getBindingInfo " + JsonUtils.toJson(acApiResponse));
                String str2 = (String) obj2;
                String str3;
                if (acApiResponse.isSuccess()) {
                    Logger2.info("AcFingerprintLockscreenActivity", "startBiometricVerify");
                    // A successful binding lookup clears needsRefresh; the failure path below sets
                    // it back to true.
                    fingerprintLockscreenFragment.needsRefresh = false;
                    PromptInfo build = null;
                    // The default is strong biometrics only, and LOCK_SCREEN mode switches this to
                    // device credential only.
                    int allowedAuthenticators = BiometricManager.Authenticators.BIOMETRIC_STRONG;
                    if (TextUtils.equals(str2, "LOCK_SCREEN")) {
                        allowedAuthenticators = BiometricManager.Authenticators.DEVICE_CREDENTIAL;
                        // Lock-screen mode keys the prompt by the ssoid with a LOCKSCREEN_ prefix,
                        // which keeps it apart from the plain-ssoid key used for biometrics; for
                        // example, ssoid 42 gives LOCKSCREEN_42.
                        str3 = "LOCKSCREEN_" + fingerprintLockscreenFragment.ssoid;
                        // No negative button text is set in this mode, while the biometric prompt
                        // below gets a cancel button.
                        build = new PromptInfo.Builder().setTitle(fingerprintLockscreenFragment.getString(R.string.ac_string_userinfo_user_verify_id)).setConfirmationRequired(false).setAllowedAuthenticators(allowedAuthenticators).build();
                    } else {
                        str3 = fingerprintLockscreenFragment.ssoid;
                        PromptInfo.Builder builder = new PromptInfo.Builder().setTitle(fingerprintLockscreenFragment.getString(R.string.ac_string_userinfo_user_verify_id)).setNegativeButtonText(fingerprintLockscreenFragment.getString(R.string.ac_string_ui_cancel)).setConfirmationRequired(false);
                        build = builder.setAllowedAuthenticators(allowedAuthenticators).build();
                    }
                    AcKeyStore biometricApi = ThirdOauthManager.getInstance(fingerprintLockscreenFragment.getActivity()).getBiometricApi();
                    // Without a biometric API the flow only logs and returns: no toast is shown
                    // and needsRefresh stays false.
                    if (biometricApi == null) {
                        Logger2.info("AcFingerprintLockscreenActivity", "startBiometricVerify biometricApi is null");
                        return;
                    } else {
                        // BiometricVerifyCallback handles the outcome and receives the mode, the
                        // lookup response and the authenticator flags.
                        biometricApi.showBiometric(fingerprintLockscreenFragment.getActivity(), str3, build, false, new BiometricVerifyCallback(fingerprintLockscreenFragment, str2, acApiResponse, allowedAuthenticators));
                        return;
                    }
                }
                // On a failed lookup the screen is marked for refresh and a toast is chosen by
                // mode; any mode other than BIOMETRIC, lock screen included, gets the lock-screen
                // failure text.
                fingerprintLockscreenFragment.needsRefresh = true;
                if (TextUtils.equals(str2, "BIOMETRIC")) {
                    ToastHelper.showToast(fingerprintLockscreenFragment.requireContext(), R.string.ac_string_ui_no_biometric_fail);
                    return;
                } else {
                    ToastHelper.showToast(fingerprintLockscreenFragment.requireContext(), R.string.ac_string_userinfo_user_no_lock_screen_failed);
                    return;
                }
            case 2:
                TeenageAuthResultData teenageAuthResultData = (TeenageAuthResultData) obj;
                TeenageVerifyFragment teenageVerifyFragment = (TeenageVerifyFragment) obj3;
                // Only a failure is acted on; the success code leaves this branch without doing
                // anything.
                if (!"TEENAGE_VERIFY_RESULT_CODE_SUCCESS".equals(teenageAuthResultData.getCode())) {
                    if (!TextUtils.isEmpty(teenageAuthResultData.getMsg())) {
                        ToastHelper.showMessage(teenageVerifyFragment.requireActivity(), teenageAuthResultData.getMsg());
                    }
                    // An empty code is reported as the literal error so the event always carries a
                    // code, and the string in onResult is passed as the event's second value.
                    if (TextUtils.isEmpty(teenageAuthResultData.getCode())) {
                        BaseHelper.reportAccountLog(CommonHelper.buildBirthdayEvent("error", (String) obj2));
                    } else {
                        BaseHelper.reportAccountLog(CommonHelper.buildBirthdayEvent(teenageAuthResultData.getCode(), (String) obj2));
                    }
                    // The countdown is cancelled only on failure; after a success it keeps
                    // running.
                    teenageVerifyFragment.countDownTimer.cancel();
                    return;
                }
                return;
            case 3:
                AcNetResponse acNetResponse = (AcNetResponse) obj;
                UserInfoDetailFragment userInfoDetailFragment = (UserInfoDetailFragment) obj3;
                // A detached fragment ignores the response entirely.
                if (userInfoDetailFragment.isAdded()) {
                    String str4 = "request modify nick name restrict:" + acNetResponse;
                    String str5 = "AcUserInfoDetailFragment";
                    Logger2.info(str5, str4);
                    AcModifyNickNameBean restrict = null;
                    // A null response or null data falls back to a bean built with true and two
                    // empty strings, so the editor still opens.
                    if (acNetResponse != null && acNetResponse.getData() != null) {
                        restrict = (AcModifyNickNameBean) acNetResponse.getData();
                    } else {
                        restrict = new AcModifyNickNameBean(true, "", "");
                    }
                    // The current nickname comes from the service item's serviceDetail and
                    // overwrites whatever the response carried.
                    restrict.setNickName(((AcUserInfoServiceItemBean) obj2).serviceDetail);
                    String json = JsonUtils.toJson(restrict);
                    // The bean travels to the nickname screen as a JSON string.
                    userInfoDetailFragment.openUserInfoItem("ModifyNickNameFragment", json);
                    return;
                }
                return;
            default:
                // Reached for index 4 and every other value outside 0 to 3.
                TicketLoginResult data = (TicketLoginResult) obj;
                AppHelper.logLoginInfo("LoginTicketTokenProcessViewPresenter", ((LoginRegisterViewModel) obj3).startParam, "end " + data);
                LoginRegisterChainError loginRegisterChainError = data.getLoginRegisterChainError();
                ChainCallback chainCallback = (ChainCallback) obj2;

                // The chain error from the ticket login ends this chain step, whether it signals
                // success or failure.
                chainCallback.onStepFinished(loginRegisterChainError);
                return;
        }
    }
}
