/*
 * Routes a LiveData emission to one of several screen-specific reactions, chosen by an integer id
 * fixed at construction together with the object the reaction acts on. Each instance is registered
 * as an androidx Observer, and onChanged casts both the emitted value and the stored target to the
 * types its case expects, so whoever constructs it must pair the id and target correctly. The
 * cases cover teenage-verification results, login-record list refreshes, token-refresh outcomes,
 * finished login/register chains, JS-API results and a bind-phone URL. Several cases start further
 * observers or background tasks that carry the same target onward.
 */
package com.jalrovik.userinfo;

import com.jalrovik.common.TraceMaps;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import com.jalrovik.common.SwitchRunnable;
import com.jalrovik.dispatch.CallbackDispatcher;
import com.jalrovik.account.login.LoginHelper;
import com.jalrovik.base.BaseHelper;
import com.jalrovik.dr.AccountPrefs;
import com.jalrovik.toast.ToastHelper;
import com.jalrovik.jsapi.JsApiCallback;
import com.jalrovik.guidance.GuidanceParamLoader;
import com.jalrovik.identity.DeviceInfoUtil;
import com.jalrovik.logintrace.LoginRegisterTrace;
import com.jalrovik.loginregister3.BaseLoginRegisterFragment;
import com.jalrovik.logout.dialog.LogoutBindPhoneDialogFragment;
import com.jalrovik.findphone2.OldTokenLiveDataProvider;
import com.jalrovik.common2.CommonUtils;
import com.jalrovik.account.callback.UserInfoDetailFragment;
import com.jalrovik.livedata.ResultLiveData;
import com.jalrovik.log.Logger2;
import com.jalrovik.trace2.TraceManager;
import com.jalrovik.jsbridge.JsApiResult;
import com.jalrovik.executor.ExecutorProvider;
import com.jalrovik.presenter.VerifyResultPresenter;
import com.jalrovik.callback.ResultHandler;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import com.platform.account.sign.common.trace.AcLoginRegisterCommonTrace;
import com.oplus.account.R;
import com.platform.account.acwebview.api.WebViewLauncher;
import com.platform.account.acwebview.executor.ManagePermissionExecutor;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.db.record.table.AcLoginRecord;
import com.platform.account.sign.chain.component.ILoginRegisterStartParam;
import com.platform.account.sign.common.activity.AccountSignInBaseActivity;
import com.platform.account.sign.common.bean.AccountLoginRegisterResult;
import com.platform.account.sign.common.bean.AccountLoginRegisterState;
import com.platform.account.sign.common.bean.LoginRegisterSourceInfo;
import com.platform.account.sign.common.constant.LoginRegisterChainError;
import com.platform.account.sign.config.bean.LoginRegisterTypeId;
import com.platform.account.sign.config.bean.LoginUserInfoResponse;
import com.platform.account.sign.login.record.bean.AcSelectOtherBean;
import com.platform.account.signin.entity.AcLoginResult;
import com.platform.account.verify.teenage.data.TeenageAuthResultData;
import com.platform.usercenter.old.safe.SafeVerificationActivity2;

import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import android.view.View;

/**
 * Holds no state beyond its two final fields, so one instance can serve repeated emissions and
 * keeps no data of its own between calls.
 */
public final class ResultCallback implements Observer {
    // Selects which observer body runs for the held target.
    public final int classId;
    /**
     * Receiver of the reaction. Its runtime type must match the cast in the case picked by
     * classId, or onChanged throws ClassCastException on the first emission.
     */
    public final Object target;

    /**
     * Performs no validation. An id outside 0 to 6 falls to the default branch, which expects a
     * LogoutBindPhoneDialogFragment target and a String value.
     */
    public ResultCallback(int classId, Object target) {
        this.classId = classId;
        this.target = target;
    }

