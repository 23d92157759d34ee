/*
 * Performs one deferred action per instance, chosen by an integer opcode and applied to a target
 * with an argument. The constructor only stores the three values. run switches on the opcode,
 * casts target and argument to the types that branch expects, and carries out the action: posting
 * results to view models, showing toasts and dialogs, releasing surfaces, writing login and
 * biometric records, or handing captured images to their callback. Instances share no state, and
 * all three fields are final, so one instance always repeats the same action. Some branches post
 * to LiveData while others touch views and fragments, so the thread that runs an instance must
 * suit the branch chosen. Any throwable from a branch, checked or not, leaves run as the same
 * object through rethrow.
 */
package com.jalrovik.common;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.SurfaceTexture;
import android.hardware.camera2.CameraCaptureSession;
import android.text.TextUtils;
import android.view.Surface;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.garberex.appcompat.reddot.COUIHintRedDot;
import com.garberex.appcompat.reddot.COUIRedDotFrameLayout;
import com.jalrovik.misc.AppHelper;
import com.jalrovik.avatar.AvatarModifyViewModel;
import com.jalrovik.bootreg.transition.PageIndexTable;
import com.jalrovik.bootreg.transition.SurfaceIconHolder;
import com.jalrovik.chainerror.ChainErrors;
import com.jalrovik.country.CountriesCallback;
import com.jalrovik.device.DeviceFlags;
import com.jalrovik.device.TelEntityCollector;
import com.jalrovik.transfer.TaskDispatcher;
import com.jalrovik.executor.ExecutorProvider;
import com.jalrovik.fido2.BaseExecutor;
import kotlin.jvm.functions.Function0;
import androidx.camera.core.ImageCapture;
import androidx.camera.core.ImageProxy;
import androidx.camera.core.imagecapture.TakePictureRequest;
import com.jalrovik.livestate.LiveStateHolder;
import com.jalrovik.accountlog.CloudDispatcher;
import com.jalrovik.log.Logger2;
import com.jalrovik.router.ArouterRouter;
import com.platform.account.sign.common.constant.LoginRegisterErrorConstants;
import com.jalrovik.logintrace.LoginRegisterTrace;
import com.jalrovik.logout.dialog.LogoutBindPhoneDialogFragment;
import com.jalrovik.observer.ObserverGroup;
import com.jalrovik.dr.AccountPrefs;
import com.jalrovik.push2.DeviceCodePushHandler;
import com.jalrovik.session.LogoutContext;
import com.jalrovik.account.localconfig.LoginRegisterLocalConfigs;
import com.jalrovik.net.AcNetClient;
import com.platform.account.sign.common.trace.AcLoginRegisterCommonTrace;
import com.platform.account.sign.config.LocalSupportLoginTypeMgr;
import com.jalrovik.dispatch.CallbackDispatcher;
import com.jalrovik.logging.LogUtils;
import com.jalrovik.loginmodel.LoginViewModel;
import com.jalrovik.loginmodel.TokenInvalidViewModel;
import com.jalrovik.tracemap.TraceMapBuilder;
import com.jalrovik.trace2.TraceManager;
import com.jalrovik.traffic.TrafficLocalCacheHelper;
import com.jalrovik.traffic2.FetchPhoneTask;
import com.jalrovik.traffic2.TrafficLoginViewModel;
import com.jalrovik.toast.ToastHelper;
import com.jalrovik.account.viewmodel.LoginRegisterViewModel;
import com.heytap.nearx.tangramconfig.bean.ConfigVersionInfo;
import com.heytap.nearx.tangramconfig.impl.InnerConfigUpdateListener;
import com.platform.account.api.ICoreProvider;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.base.data.DefaultResultData;
import com.platform.account.country.bean.CountriesInfoResult;
import com.platform.account.datacenter.bean.AcDbUserInfo;
import com.platform.account.db.biometric.AcBiometricDbManager;
import com.platform.account.db.biometric.tables.AcBiometricBindData;
import com.platform.account.db.record.AcLoginRecordDbManager;
import com.platform.account.db.record.table.AcLoginRecord;
import com.platform.account.db.token.table.AcPrimaryTokenInfo;
import com.platform.account.security.bean.TrustedDeviceCode;
import com.platform.account.sign.chain.component.ILoginRegisterStartParam;
import com.platform.account.sign.chain.component.bean.LoginRegisterProcessResult;
import com.platform.account.sign.chain.valid.bean.ILoginRegisterValidContent;
import com.platform.account.sign.chain.valid.bean.LoginRegisterValidBean;
import com.platform.account.sign.chain.valid.bean.LoginRegisterValidData;
import com.platform.account.sign.chain.valid.bean.LoginRegisterValidResult;
import com.platform.account.sign.common.bean.AccountLoginRegisterResult;
import com.platform.account.sign.common.bean.LoginRegisterSourceInfo;
import com.platform.account.sign.common.constant.LoginRegisterChainError;
import com.platform.account.sign.config.bean.ILoginRegisterLocalConfig;
import com.platform.account.sign.config.bean.LoginRegisterTypeId;
import com.platform.account.sign.login.biometric.trace.AcBiometricTraceHelper;
import com.platform.account.sign.login.ssoid.bean.LoginSsoIdBean;
import com.platform.account.sign.login.traffic.bean.AcTrafficBean;
import com.platform.account.sign.login.traffic.bean.AcTrafficPreTokenAndFetchResult;
import com.platform.account.sign.logout.api.bean.AcRemindInfoListResponse;
import com.platform.account.sign.logout.fragment.AcLogoutRemindFragment;
import com.platform.account.sign.logout.fragment.RemindInfoCallback;
import com.platform.account.sign.net.LoginRegisterNetService;
import com.platform.account.support.net.bean.AcApiResponse;
import com.platform.account.support.newnet.bean.AcNetResponse;
import com.platform.account.token.manager.AcTokenManager;
import com.platform.account.userinfo.verification.UserVerificationDialogActivity;
import com.platform.account.verify.identity.BiometricExecutor;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import kotlin.Result;
import kotlin.ResultKt;

