/*
 * Runs one of several account jobs on whatever thread calls run(), chosen by taskType. The four
 * untyped fields mean different things in each case. Case 0 decides whether the clear-no-password
 * flow applies: it checks the strategy's condition, fetches user info and reads the configured
 * page URL, then posts either a fallback callback or a ConfigTask that opens that page to the main
 * executor. Other cases fetch country calling codes, request passkey registration info between two
 * trace events, broadcast a login result to every registered listener, refresh user info, or run a
 * picture-picker failure callback.
 */
package com.jalrovik.accountstrategy;

import android.content.Context;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.jalrovik.callbacks.CallbackRunnable;
import com.jalrovik.common.AuthCallbackHelper;
import com.jalrovik.common.CommonHelper;
import com.jalrovik.config.ConfigCenter;
import com.jalrovik.dispatch.DispatchRunnable;
import com.jalrovik.eventparams.LoginTraceEvents;
import com.jalrovik.executor.ExecutorProvider;
import com.jalrovik.auth.AuthCallback;
import com.jalrovik.jsapi.JsApiCallback;
import com.jalrovik.log.Logger2;
import com.jalrovik.loginstep.ClearNPStep;
import com.jalrovik.loginui.LoginNotifyHelper;
import com.jalrovik.net.AcNetClient;
import com.jalrovik.notifylistener.LoginResultListener;
import com.jalrovik.notifyregistry.UserInfoCache;
import com.jalrovik.passkey2.PasskeyHelper;
import com.jalrovik.passkey2.PasskeyRegisterTask;
import com.jalrovik.compat.CallbackAdapter;
import com.jalrovik.trace2.TraceManager;
import com.jalrovik.userinfo.AcUserInfoStore;
import com.platform.account.acwebview.executor.RefreshUserinfoExecutor;
import com.platform.account.acwebview.executor.realname.PickPictureExecutor;
import com.platform.account.api.IUserInfoProvider;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.country.AcGetCountryCallingCodeDelegate;
import com.platform.account.db.userinfo.table.AcUserInfo;
import com.platform.account.passkey.api.beans.AcPasskeyRegInfoRequest;
import com.platform.account.sign.common.bean.LoginRegisterSourceInfo;
import com.platform.account.sign.common.constant.LoginRegisterChainError;
import com.platform.account.support.broadcast.beans.AcBroadcastLoginResult;
import com.platform.account.support.broadcast.beans.AcBroadcastResult;
import com.platform.account.support.newnet.bean.AcNetResponse;

import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Objects;

/**
 * run casts each field to the type its case expects, so a mismatched constructor argument only
 * fails, with ClassCastException, once run executes.
 */
public final class AccountTask implements Runnable {

    /**
     * Selects the branch in run: 0, 2, 3, 4 and 5 have their own cases, and a value with no case
     * runs the picture-picker failure callback.
     */
    public final int taskType;

    public final Object target;

    public final Object callback;

    public final Object context;

    public final Object sourceInfo;

    /**
     * Fixes taskType to 5, the user info refresh case, with every field typed for it.
     */
    public AccountTask(RefreshUserinfoExecutor target, IUserInfoProvider context, AcSourceInfo sourceInfo,
            JsApiCallback callback) {
        this.taskType = 5;
        this.target = target;
        this.context = context;
        this.sourceInfo = sourceInfo;
        this.callback = callback;
    }

    /**
     * Differs from the next constructor only in parameter order: sourceInfo comes second and must
     * be an AcSourceInfo, which is what cases 0, 2, 3 and 5 cast it to.
     */
    public AccountTask(Object target, AcSourceInfo sourceInfo, Object context, Object callback, int taskType) {
        this.taskType = taskType;
        this.target = target;
        this.sourceInfo = sourceInfo;
        this.context = context;
        this.callback = callback;
    }