    /**
     * Every branch ends in a return, so exactly one reaction runs per emission.
     */
    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object value) {
        // These three locals are declared up front but only assigned and read in case 6.
        String errorMsg;
        String realFlow;
        String subErrorMsg;
        switch (this.classId) {
            case 0:
                TeenageAuthResultData teenageAuthResultData = (TeenageAuthResultData) value;
                UserInfoDetailFragment userInfoDetailFragment = (UserInfoDetailFragment) this.target;
                userInfoDetailFragment.getClass();
                // Only the exact success code proceeds. Any other code, including null, is logged
                // and ignored.
                if (!"TEENAGE_VERIFY_RESULT_CODE_SUCCESS".equals(teenageAuthResultData.getCode())) {
                    Logger2.logError("AcUserInfoDetailFragment", teenageAuthResultData.getCode());
                    return;
                } else if (!DeviceInfoUtil.isInInstructionsCountries()) {
                    String birthday = userInfoDetailFragment.userInfo.getBirthday();
                    // A missing birthday is replaced with an empty string before the editor item
                    // is opened.
                    if (birthday == null) {
                        Logger2.logMessage("birthday is null");
                        birthday = "";
                    }
                    userInfoDetailFragment.openUserInfoItem("ModifyBirthdayFragment", birthday);
                    return;
                } else {
                    return;
                }
            case 1:
                // An available response hides the label; an unavailable one leaves its visibility
                // unchanged.
                if (((LoginUserInfoResponse) value).isAvailable()) {
                    ((TextView) this.target).setVisibility(View.GONE);
                    return;
                }
                return;
            case 2:
                // Forwards the JS-API result unchanged to the waiting callback.
                ManagePermissionExecutor.dispatchJsApiResult((JsApiCallback) this.target, (JsApiResult) value);
                return;
            case 3:
                ((ResultLiveData) this.target).setResult((TeenageAuthResultData) value);
                return;
            case 4:
                AcLoginResult acLoginResult = (AcLoginResult) value;
                SafeVerificationActivity2 safeVerificationActivity2 = (SafeVerificationActivity2) this.target;
                safeVerificationActivity2.getClass();
                // On success a second observer is attached to the old-token LiveData with the
                // activity as lifecycle owner, so LiveData drops it when the activity is
                // destroyed. The nested callback also receives a CallbackDispatcher built around
                // the same activity.
                if (acLoginResult.isSuccess()) {
                    Logger2.logInfo("SafeVerificationActivity2", "token_refresh success");
                    CallbackDispatcher callbackDispatcher = new CallbackDispatcher(29, safeVerificationActivity2);
                    OldTokenLiveDataProvider.getOldTokenLiveData().observe(safeVerificationActivity2, new com.jalrovik.callback2.ResultCallback(6, safeVerificationActivity2, callbackDispatcher));
                    return;
                }
                // On failure it reports the exit with a fixed code, sends the token-invalid
                // message back through the activity's messenger, then finishes. The report and
                // result are sent before the activity closes.
                safeVerificationActivity2.reportExit("fail", "-323042", "token_refresh fail");
                CommonUtils.sendFailedResult(safeVerificationActivity2.getString(R.string.ac_string_diff_uc_safe_verification_validate_result_token_invalid), safeVerificationActivity2.resultEntity, safeVerificationActivity2.messenger);
                safeVerificationActivity2.finishWithTransition();
                return;
            case 5:
                List<AcLoginRecord> list = (List) value;
                BaseLoginRegisterFragment baseLoginRegisterFragment = (BaseLoginRegisterFragment) this.target;
                // The current selection is read once before the list is examined, so both checks
                // below compare against the same value.
                AcLoginRecord selectedRecord = baseLoginRegisterFragment.recordViewModel.selectLoginRecord.getValue();
                Logger2.logInfo("BaseLoginRegisterMainFragment", "getLoginRecordListData " + list.size() + "  " + selectedRecord);
                if (!BaseHelper.isEmptyList(list)) {
                    Iterator<AcLoginRecord> it = list.iterator();
                    // The loop breaks at the first record whose bind type is the biometric type id
                    // or the literal biometrics; only running off the end reaches
                    // removeBiometricLogin. Example: a password record plus a biometrics record
                    // keeps biometric login, while two password records remove it.
                    while (true) {
                        if (!it.hasNext()) {
                            LoginHelper.removeBiometricLogin(baseLoginRegisterFragment.loginViewModel, baseLoginRegisterFragment.sourceInfo);
                            break;
                        }
                        AcLoginRecord next = it.next();
                        if (LoginRegisterTypeId.BIOMETRIC.getType().equals(next.getBindType()) || "biometrics".equals(next.getBindType())) {
                            break;
                        }
                    }
                    if (selectedRecord == null) {
                        return;
                    }
                    // The selection survives only if some record shares its ssoid. The first match
                    // returns early; otherwise the selection is replaced with a clear bean.
                    String ssoid = selectedRecord.getSsoid();
                    Iterator<AcLoginRecord> recordIterator = list.iterator();
                    while (recordIterator.hasNext()) {
                        if (ssoid.equals(recordIterator.next().getSsoid())) {
                            return;
                        }
                    }
                    baseLoginRegisterFragment.recordViewModel.updateSelected(AcSelectOtherBean.getClearBean(""));
                    return;
                }
                // When isEmptyList reports true, any selection is cleared and biometric login is
                // removed unconditionally.
                if (selectedRecord != null) {
                    baseLoginRegisterFragment.recordViewModel.updateSelected(AcSelectOtherBean.getClearBean(""));
                }
                LoginHelper.removeBiometricLogin(baseLoginRegisterFragment.loginViewModel, baseLoginRegisterFragment.sourceInfo);
                return;
            case 6:
                AccountLoginRegisterState accountLoginRegisterState = (AccountLoginRegisterState) value;
                AccountSignInBaseActivity accountSignInBaseActivity = (AccountSignInBaseActivity) this.target;
                accountSignInBaseActivity.getClass();
                // Intermediate states are only logged. Reporting and UI work wait for a finished
                // state that carries a result.
                if (!accountLoginRegisterState.isFinish()) {
                    Logger2.logDebug("AccountSignInBaseActivity", "state is " + accountLoginRegisterState + "----not finish");
                    return;
                }
                AccountLoginRegisterResult loginRegisterResult = accountLoginRegisterState.getLoginRegisterResult();
                if (loginRegisterResult == null) {
                    Logger2.logError("AccountSignInBaseActivity", "finish accountLoginRegisterResult == null");
                    return;
                }
                accountSignInBaseActivity.getSourceInfo();
                // Cancel takes precedence over success: a result flagged both cancel and success
                // is traced as cancel, and a result flagged as neither gives fail.
                boolean isCancel = loginRegisterResult.isCancel();
                String resultId = "cancel";
                if (!isCancel) {
                    resultId = "fail";
                    if (loginRegisterResult.isSuccess()) {
                        resultId = "success";
                    }
                }
                LoginRegisterChainError loginRegisterChainError = loginRegisterResult.getLoginRegisterChainError();
                // All three codes are stringified even when absent, so the trace always carries
                // these three keys.
                String subErrorCode = String.valueOf(loginRegisterChainError.getSubErrorCode());
                String serverErrorCode = String.valueOf(loginRegisterChainError.getServerErrorCode());
                String errorCode = String.valueOf(loginRegisterChainError.getInnerErrorCode());
                // Message precedence is the server message when a server code exists and the
                // message is non-empty, then the sub message under the same rule, else the inner
                // message. Example: a server code with an empty message plus a sub code with
                // message X gives X.
                if (loginRegisterChainError.hasServerErrorCode() && !TextUtils.isEmpty(loginRegisterChainError.getServerErrorMsg())) {
                    errorMsg = loginRegisterChainError.getServerErrorMsg();
                } else {
                    if (!loginRegisterChainError.hasSubErrorCode() || TextUtils.isEmpty(loginRegisterChainError.getSubErrorMsg())) {
                        subErrorMsg = loginRegisterChainError.getInnerErrorMsg();
                    } else {
                        subErrorMsg = loginRegisterChainError.getSubErrorMsg();
                    }
                    errorMsg = subErrorMsg;
                }
                ILoginRegisterStartParam loginRegisterStartParam = loginRegisterResult.getLoginRegisterStartParam();
                String loginRegisterTypeId = loginRegisterResult.getLoginRegisterTypeId();
                String validType = loginRegisterResult.getValidType();
                realFlow = AcLoginRegisterCommonTrace.getRealFlow(loginRegisterResult.isLoginResult());
                String presenterTag = loginRegisterResult.getPresenterTag();
                // The map starts from two fixed pairs and gets nine more keys. It is wrapped
                // unmodifiable before reporting, so the trace side cannot alter it.
                HashMap<String, String> traceMap = TraceMaps.newMap("log_tag", "account_login_register", 12, "event_id", "login_register_result");
                traceMap.put("type", "background");
                traceMap.put("main_type", loginRegisterTypeId);
                traceMap.put("verify_type", validType);
                traceMap.put("real_flow", realFlow);
                traceMap.put("result_id", resultId);
                traceMap.put("sub_error_code", subErrorCode);
                traceMap.put("server_error_code", serverErrorCode);
                traceMap.put("error_code", errorCode);
                traceMap.put("error_msg", errorMsg);
                traceMap.put("error_presenter", presenterTag);
                LoginRegisterTrace.reportChainEvent(loginRegisterStartParam, Collections.unmodifiableMap(traceMap));
                Logger2.logInfo("AccountSignInBaseActivity", "finish accountLoginRegisterResult:" + loginRegisterResult);
                // The trace is sent for every finished result, including cancels. A cancel stops
                // here with no toast or error update.
                if (!loginRegisterResult.isCancel()) {
                    ToastHelper.show(accountSignInBaseActivity, loginRegisterResult.getToastTip());
                    if (loginRegisterResult.isSuccess()) {
                        // Success first resets the four move-home preference values, then hands
                        // the result to a background task, broadcasts locally, and finally loads
                        // guidance params.
                        Context applicationContext = accountSignInBaseActivity.getApplicationContext();
                        AccountPrefs.putValue(applicationContext, "key_move_home_access_token", "");
                        AccountPrefs.putValue(applicationContext, "key_move_home_save_token_time", 0L);
                        AccountPrefs.putValue(applicationContext, "key_move_home_biz_trace_id", "");
                        AccountPrefs.putValue(applicationContext, "key_move_home_is_quick_setup", Boolean.FALSE);
                        // The task runs on the shared executor, and the code does not wait for it
                        // before broadcasting.
                        ExecutorProvider.Holder.INSTANCE.executor.submit(new SwitchRunnable(26, accountSignInBaseActivity, loginRegisterResult));
                        // The broadcast carries the task id and this activity's hashCode,
                        // identifying the task and the activity instance that completed.
                        Intent intent = new Intent("LOGIN_SUCCESS_BROADCAST_ACTION");
                        intent.putExtra("EXTRA_LOGIN_SUCCESS_TASK_ID", accountSignInBaseActivity.getTaskId());
                        intent.putExtra("EXTRA_LOGIN_SUCCESS_PAGE_ID", accountSignInBaseActivity.hashCode());
                        LocalBroadcastManager.getInstance(accountSignInBaseActivity).sendBroadcast(intent);
                        LoginRegisterSourceInfo loginRegisterSourceInfo = accountSignInBaseActivity.loginViewModel.sourceInfo;
                        String loginRegisterTypeId2 = loginRegisterResult.getLoginRegisterTypeId();
                        boolean isLoginResult = loginRegisterResult.isLoginResult();
                        // Observing with the activity as owner ties the guidance callback to the
                        // activity's lifecycle.
                        new GuidanceParamLoader(isLoginResult, loginRegisterSourceInfo, loginRegisterTypeId2).getLiveData().observe(accountSignInBaseActivity, new ResultHandler(4, accountSignInBaseActivity, loginRegisterResult));
                        return;
                    }
                    // A result that is neither cancel nor success pushes its chain error into the
                    // view model after the toast is shown.
                    accountSignInBaseActivity.loginViewModel.updateError(loginRegisterResult.getLoginRegisterChainError());
                    return;
                }
                return;
            default:
                // Reached by any classId outside 0 to 6; the value is treated as a URL string.
                String url = (String) value;
                LogoutBindPhoneDialogFragment logoutBindPhoneDialogFragment = (LogoutBindPhoneDialogFragment) this.target;
                logoutBindPhoneDialogFragment.getClass();
                TraceManager traceManager = TraceManager.Holder.INSTANCE;
                AcSourceInfo sourceInfo = AcSourceInfo.getByActivity(logoutBindPhoneDialogFragment.requireActivity());
                // The timestamp is the current epoch milliseconds as a string, taken when the
                // emission arrives.
                String timestamp = "" + System.currentTimeMillis();
                HashMap<String, String> eventMap = TraceMaps.newMap("method_id", "jump_bind_by_business_type", 5, "log_tag", "101");
                eventMap.put("event_id", "10105800301");
                eventMap.put("timestamp", timestamp);
                eventMap.put("type", "view");
                // The view event is reported before the URL check, so it is sent whether or not a
                // URL arrived.
                traceManager.reportEvent(sourceInfo, null, Collections.unmodifiableMap(eventMap));
                // A null or empty URL counts as failure: a network-error toast is shown and 6 is
                // reported to the listener. Otherwise the URL is opened and 0 is reported. A
                // missing listener only skips the notification.
                if (!TextUtils.isEmpty(url)) {
                    WebViewLauncher.openUrl(logoutBindPhoneDialogFragment.requireContext(), url, null);
                    LogoutBindPhoneDialogFragment.Listener listener = logoutBindPhoneDialogFragment.listener;
                    if (listener != null) {
                        ((CallbackDispatcher) listener).onBindPhoneResult(0);
                        return;
                    }
                    return;
                }
                ToastHelper.show(logoutBindPhoneDialogFragment.requireContext(), logoutBindPhoneDialogFragment.getString(R.string.ac_string_network_fail_error_message));
                LogoutBindPhoneDialogFragment.Listener listener2 = logoutBindPhoneDialogFragment.listener;
                if (listener2 != null) {
                    ((CallbackDispatcher) listener2).onBindPhoneResult(6);
                    return;
                }
                return;
        }
    }

}