/**
 * Runnable that performs one of several deferred actions, chosen by {@code opcode},
 * on {@code target} with {@code argument}.
 */
public final class SwitchRunnable implements Runnable {
    /**
     * Selects the branch in run; a value with no case of its own goes to the default branch.
     */
    public final int opcode;
    /**
     * Receiver of the action, typed only as Object; a mismatch with the opcode surfaces as a
     * ClassCastException when run casts it, not at construction.
     */
    public final Object target;
    /**
     * Input of the action; branch 1 accepts null here, but most branches cast and use it directly.
     */
    public final Object argument;

    /**
     * No check ties opcode to the types of target and argument; that pairing is left to whoever
     * builds the instance.
     */
    public SwitchRunnable(int opcode, Object target, Object argument) {
        this.opcode = opcode;
        this.target = target;
        this.argument = argument;
    }

    /**
     * Dispatches to the branch for opcode; each branch returns on its own, so no case falls
     * through into the next.
     */
    @Override
    public final void run() {
        // Wraps the whole switch so that every throwable, including checked ones from close-style
        // calls, goes through rethrow unchanged.
        try {
            switch (this.opcode) {
                case 0: {
                    SerialTaskQueue queue = (SerialTaskQueue) this.target;
                    Runnable runnable = (Runnable) this.argument;
                    // The runnable is offered before draining so the drain sees it; if offer
                    // returns false, for example on a full bounded queue, the exception is thrown
                    // and drainTasks is not reached for this call.
                    if (!queue.getTasks().offer(runnable)) {
                        // Calling toString on a String returns the same message, so the exception
                        // text is exactly this literal.
                        throw new IllegalStateException("cannot enqueue any more runnables".toString());
                    }
                    queue.drainTasks();
                    return;
                }
                case 1: {
                    AcLogoutRemindFragment.AcLogoutRemindPreferenceFragment fragment =
                            ((RemindInfoCallback) this.target).fragment;
                    // A response that arrives after the fragment is detached is dropped, because
                    // requireContext below would throw on a fragment that is not attached.
                    if (fragment.isAdded()) {
                        AcNetResponse response = (AcNetResponse) this.argument;
                        // Success needs all three checks: a non-null response, a success flag and
                        // non-null data; a successful response with null data takes the failure
                        // path.
                        if (response != null && response.isSuccess() && response.getData() != null) {
                            fragment.showRemindInfoList(((AcRemindInfoListResponse) response.getData()).remindInfoList);
                            // The list is shown before the view state is posted, so observers of
                            // showLogoutView find the reminders already set.
                            fragment.logoutViewModel.viewState.postValue("showLogoutView");
                        } else {
                            // A null response shows no toast but still posts getRemindInfoFail, so
                            // the view model learns of every failure.
                            if (response != null) {
                                ToastHelper.showToast(fragment.requireContext(), response.getErrorMessage());
                            }
                            fragment.logoutViewModel.viewState.postValue("getRemindInfoFail");
                        }
                    }
                    return;
                }
                case 2: {
                    Surface surface = (Surface) this.target;
                    SurfaceTexture surfaceTexture = (SurfaceTexture) this.argument;
                    // Both objects are released in turn; if the surface's release throws, the
                    // texture stays unreleased and the throwable leaves run.
                    surface.release();
                    surfaceTexture.release();
                    return;
                }
                case 3: {
                    // Library internal: a lambda of CameraX's package-private capture session, out of reach; see README.
                    // androidx.camera.camera2.internal.u session = (androidx.camera.camera2.internal.u) this.target;
                    // Objects.requireNonNull(session.f);
                    // session.f.p((androidx.camera.camera2.internal.s) this.argument);
                    return;
                }
                case 4:
                    ToastHelper.showToast((Context) this.target, (String) this.argument);
                    return;
                case 5:
                    // The toast is shown on the activity held by the logout context, using the
                    // message from the result data.
                    ToastHelper.showToast(((LogoutContext) this.target).activity,
                            ((DefaultResultData) this.argument).getMessage());
                    return;
                case 6:
                    // Library internal: CameraX's package-private session state callback forwarder, out of reach; see README.
                    // ((SessionCallbacks.Forwarder) this.target).callback.onCaptureQueueEmpty((CameraCaptureSession) this.argument);
                    return;
                case 7: {
                    AvatarModifyViewModel viewModel = (AvatarModifyViewModel) this.target;
                    // The dispatcher is bound to the same view model that then handles the
                    // response, so work it dispatches reaches that model.
                    final TaskDispatcher dispatcher = new TaskDispatcher(4, viewModel);
                    viewModel.handleResponse((AcApiResponse) this.argument, dispatcher);
                    return;
                }
                case 8: {
                    // Two start params are in play: step.startParam feeds config lookup, the
                    // request body, headers and the result trace, while the argument is used only
                    // for the start log and start trace.
                    LoginRegisterViewModel step = (LoginRegisterViewModel) this.target;
                    String loginRegisterTypeId = step.startParam.getLoginRegisterTypeId();
                    String validateType = step.startParam.validateType();
                    LoginRegisterProcessResult processResult = step.processResult;
                    String processToken = processResult.getProcessToken();
                    ILoginRegisterValidContent validContent = step.startParam.getValidContent();
                    String startMessage = "valid net start loginRegisterTypeId:"
                            + loginRegisterTypeId + ", validateType:" + validateType;
                    ILoginRegisterStartParam startParam = (ILoginRegisterStartParam) this.argument;
                    AppHelper.logLoginInfo("LoginRegisterCommViewModel", startParam, startMessage);
                    String startTypeId = startParam.getLoginRegisterTypeId();
                    String startValidateType = startParam.validateType();
                    // Empty value written as real_flow whenever validation did not succeed.
                    String noFlow = "";
                    // The start event is reported with result success before any request is made,
                    // so it marks the attempt and not its outcome.
                    LoginRegisterTrace.reportChainEvent(startParam,
                            TraceMapBuilder.buildValidStart(startTypeId, startValidateType, "success", ""));
                    ILoginRegisterStartParam stepParam = step.startParam;
                    String configTypeId = stepParam.getLoginRegisterTypeId();
                    ILoginRegisterLocalConfig config;
                    // A login reads its local config from the static CONFIGS table keyed by type
                    // id; a registration asks LocalSupportLoginTypeMgr instead; either may return
                    // null.
                    if (stepParam.isLogin()) {
                        config = LoginRegisterLocalConfigs.Holder.INSTANCE.CONFIGS.get(configTypeId);
                    } else {
                        config = LocalSupportLoginTypeMgr.getInstance().getLocalSupport(configTypeId);
                    }
                    // Tel entities are collected only when a config exists, that config asks for
                    // collection for this validate type, and the device flag does not disable it;
                    // in every other case an empty list is sent, so the bean never gets null.
                    ArrayList list = config != null && config.isCollectionTelEntity(stepParam.validateType())
                            && !DeviceFlags.isTelCollectionDisabled()
                            ? TelEntityCollector.collect(step.getApplication()) : new ArrayList<>();
                    LoginRegisterValidBean bean = new LoginRegisterValidBean(processToken, validContent, list);
                    ILoginRegisterStartParam requestParam = step.startParam;
                    AcNetClient netClient = AcNetClient.Holder.INSTANCE;
                    LoginRegisterNetService service = netClient.create(LoginRegisterNetService.class);
                    HashMap<String, String> headers = new HashMap<>();
                    // The type id always goes in X-Validation-Method; X-Validation-Type is added
                    // only when validateType is neither null nor empty, as TextUtils.isEmpty
                    // treats both alike.
                    headers.put("X-Validation-Method", loginRegisterTypeId);
                    if (!TextUtils.isEmpty(validateType)) {
                        headers.put("X-Validation-Type", validateType);
                    }
                    // The request runs inside this call and its response is read straight away, so
                    // this branch blocks its thread until the network answers.
                    AcNetResponse response = netClient.execute(service.valid(headers, bean),
                            requestParam.getSourceInfo().getSourceInfo());
                    LoginRegisterValidResult result;
                    // Three outcomes: a failed response gives a chain error built from VALID_FAIL
                    // and the response, a successful one with null data gives VALID_DATA_NULL, and
                    // otherwise SUCCESS carries the data.
                    if (!response.isSuccess()) {
                        LoginRegisterChainError chainError = ChainErrors.fromResponse(LoginRegisterErrorConstants.VALID_FAIL, response);
                        AppHelper.logError("AccountLoginRepo", requestParam, "valid rsp fail " + chainError);
                        result = new LoginRegisterValidResult(chainError);
                    } else {
                        LoginRegisterValidData data = (LoginRegisterValidData) response.getData();
                        if (data == null) {
                            AppHelper.logError("AccountLoginRepo", requestParam, "check loginRegisterValidData is null");
                            result = new LoginRegisterValidResult(LoginRegisterErrorConstants.VALID_DATA_NULL);
                        } else {
                            result = new LoginRegisterValidResult(LoginRegisterErrorConstants.SUCCESS, data);
                        }
                    }
                    // The result is stored on the process result before it is traced or posted, so
                    // later steps reading processResult see the same object the observers get.
                    processResult.getValidProcessData().setLoginRegisterValidResult(result);
                    ILoginRegisterStartParam traceParam = step.startParam;
                    boolean realFlow = step.isRegisteredUser();
                    // Reads as the text true or false; for example a result with ticket abc gives
                    // true, and one with a null or empty ticket gives false.
                    String hasTicket = String.valueOf(!TextUtils.isEmpty(result.getTicket()));
                    String serverErrorCode = String.valueOf(result.getLoginRegisterChainError().getServerErrorCode());
                    String innerErrorCode = String.valueOf(result.getLoginRegisterChainError().getInnerErrorCode());
                    String serverErrorMsg = result.getLoginRegisterChainError().getServerErrorMsg();
                    boolean success = result.getLoginRegisterChainError().isSuccess();
                    String needWebValid = String.valueOf(!TextUtils.isEmpty(result.getVerificationUrl()));
                    // The real-flow label is looked up only on success; failures trace the empty
                    // noFlow value.
                    String realFlowValue = success ? AcLoginRegisterCommonTrace.getRealFlow(realFlow) : noFlow;
                    StringBuilder builder = new StringBuilder("validNetResult isSuccess:");
                    builder.append(success);
                    builder.append(",hasTicket:");
                    builder.append(hasTicket);
                    builder.append(", serverErrorCode:");
                    builder.append(serverErrorCode).append(", innerErrorCode:").append(innerErrorCode).append(", isRegistered:");
                    AppHelper.logLoginInfo("AcLoginRegisterCommonTrace", traceParam,
                            builder.append(result.isRegistered()).toString());
                    String verificationId = result.getVerificationId();
                    String resultId = LoginRegisterTrace.resultName(success);
                    // The trace map starts from log_tag and event_id, and each check field is then
                    // added under its own key.
                    HashMap traceMap = TraceMaps.newMap("log_tag", "account_login_register", 14, "event_id", "check_step_result");
                    traceMap.put("type", "network");
                    traceMap.put("main_type", loginRegisterTypeId);
                    traceMap.put("verify_type", validateType);
                    traceMap.put("check_id", verificationId);
                    // Every validation traced here counts as a single check, so check_cnt is fixed
                    // at 1.
                    traceMap.put("check_cnt", "1");
                    traceMap.put("result_id", resultId);
                    traceMap.put("has_ticket", hasTicket);
                    traceMap.put("server_code", serverErrorCode);
                    traceMap.put("error_code", innerErrorCode);
                    traceMap.put("error_msg", serverErrorMsg);
                    traceMap.put("real_flow", realFlowValue);
                    // Adds need_web_valid, true when a verification URL is present, and reports
                    // the finished map with the step's own start param.
                    AuthCallbackHelper.putAndTrace(traceMap, "need_web_valid", needWebValid, traceMap, traceParam);
                    // Posted last, after storing, logging and tracing, so an observer reacting to
                    // it cannot run before the trace is reported.
                    step.validResult.postValue(result);
                    return;
                }
                case 9:
                    BiometricExecutor.showBiometricErrorDialog(
                            (Activity) this.target,
                            (String) this.argument);
                    return;
                case 10: {
                    // Library internal: SurfaceRequest.Result.of is package-private in CameraX, out of reach; see README.
                    // androidx.camera.core.d surfaceResult = new androidx.camera.core.d(4, (Surface) this.argument);
                    // ((SurfaceResultConsumer) this.target).accept(surfaceResult);
                    return;
                }
                case 11:
                    // Passes the listener and the version info straight to the static b of
                    // InnerConfigUpdateListener and adds nothing of its own.
                    InnerConfigUpdateListener.b(
                            (InnerConfigUpdateListener) this.target,
                            (ConfigVersionInfo) this.argument);
                    return;
                case 12: {
                    // Library internal: CameraX's RequestWithCallback keeps its completer and abort state private, out of reach; see README.
                    // PictureRequestCallback requestCallback = (PictureRequestCallback) ((CaptureHandler) this.target).callback;
                    // Must run on the main thread; checkMainThread enforces that before any
                    // callback state is read.
                    // ThreadChecks.checkMainThread();
                    // boolean aborted = requestCallback.aborted;
                    // AutoCloseable image = (androidx.camera.core.m) this.argument;
                    // When the request was aborted, nobody else will receive the image, so it is
                    // closed here; close can throw a checked exception, which run rethrows as is.
                    // if (aborted) {
                        // image.close();
                    // } else {
                        // The image-captured stage must already have completed; if onFinalResult
                        // arrives first, checkState throws instead of delivering a result out of
                        // order.
                        // Checks.checkState(
                                // "onImageCaptured() must be called before onFinalResult()",
                                // requestCallback.captureCompleter.future.isDone());
                        // requestCallback.markCompleted();
                        // final PictureRequest request = requestCallback.request;
                        // Delivery is handed to the request's own executor through opcode 13, so
                        // the in-memory callback runs there, not on this thread. Ownership of the
                        // image passes with it.
                        // request.getExecutor().execute(new SwitchRunnable(13, request, image));
                    // }
                    return;
                }
                case 13: {
                    final ImageCapture.OnImageCapturedCallback inMemoryCallback = ((TakePictureRequest) this.target).getInMemoryCallback();
                    // Both checks throw NullPointerException before any call, so a request with no
                    // in-memory callback, or a null image, never reaches onCaptureSuccess.
                    Objects.requireNonNull(inMemoryCallback);
                    ImageProxy image = (ImageProxy) this.argument;
                    Objects.requireNonNull(image);
                    // Under CameraX's callback contract the receiving callback then owns the
                    // ImageProxy and must close it.
                    inMemoryCallback.onCaptureSuccess(image);
                    return;
                }
                case 14: {
                    Function0 actionBefore = (Function0) this.target;
                    Function0 action = (Function0) this.argument;
                    // Runs the two functions strictly in order; if the first throws, the second is
                    // never invoked and the throwable leaves run.
                    actionBefore.invoke();
                    action.invoke();
                    return;
                }
                case 15:
                    ((LiveStateHolder) this.target).delegate.apply(
                            (LiveStateHolder.Update) this.argument);
                    return;
                case 16:
                    ((BaseExecutor) this.target).callback.onResult(this.argument);
                    return;
                case 17: {
                    // The target must be a TokenInvalidViewModel, but only the ssoIdLiveData it
                    // has as a LoginViewModel is used.
                    LoginViewModel viewModel = (TokenInvalidViewModel) this.target;
                    final AcPrimaryTokenInfo primaryTokenInfo =
                            AcTokenManager.getInstance().getPrimaryToken();
                    final AcSourceInfo sourceInfoFromBundle = (AcSourceInfo) this.argument;
                    // Three outcomes: no primary token traces relogin_primaryToken_null, an empty
                    // ssoid traces relogin_ssoid_null, otherwise the ssoid is published. The
                    // failure paths publish nothing, so ssoIdLiveData observers get no value.
                    if (primaryTokenInfo == null) {
                        Logger2.warn("TokenInvalidLoginViewModel", "querySsoIdInfoByAccountId " + "primaryTokenInfo == null");
                        TraceManager traceManager = TraceManager.Holder.INSTANCE;
                        HashMap map = TraceMaps.newMap("log_tag", "account_login_register", 3, "event_id",
                                "relogin_primaryToken_null");
                        map.put("type", "error");
                        // The report gets a read-only view of the map, so the reporter cannot add
                        // keys to it.
                        traceManager.report(sourceInfoFromBundle, null, Collections.unmodifiableMap(map));
                    } else if (TextUtils.isEmpty(primaryTokenInfo.getSsoid())) {
                        TraceManager traceManager = TraceManager.Holder.INSTANCE;
                        HashMap map = TraceMaps.newMap("log_tag", "account_login_register", 3, "event_id",
                                "relogin_ssoid_null");
                        map.put("type", "error");
                        traceManager.report(sourceInfoFromBundle, null, Collections.unmodifiableMap(map));
                        Logger2.warn("TokenInvalidLoginViewModel", "querySsoIdInfoByAccountId " + "primaryTokenInfo.getSsoid() is empty");
                    } else {
                        // A missing or empty account name is published as an empty string, so
                        // observers never receive null for it.
                        final String accountName = TextUtils.isEmpty(primaryTokenInfo.getAccountName()) ? "" : primaryTokenInfo.getAccountName();
                        viewModel.ssoIdLiveData.postValue(new LoginSsoIdBean(primaryTokenInfo.getSsoid(), accountName));
                    }
                    return;
                }
                case 18: {
                    View view = (View) this.target;
                    SurfaceIconHolder iconHolder = (SurfaceIconHolder) this.argument;
                    Object outcome;
                    try {
                        // Fades the view in from alpha 0 to 1 over 200 ms, starting 150 ms after
                        // start is called.
                        ObjectAnimator animator = ObjectAnimator.ofFloat(view, View.ALPHA, new float[]{0.0F, 1.0F});
                        animator.setInterpolator(PageIndexTable.lookupHelper);
                        animator.setDuration(200L);
                        animator.setStartDelay(150L);
                        animator.start();
                        // The animator is already running before it is added to the holder's list,
                        // so if the add throws the fade still plays and only the add fails.
                        outcome = iconHolder.animators.add(animator);
                    } catch (Throwable th) {
                        outcome = th;
                    }
                    // outcome holds either add's boolean result or the thrown throwable, in the
                    // manner of Kotlin's runCatching; only the throwable case is logged, and run
                    // does not rethrow it.
                    Throwable exceptionOrNull = outcome instanceof Throwable ? (Throwable) outcome : null;
                    if (exceptionOrNull != null) {
                        String tag = iconHolder.tag;
                        LogUtils.warn("initTitleReenterAnimation, got an exception: ", exceptionOrNull.getMessage(), tag);
                    }
                    return;
                }
                case 19: {
                    String ssoid = (String) this.target;
                    // The bind row is looked up by ssoid under the biometrics type.
                    final AcBiometricBindData insert = AcBiometricDbManager.getBiometricInfoById(ssoid, "biometrics");
                    final AcSourceInfo sourceInfoFromBundle2 = (AcSourceInfo) this.argument;
                    // With no bind row, an error trace carrying the ssoid is reported and nothing
                    // is written to the database.
                    if (insert == null) {
                        TraceManager traceManager = TraceManager.Holder.INSTANCE;
                        HashMap map = TraceMaps.newMap("log_tag", "account_login_guide", 4, "event_id",
                                "bio_update_bind_time_error");
                        map.put("type", "error");
                        map.put("ssoid", ssoid);
                        traceManager.report(sourceInfoFromBundle2, null, Collections.unmodifiableMap(map));
                        Logger2.warn("AcGuidanceViewModel", "updateBindTime error: no bind data for this id");
                        return;
                    }
                    final long currentTimeMillis = System.currentTimeMillis();
                    Logger2.info("AcBiometricRepo", "updateBindTime " + currentTimeMillis);
                    // The new bind time is set before both the trace and the insert, so each sees
                    // the current time; for example a stored bind time of 1000 is replaced by the
                    // value read just above.
                    insert.setBindTime(currentTimeMillis);
                    AcBiometricTraceHelper.traceUpdateBindTime(sourceInfoFromBundle2, insert);
                    AcBiometricDbManager.insertBiometricBindInfo(insert);
                    return;
                }
                case 20: {
                    String logPath = (String) this.argument;
                    try {
                        // Only the argument is used here; the path is passed on to deleteLogFiles.
                        CloudDispatcher.deleteLogFiles(logPath);
                    } catch (Exception e) {
                        // A failure is logged and swallowed, so run returns normally and the catch
                        // around the switch never sees it.
                        CommonCallback.logException(e, new StringBuilder("deleteLogFiles exception e:").append(e).append(" msg:"),
                                "AccountNearLog");
                    }
                    return;
                }
                case 21:
                    ((ObserverGroup) this.target).observers.add(
                            (ObserverGroup.Observer) this.argument);
                    return;
                case 22: {
                    int layoutValue = COUIRedDotFrameLayout.k;
                    ((COUIRedDotFrameLayout) this.target).addView((COUIHintRedDot) this.argument);
                    return;
                }
                case 23:
                    ((CountriesCallback) this.target).target.onCountriesLoaded((CountriesInfoResult) this.argument);
                    return;
                case 24: {
                    TrafficLocalCacheHelper cacheHelper = TrafficLocalCacheHelper.Holder.INSTANCE;
                    TrafficLoginViewModel viewModel = (TrafficLoginViewModel) this.target;
                    Application application = viewModel.getApplication();
                    final ILoginRegisterStartParam startParam = (ILoginRegisterStartParam) this.argument;
                    // Reads the cached traffic bean for this start param; a null bean posts
                    // PRE_TOKEN_FAIL and stops before any fetch task is made.
                    final AcTrafficBean bean = cacheHelper.getTrafficBean(application, null, startParam);
                    if (bean == null) {
                        AppHelper.logError("TrafficLoginViewModel", startParam,
                                "startPreToken get preToken fail acTrafficBean = null");
                        viewModel.preTokenResult.postValue(AcTrafficPreTokenAndFetchResult.getErrorResult(LoginRegisterErrorConstants.PRE_TOKEN_FAIL));
                        return;
                    }
                    final String accessToken = bean.accessToken;
                    final String accessCode = bean.accessCode;
                    final String authCode = bean.authCode;
                    final String operator = bean.operator;
                    final LoginRegisterSourceInfo sourceInfo = startParam.getSourceInfo();
                    final String operatorType = bean.operatorType;
                    // The fetch task gets its own copies of the token, codes and operator fields,
                    // so it does not need the cached bean once it is queued.
                    ExecutorProvider.Holder.INSTANCE.executor
                            .execute(new FetchPhoneTask(viewModel, accessToken, accessCode, authCode, operator,
                                    startParam, sourceInfo, operatorType));
                    // The cache entry is removed right after the task is submitted, not when the
                    // task ends, so a given cached bean feeds one fetch only; the key is
                    // traffic_bean_key followed by the subscriber id.
                    AccountPrefs.removeValue(viewModel.getApplication(), "traffic_bean_key" + bean.subscriberId);
                    return;
                }
                case 25: {
                    DeviceCodePushHandler pushHandler = (DeviceCodePushHandler) this.target;
                    // The activity is started from the handler's app context and not from an
                    // activity.
                    Context context = pushHandler.appContext;
                    final Intent intent = new Intent(context, UserVerificationDialogActivity.class);
                    final AcNetResponse response = (AcNetResponse) this.argument;
                    // All three extras are read from the response data, which is cast to
                    // TrustedDeviceCode each time and must not be null.
                    intent.putExtra("EXTRA_VALIDATECODE", ((TrustedDeviceCode) response.getData()).getValidateCode());
                    intent.putExtra("EXTRA_DEVICENAME", ((TrustedDeviceCode) response.getData()).getDeviceName());
                    intent.putExtra("EXTRA_VALEDATE_TYPE", ((TrustedDeviceCode) response.getData()).getValidateBusinessType());
                    // FLAG_ACTIVITY_NEW_TASK is required because startActivity is called from a
                    // non-activity context; without it Android refuses the launch.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                    Logger2.info("AcLoginDeviceCodePushHandler", "handleMessage success! open dialog");
                    return;
                }
                case 26: {
                    ILoginRegisterStartParam loginRegisterStartParam = ((AccountLoginRegisterResult) this.argument)
                            .getLoginRegisterStartParam();
                    String loginRegisterTypeId = loginRegisterStartParam.getLoginRegisterTypeId();
                    // Phone and email logins write a fresh record; biometric logins re-insert the
                    // record already stored; any other type writes nothing.
                    if (!LoginRegisterTypeId.PHONE.getType().equals(loginRegisterTypeId)
                            && !LoginRegisterTypeId.EMAIL.getType().equals(loginRegisterTypeId)) {
                        LoginRegisterTypeId biometricType = LoginRegisterTypeId.BIOMETRIC;
                        if (biometricType.getType().equals(loginRegisterTypeId)) {
                            String accountId = loginRegisterStartParam.getAccountId();
                            Logger2.info("AcLoginRecordViewModel", "updateBiometricBindTime start");
                            // The biometric record is looked up by account id and type, and the
                            // same object is inserted again unchanged.
                            AcLoginRecord loginRecordById = AcLoginRecordDbManager.getLoginRecordById(accountId,
                                    biometricType.getType());
                            if (loginRecordById == null) {
                                Logger2.info("AcLoginRecordViewModel",
                                        "insertBiometric get bind Biometric data fail");
                            } else {
                                AcLoginRecordDbManager.insert(loginRecordById);
                            }
                        }
                    } else {
                        // The new record is keyed by the ssoid of the user currently in the
                        // database, not by a value carried in the result.
                        AcDbUserInfo dbUserInfo = ArouterRouter.getInstance().navigation(ICoreProvider.class).getDbUserInfo();
                        AcLoginRecord record = new AcLoginRecord(dbUserInfo.ssoid, loginRegisterTypeId);
                        record.setAccountId(loginRegisterStartParam.getAccountId());
                        record.setCountry(loginRegisterStartParam.getCountryCallingCode());
                        record.setValidType(loginRegisterStartParam.validateType());
                        // Each record returned for this input data that belongs to another ssoid
                        // is deleted first; for example, if the input last logged in ssoid A and
                        // now logs in ssoid B, A's row goes and B's is inserted.
                        for (AcLoginRecord existing : AcLoginRecordDbManager.getLoginRecordListByInputData(record)) {
                            if (!existing.getSsoid().equals(record.getSsoid())) {
                                AcLoginRecordDbManager.deleteLoginRecordByIdAndInput(existing.getSsoid(),
                                        existing.getAccountId());
                            }
                        }
                        // The insert comes after the cleanup loop, so the new record is never
                        // among those deleted.
                        AcLoginRecordDbManager.insert(record);
                    }
                    return;
                }
                case 27: {
                    FragmentManager fragmentManager = (FragmentManager) this.target;
                    // The tag searched for here is the same one the dialog is shown under below,
                    // which keeps at most one such dialog in this manager.
                    Fragment fragment = fragmentManager.findFragmentByTag("AcLogoutBindPhoneDialogFragment");
                    LogoutBindPhoneDialogFragment.Listener listener = (LogoutBindPhoneDialogFragment.Listener) this.argument;
                    if (fragment != null) {
                        ((CallbackDispatcher) listener).onBindPhoneResult(4);
                    } else {
                        LogoutBindPhoneDialogFragment logoutBindPhoneDialogFragment = new LogoutBindPhoneDialogFragment();
                        // The listener is set before show, so the dialog holds it from its first
                        // callback.
                        logoutBindPhoneDialogFragment.listener = listener;
                        logoutBindPhoneDialogFragment.show(fragmentManager, "AcLogoutBindPhoneDialogFragment");
                    }
                    return;
                }
                default: {
                    // Library internal: the MSP SDK's minified crash handler (com.heytap.mspsdk.core.crash.b), not served, out of reach; see README.
                    // final com.heytap.mspsdk.core.crash.b crashHandler = (com.heytap.mspsdk.core.crash.b) this.target;
                    // Context context2 = (Context) this.argument;
                    // A version code that was never stored reads as 0.
                    // final int iIntValue = Integer.valueOf(context2.getApplicationContext()
                            // .getSharedPreferences("sp_common_file", 0).getInt("key_version_code", 0));
                    // Only a stored code above 0 is acted on, so a first run with nothing stored
                    // does nothing.
                    // if (iIntValue > 0) {
                        // com.heytap.mspsdk.core.b mspInfo =
                                // com.heytap.mspsdk.core.b.c(context2);
                        // final int versionCode = mspInfo.a;
                        // final String versionName = mspInfo.b_3;
                        // Listeners are told only when the current version code is higher than the
                        // stored one; an equal or lower code is ignored.
                        // if (versionCode > iIntValue) {
                            // The static map is walked and every listener is called while this
                            // object's monitor is held.
                            // synchronized (crashHandler) {
                                // crashHandler.c(context2);
                                // for (String key : com.heytap.mspsdk.core.crash.b.a.keySet()) {
                                    // List<com.heytap.mspsdk.core.crash.c> list = com.heytap.mspsdk.core.crash.b.a.get(key);
                                    // Null or empty lists are skipped; every entry in the others
                                    // gets the key and the new version code and name.
                                    // if (list != null && list.size() > 0) {
                                        // for (com.heytap.mspsdk.core.crash.c msp : list) {
                                            // msp.onMspProcessRecover(key, versionCode, versionName);
                                        // }
                                    // }
                                // }
                            // }
                        // }
                    // }
                    return;
                }
            }
        } catch (Throwable thrown) {
            // rethrow never returns normally; its return type only lets this line be a throw
            // statement, so the compiler accepts that run ends here.
            throw rethrow(thrown);
        }
    }

    // Rethrows any throwable, checked or not, without wrapping it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // Because of erasure the cast to T does nothing at run time, and T is inferred as
        // RuntimeException at the call site, so a checked exception passes through without being
        // declared or wrapped.
        throw (T) thrown;
    }
}