    /**
     * Takes sourceInfo last and untyped, which lets case 4 store a LoginRegisterSourceInfo there
     * and the default case a FragmentManager.
     */
    public AccountTask(Object target, Object context, Object callback, Object sourceInfo, int taskType) {
        this.taskType = taskType;
        this.target = target;
        this.context = context;
        this.callback = callback;
        this.sourceInfo = sourceInfo;
    }

    @Override
    public final void run() {
        // Stays empty when a failed response carries no error object, so the error log then shows
        // an empty message.
        String errorMessage = "";
        Object contextArg = this.context;
        Object targetArg = this.target;
        Object sourceInfoArg = this.sourceInfo;
        Object callbackArg = this.callback;
        switch (this.taskType) {
            case 0:
                ClearNPStrategy clearNPStrategy = (ClearNPStrategy) targetArg;
                // getClass() throws NullPointerException if no strategy was supplied, before any
                // work starts.
                clearNPStrategy.getClass();
                Logger2.info("ClearNPAccountStrategy", "start ");
                // isInCondition uses the threshold and version flag that checkVersionRange must
                // already have set on this strategy; on false the flow is skipped.
                boolean inCondition = clearNPStrategy.isInCondition();
                ClearNPStrategy.Callback2 callback2 = (ClearNPStrategy.Callback2) callbackArg;
                if (!inCondition) {
                    Logger2.info("ClearNPAccountStrategy", "isInCondition false ");
                    ExecutorProvider.MainExecutor mainExecutor = ExecutorProvider.Holder.INSTANCE.mainExecutor;
                    Objects.requireNonNull(callback2);
                    // Each outcome is posted to the main executor, so the strategy callback runs
                    // there even though the checks run on the caller's thread.
                    mainExecutor.post(new CallbackRunnable(15, (ClearNPStep.StrategyCallback) callback2));
                    return;
                }
                AcSourceInfo acSourceInfo = (AcSourceInfo) sourceInfoArg;
                // Fetched synchronously with the tag "nopwd"; this checks the status in the
                // response, while isInCondition read the locally stored status.
                AcNetResponse<AcUserInfo, Object> response = AcUserInfoStore.requestUserInfo(acSourceInfo, "nopwd");
                if (!response.isSuccess()) {
                    errorMessage = response.getError() != null ? response.getError().getMessage() : errorMessage;
                    Logger2.error(
                            "ClearNPAccountStrategy",
                            "result code =" + response.getCode() + ",result message=" + errorMessage);
                    ExecutorProvider.MainExecutor mainExecutor = ExecutorProvider.Holder.INSTANCE.mainExecutor;
                    Objects.requireNonNull(callback2);
                    mainExecutor.post(new CallbackRunnable(15, (ClearNPStep.StrategyCallback) callback2));
                    return;
                }
                AcUserInfo result = response.getData();
                // A null data payload counts as not free-password, so the flow falls back instead
                // of opening the page.
                boolean freePassword = result != null && "FREE_PWD".equals(result.getStatus());
                AuthCallbackHelper.logWithBoolean("UserStatus::", "ClearNPAccountStrategy", freePassword);
                if (!freePassword) {
                    ExecutorProvider.MainExecutor mainExecutor = ExecutorProvider.Holder.INSTANCE.mainExecutor;
                    Objects.requireNonNull(callback2);
                    mainExecutor.post(new CallbackRunnable(15, (ClearNPStep.StrategyCallback) callback2));
                    return;
                }
                // The default is empty, and both null and empty lead to the fallback below.
                String url = ConfigCenter.InstanceHolder.INSTANCE.getValue(String.class, "",
                        "completePasswordUrl");
                if (TextUtils.isEmpty(url)) {
                    Logger2.info("ClearNPAccountStrategy", "getUrlSyc is null");
                    ExecutorProvider.MainExecutor mainExecutor = ExecutorProvider.Holder.INSTANCE.mainExecutor;
                    Objects.requireNonNull(callback2);
                    // An empty URL posts a DispatchRunnable rather than the CallbackRunnable used
                    // by the other early exits, so the callback is reached by a different path
                    // here.
                    mainExecutor.post(new DispatchRunnable(11, (ClearNPStep.StrategyCallback) callback2));
                    return;
                } else {
                    ExecutorProvider.MainExecutor mainExecutor = ExecutorProvider.Holder.INSTANCE.mainExecutor;
                    FragmentActivity activity = (FragmentActivity) contextArg;
                    // ConfigTask type 0 opens the URL in a web view on this activity and routes
                    // its outcome to LoginWebCallback; context must hold a FragmentActivity for
                    // this case.
                    mainExecutor.post(new ConfigTask(clearNPStrategy, activity, url, acSourceInfo,
                            (ClearNPStep.StrategyCallback) callback2, 0));
                    return;
                }
            case 1:
                // In this case callbackArg holds the String and sourceInfoArg holds the
                // IpcCallback.
                // Library internal: a lambda of the config kit SDK's KitProxy (not served, out of reach); see README.
                // KitProxy.c((KitProxy) targetArg, (Context) contextArg, ((String) callbackArg), (IpcCallback) sourceInfoArg);
                return;
            case 2:
                // Here the country callback travels in the context field, and target and callback
                // are not read.
                new AcGetCountryCallingCodeDelegate().fetchCountryCallingCode(
                        (AcGetCountryCallingCodeDelegate.CountryCallback) contextArg, ((AcSourceInfo) sourceInfoArg));
                return;
            case 3:
                PasskeyHelper passkeyHelper = (PasskeyHelper) targetArg;
                // getClass() throws NullPointerException for a missing helper before any event is
                // reported.
                passkeyHelper.getClass();
                String appKeyName = TraceManager.bizAppKeyName;
                TraceManager traceManager = TraceManager.TraceManagerHolder.INSTANCE;
                // The request event is reported before the network call, so it is logged even when
                // the call fails.
                HashMap requestParams = AuthCallbackHelper.newMapWithEntries("log_tag", "account_login_guide", 3,
                        "event_id", "pk_register_info_request");
                requestParams.put("type", "network");
                Map requestEvent = Collections.unmodifiableMap(requestParams);
                AcSourceInfo passkeySourceInfo = (AcSourceInfo) sourceInfoArg;
                traceManager.reportEvent(passkeySourceInfo, null, requestEvent);
                AcNetClient acNetClient = AcNetClient.Holder.INSTANCE;
                AcPasskeyRegInfoRequest regInfoRequest = new AcPasskeyRegInfoRequest("", "", "");
                AcNetResponse regInfoResponse = acNetClient.execute(passkeyHelper.api.requestRegistrationInfo(regInfoRequest),
                        passkeySourceInfo);
                // Success needs both a successful response and non-null data; a successful
                // response without data reports result_id "fail".
                boolean success = regInfoResponse.isSuccess() && regInfoResponse.getData() != null;
                String resultId = success ? "success" : "fail";
                // error_code and error_msg are filled for both outcomes, not only on failure.
                String errorCode = CallbackAdapter.appendResponseCode(regInfoResponse, new StringBuilder(), "");
                String netMessage = regInfoResponse.getNetMessage();
                HashMap responseParams = AuthCallbackHelper.newMapWithEntries("log_tag", "account_login_guide", 6,
                        "event_id", "pk_register_info_response");
                responseParams.put("type", "network");
                responseParams.put("result_id", resultId);
                responseParams.put("error_code", errorCode);
                responseParams.put("error_msg", netMessage);
                traceManager.reportEvent(passkeySourceInfo, null, Collections.unmodifiableMap(responseParams));
                ExecutorProvider.MainExecutor mainExecutor = ExecutorProvider.Holder.INSTANCE.mainExecutor;
                // In this case callback holds the Context and context holds the AuthCallback, the
                // reverse of their names.
                Context appContext = (Context) callbackArg;
                AuthCallback guideCallback = (AuthCallback) contextArg;
                // Registration continues on the main executor with the raw success flag and
                // response, whatever the outcome.
                mainExecutor.post(new PasskeyRegisterTask(passkeyHelper, success, regInfoResponse, guideCallback,
                        appContext, passkeySourceInfo));
                return;
            case 4:
                // Here target holds the Context, callback the package name and context the chain
                // error to turn into a broadcast result.
                Context context = (Context) targetArg;
                String packageName = (String) callbackArg;
                LoginRegisterChainError chainError = LoginNotifyHelper.checkOneplusAuth(context, (LoginRegisterChainError) contextArg, packageName);
                AcBroadcastResult broadcastResult;
                // Three outcomes: success loads the stored login result and becomes error -318033
                // if none is found; cancel becomes code 1 with the inner message; any other error
                // uses the server code and message when it has a server code, otherwise the inner
                // ones.
                if (chainError.isSuccess()) {
                    AcBroadcastLoginResult loginResult = LoginNotifyHelper.loadLoginSuccessResult(context, packageName);
                    if (loginResult == null) {
                        broadcastResult = AcBroadcastResult.createError(-318033, "load db error");
                    } else {
                        broadcastResult = AcBroadcastResult.createSucceed(loginResult);
                    }
                } else if (chainError.isCancel()) {
                    broadcastResult = AcBroadcastResult.createError(1, chainError.getInnerErrorMsg());
                } else {
                    broadcastResult = AcBroadcastResult.createError(chainError.hasServerErrorCode() ? chainError.getServerErrorCode() : chainError.getInnerErrorCode(), chainError.hasServerErrorCode() ? chainError.getServerErrorMsg() : chainError.getInnerErrorMsg());
                }
                // Every registered listener receives the same result object, in the iteration
                // order of UserInfoCache.LISTENERS.
                Iterator it = UserInfoCache.LISTENERS.iterator();
                while (it.hasNext()) {
                    ((LoginResultListener) it.next()).onLoginResult(context, packageName, broadcastResult);
                }
                LoginRegisterSourceInfo loginRegisterSourceInfo = (LoginRegisterSourceInfo) sourceInfoArg;
                // Only callers from the base SDK get a trace event; other callers are still
                // notified but not traced.
                if (loginRegisterSourceInfo.isFromBaseSdk()) {
                    String eventName = broadcastResult.success ? "login_success" : "login_fail";
                    String keyName = TraceManager.bizAppKeyName;
                    // Code 1, the cancel result built above, is reported as error code "30001004";
                    // any other code goes through appendIntAndGet.
                    TraceManager.TraceManagerHolder.INSTANCE.reportEvent(loginRegisterSourceInfo.getSourceInfo(), null,
                            LoginTraceEvents.loginCallbackParams(eventName,
                                    broadcastResult.code == 1 ? "30001004"
                                            : CommonHelper.appendIntAndGet(new StringBuilder(), broadcastResult.code, ""),
                                    broadcastResult.msg));
                }
                Logger2.info("AcLoginNotifyHelper", "notify to " + packageName + " finish");
                return;
            case 5:
                // Hands all four fields to the static refresh method, in the order it takes them.
                RefreshUserinfoExecutor.refreshUserInfo((RefreshUserinfoExecutor) targetArg, (IUserInfoProvider) contextArg, (AcSourceInfo) sourceInfoArg, ((JsApiCallback) callbackArg));
                return;
            default:
                // Any taskType without its own case lands here, reading context as a String and
                // sourceInfo as a FragmentManager.
                PickPictureExecutor.runFailureCallback((PickPictureExecutor) targetArg, ((String) contextArg), (JsApiCallback) callbackArg,
                        ((FragmentManager) sourceInfoArg));
                return;
        }
    }
}
