/*
 * Runs one of many unrelated deferred actions. The value of taskType, fixed when the object is
 * built, picks the action, and target is cast to whatever type that action needs. The larger
 * actions deliver a logout-remind result to the main thread no sooner than 500 ms after the
 * request began, run the device safe check and then the login/register check request with trace
 * events, load sounds into a SoundPool that is built on first use, refresh app-key and domain
 * configuration, and open a user-info editing panel chosen from intent extras. Several cases only
 * hold comments and do nothing. Values outside 0 to 26 reach the default case. No state is kept
 * between runs except what lives in static singletons.
 */
package com.jalrovik.callback4;

import com.jalrovik.common.AuthCallbackHelper;
import com.jalrovik.common.TraceMaps;
import android.content.Context;
import android.hardware.camera2.CameraDevice;
import android.media.AudioAttributes;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.garberex.appcompat.reddot.COUIRedDotFrameLayout;
import com.jalrovik.app.AppCommon;
import com.jalrovik.autolayout.AutoHeight;
import com.jalrovik.cache.SetCache;
import com.platform.account.base.constant.CodeConstant;
import com.platform.account.base.utils.activity.ActivityManager;
import com.jalrovik.common.SwitchRunnable;
import com.jalrovik.compat.MiscCompatUtils;
import com.platform.account.base.utils.data.StringUtil;
import com.jalrovik.config.ConfigCenter;
import com.jalrovik.configimpl.AppKeyConfigIm;
import com.jalrovik.configimpl.AppSourceConfigIm;
import com.jalrovik.configimpl.DomainUrlListConfigIm;
import com.jalrovik.device.DeviceInfoHelper;
import com.jalrovik.helper.IndexedRunnable;
import com.jalrovik.dispatch.SwitchingCallbackAdapter;
import com.jalrovik.dispatch.TaskRunnable;
import com.jalrovik.utils.CommonUtils;
import com.jalrovik.executor.ExecutorProvider;
import com.platform.account.base.thread.AccountAppExecutors;
import kotlin.jvm.functions.Function0;
import com.jalrovik.handler.LeakSafeHandler;
import com.platform.account.base.constant.PackageConstant;
import com.jalrovik.json.JsonHelper;
import com.platform.account.base.utils.data.JsonUtil;
import kotlin.jvm.internal.Intrinsics;
import com.jalrovik.lifecycle.ActionHolder;
import com.jalrovik.log.Logger2;
import com.jalrovik.signin.SignInViewModel;
import com.jalrovik.account.viewmodel.LoginRegisterViewModel;
import com.jalrovik.logoutremind.AcLogoutRemindViewModel;
import com.jalrovik.modify.ModifyBirthdayFragment;
import com.jalrovik.modify.ModifyFullNameFragment;
import com.jalrovik.modify.ModifyGenderFragment;
import com.platform.account.userinfo.dialog.ModifyNickNameFragment;
import com.jalrovik.net.AcNetClient;
import com.jalrovik.page.PageFragment;
import com.jalrovik.pending.PendingAction;
import com.jalrovik.prefs.ConfigSpHelper;
import com.platform.account.base.safecheck.AcSafeCheckManager;
import com.platform.account.sign.common.constant.LoginRegisterErrorConstants;
import com.jalrovik.cloud.util.CloudUtil;
import com.jalrovik.misc.AppHelper;
import com.jalrovik.logintrace.LoginRegisterTrace;
import com.jalrovik.sound.AsyncSoundLoader;
import com.platform.account.base.utils.app.AppInfoUtil;
import com.jalrovik.support.LogoutRemindRequester;
import com.jalrovik.text.StringDecoder;
import com.jalrovik.trace2.TraceManager;
// import com.jalrovik.webview.WebViewInterface;
import com.jalrovik.chainerror.ChainErrors;
import com.google.android.material.appbar.COUICollapsableAppBarLayout;
import com.google.gson.Gson;
// import com.heytap.cloudkit.libsync.cloudswitch.device.CloudSyncSwitchOpenDeviceManager;
// import com.heytap.cloudkit.libsync.metadata.CloudMetaDataSyncMgr;
import com.heytap.cloudkit.libsync.service.CloudDataType;
// import com.heytap.nearx.tangramconfig.observable.Scheduler;
import com.heytap.webview.extension.theme.H5ThemeHelper;
// import com.heytap.webview.extension.theme.H5ThemeHelper$darkModeListener$2$a;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.base.safecheck.AcSafeCheckResult;
import com.platform.account.configcenter.api.bean.ConfigCommonResponse;
import com.platform.account.configcenter.api.bean.DomainConfigResponse;
import com.platform.account.configcenter.api.bean.VersionRequest;
import com.platform.account.configcenter.repository.ConfigCenterRepository;
import com.platform.account.db.record.AcLoginRecordDbManager;
import com.platform.account.sign.chain.check.bean.CaptchaData;
import com.platform.account.sign.chain.check.bean.LoginRegisterCheckBean;
import com.platform.account.sign.chain.check.bean.LoginRegisterCheckData;
import com.platform.account.sign.chain.check.bean.LoginRegisterCheckResult;
import com.platform.account.sign.chain.check.bean.OPUpdateData;
import com.platform.account.sign.chain.component.ILoginRegisterStartParam;
import com.platform.account.sign.chain.component.bean.LoginRegisterProcessResult;
import com.platform.account.sign.common.constant.LoginRegisterChainError;
import com.platform.account.sign.logout.fragment.AcLogoutRemindFragment;
import com.platform.account.sign.logout.fragment.RemindInfoCallback;
import com.platform.account.sign.net.LoginRegisterNetService;
import com.platform.account.support.newnet.bean.AcNetResponse;
import com.platform.account.token.manager.AcTokenManager;
import com.platform.account.userinfo.ui.AcUserInfoItemActivity;
import com.platform.account.webview.fragment.BaseWebViewFragment;
import com.platform.account.zxing.AcCaptureActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Runnable that performs one of several deferred tasks, selected by {@code taskType}, on {@code target}.
 */
public final class RunnableTask
        implements Runnable {
    /**
     * Picks the switch branch in run(). The values 0 to 26 have their own cases, and any other
     * value, including a negative one, runs the default branch.
     */
    public final int taskType;
    /**
     * The object the chosen branch acts on. Its runtime type must match the cast in that branch,
     * or run() throws ClassCastException. A task can be posted to any executor, but several
     * branches make blocking network calls.
     */
    public final Object target;

    /**
     * Stores both values without checking them. A wrong pairing of type and target only shows up
     * when run() is called.
     */
    public RunnableTask(int taskType, Object target) {
        this.taskType = taskType;
        this.target = target;
    }

    /**
     * Each branch ends in break, so exactly one action runs per call. Network branches (0, 6, 13)
     * block the calling thread until their requests return.
     */
    @Override
    public final void run() {
        // Only case 22 reads this. It starts at 3 so that the "ModifyBirthdayFragment" tag, which
        // has no assignment of its own, still selects the birthday panel.
        int fragmentIndex = 3;
        switch (taskType) {
            // Requests the logout-remind info and hands the response to a RemindInfoCallback built
            // around the fragment. Success is delivered at once, while failure is delivered at
            // least 500 ms after the request started.
            case 0: {
                AcLogoutRemindFragment.AcLogoutRemindPreferenceFragment fragment =
                        (AcLogoutRemindFragment.AcLogoutRemindPreferenceFragment) target;
                // Calling getClass() on a null target throws NullPointerException here, before any
                // request is sent.
                fragment.getClass();
                // Both the success path and the failure path wrap this callback and the response
                // in a SwitchRunnable of type 1, so the same callback handles both outcomes.
                RemindInfoCallback callback = new RemindInfoCallback(fragment);
                Looper looper = Looper.getMainLooper();
                // One lock is shared by the sentinel head and any node added later, so every link
                // change in this chain is made under the same lock.
                ReentrantLock lock = new ReentrantLock();
                // The head carries no task and acts only as the sentinel at the front of the
                // chain.
                LeakSafeHandler.ChainedRunnable head = new LeakSafeHandler.ChainedRunnable(lock, null);
                // The handler is bound to the main looper, so anything posted to it runs on the
                // main thread.
                Handler handler = new LeakSafeHandler.ExecHandler(looper);
                // Taken before the request so that the failure delay can subtract the time the
                // request itself took.
                long startTime = System.currentTimeMillis();
                AcLogoutRemindViewModel viewModel = fragment.viewModel;
                Context context = fragment.requireContext();
                AcSourceInfo sourceInfo = fragment.getSourceInfo();
                viewModel.getClass();
                Logger2.info("AcLogoutRemindViewModel", "requestRemindInfo");
                // The response comes back as a return value, so the thread running this task waits
                // for the call to finish. A null response is treated as a failure below.
                AcNetResponse response = LogoutRemindRequester.requestRemindInfo(context, sourceInfo);
                // Only a non-null response that reports success skips the delay. A null or failed
                // response goes through the delayed path and is passed to the callback unchanged,
                // null included.
                if (response != null && response.isSuccess()) {
                    ExecutorProvider.Holder.INSTANCE.mainExecutor.post(new SwitchRunnable(1, callback, response));
                } else {
                    // deliver the failure no sooner than 500 ms after the request started
                    long delay = 500L - (System.currentTimeMillis() - startTime);
                    // Clamps a negative delay to zero. A request that took 620 ms gives 500 − 620
                    // = −120, which becomes 0 and posts at once. One that took 180 ms gives a
                    // delay of 320 ms.
                    if (delay <= 0L) {
                        delay = 0L;
                    }
                    SwitchRunnable task = new SwitchRunnable(1, callback, response);
                    // Wraps the delivery task in a chain node that uses the shared lock.
                    LeakSafeHandler.ChainedRunnable node = new LeakSafeHandler.ChainedRunnable(lock, task);
                    Lock headLock = head.lock;
                    // Inserts the node right after head. The old first node's prev is pointed at
                    // the new node before head.next is overwritten, so the old first node is not
                    // lost and the back links stay consistent.
                    headLock.lock();
                    try {
                        LeakSafeHandler.ChainedRunnable next = head.next;
                        if (next != null) {
                            next.prev = node;
                        }
                        node.next = next;
                        head.next = node;
                        node.prev = head;
                    } finally {
                        headLock.unlock();
                    }
                    // The handler runs on the main thread. It receives the node's runnable rather
                    // than the task itself.
                    handler.postDelayed(node.runnable, delay);
                }
                break;
            }

            // Resizes a view so its height fits its content at its current width. For example, a
            // 1080 px wide view whose content needs 640 px ends up with layout height 640.
            case 1: {
                final View contentView = ((AutoHeight.Holder) target).view;
                // Width is measured EXACTLY at the view's current width, and height is measured
                // UNSPECIFIED so the content reports its full natural height. If the view has not
                // been laid out yet, its width is 0 and the measurement uses width 0.
                contentView.measure(
                        View.MeasureSpec.makeMeasureSpec(contentView.getWidth(), View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                int measuredHeight = contentView.getMeasuredHeight();
                final ViewGroup.LayoutParams params = contentView.getLayoutParams();
                params.height = measuredHeight;
                // Setting the params back through setLayoutParams makes the view request a new
                // layout. Changing params.height alone would not trigger one.
                contentView.setLayoutParams(params);
                break;
            }

            // Closes the camera device passed as target.
            case 2:
                ((CameraDevice) target).close();
                break;

            case 3:
                // CameraX's SynchronizedCaptureSessionImpl close path (its capture session
                // repository is not public); nothing in this program runs this case.
                break;

            // Clears all stored login records and then tells observers the list is empty.
            case 4: {
                SignInViewModel viewModel = (SignInViewModel) target;
                viewModel.getClass();
                // The records are deleted before the empty list is posted, so an observer that
                // reloads from the database on this update sees no records.
                AcLoginRecordDbManager.deleteAll();
                Logger2.info("AcLoginRecordViewModel", "deleteAll");
                // postValue can be called from a background thread. Observers receive the empty
                // list later, on the main thread.
                viewModel.loginRecords.postValue(new ArrayList<>());
                break;
            }

            case 5:
                // Hands the fragment to the static runPending method of BaseWebViewFragment.
                BaseWebViewFragment.runPending((BaseWebViewFragment) target);
                break;

            // Runs the device identity (safe) check and, if it succeeds, sends the login/register
            // check request. One result is posted to viewModel.checkResult in every path, and
            // trace events are reported along the way.
            case 6: {
                LoginRegisterViewModel viewModel = (LoginRegisterViewModel) target;
                ILoginRegisterStartParam startParam = viewModel.startParam;
                AppHelper.logLoginInfo("LoginRegisterCommViewModel", startParam, "checkImp start ");
                String scene;
                // When there is no special scene, the scene is the empty string, so the
                // special_scene trace field is still filled.
                if (startParam.getLoginRegisterSpecialScene() != null) {
                    scene = startParam.getLoginRegisterSpecialScene().getScene();
                } else {
                    scene = "";
                }
                // Starts the timer for the safe check. The elapsed time is reported as
                // loading_time in the result event.
                long startTime = System.currentTimeMillis();
                String loginRegisterTypeId = startParam.getLoginRegisterTypeId();
                String validateType = startParam.validateType();
                HashMap startEvent = TraceMaps.newMap("log_tag", "account_login_register", 6, "event_id",
                        "device_verifyIdentity_start");
                startEvent.put("type", "sdk");
                startEvent.put("main_type", loginRegisterTypeId);
                startEvent.put("special_scene", scene);
                // Adds the verify_type field to the start event and reports it through
                // AuthCallbackHelper together with startParam.
                AuthCallbackHelper.putAndReportChainEvent(startEvent, "verify_type", validateType, startEvent, startParam);
                // Runs synchronously on this thread. Its device token is what the check request
                // sends later.
                AcSafeCheckResult result = AcSafeCheckManager.startSafeCheck(viewModel.getApplication());
                long loadingTime = System.currentTimeMillis() - startTime;
                String deviceToken = result.getDeviceToken();
                String resultTypeId = startParam.getLoginRegisterTypeId();
                // special_result is the text "true" only when the device token is exactly "{}",
                // and "false" otherwise.
                String emptyToken = String.valueOf(TextUtils.equals("{}", deviceToken));
                String loadingTimeText = String.valueOf(loadingTime);
                String resultValidateType = startParam.validateType();
                String resultId = LoginRegisterTrace.resultName(result.isSuccess());
                String errorMsg = result.getErrorMsg();
                HashMap resultEvent = TraceMaps.newMap("log_tag", "account_login_register", 10, "event_id",
                        "device_verifyIdentity_result");
                resultEvent.put("type", "sdk");
                resultEvent.put("main_type", resultTypeId);
                resultEvent.put("special_scene", scene);
                resultEvent.put("special_result", emptyToken);
                resultEvent.put("loading_time", loadingTimeText);
                resultEvent.put("verify_type", resultValidateType);
                resultEvent.put("result_id", resultId);
                AuthCallbackHelper.putAndReportChainEvent(resultEvent, "error_msg", errorMsg, resultEvent, startParam);
                // If the safe check fails, a VERIFY_IDENTITY_FAILED error carrying the check's
                // message is posted and no network request is made.
                if (!result.isSuccess()) {
                    AppHelper.logError("LoginRegisterCommViewModel", startParam,
                            "checkImp startVerifyIdentity fail " + result.getErrorMsg());
                    LoginRegisterChainError error = LoginRegisterChainError.format(LoginRegisterErrorConstants.VERIFY_IDENTITY_FAILED,
                            result.getErrorMsg());
                    viewModel.checkResult.postValue(new LoginRegisterCheckResult(error));
                } else {
                    String tokenLog = StringUtil.concat("checkImp deviceToken:", deviceToken);
                    Logger2.debug("LG.LoginRegisterCommViewModel", AppHelper.describeLoginParam(startParam) + tokenLog);
                    String checkTypeId = startParam.getLoginRegisterTypeId();
                    String checkValidateType = startParam.validateType();
                    // Builds the request body from the start parameters. fromRegisterPage is the
                    // opposite of isLogin().
                    LoginRegisterCheckBean bean = new LoginRegisterCheckBean();
                    bean.setSceneId(startParam.getSceneId());
                    bean.setDeviceToken(deviceToken);
                    bean.setCountryCallingCode(startParam.getCountryCallingCode());
                    bean.setExtendInfo(startParam.getCheckExtendInfo());
                    bean.setFromRegisterPage(!startParam.isLogin());
                    LoginRegisterProcessResult processResult = viewModel.processResult;
                    // A captcha code left from an earlier attempt is sent only when it is
                    // non-null. It is reset to "" after the response arrives, so each captcha
                    // answer goes out with one request only.
                    if (processResult.getCheckProcessData().getCaptchaCode() != null) {
                        bean.setCaptchaCode(processResult.getCheckProcessData().getCaptchaCode());
                    }
                    // An account id is required. If it is empty, the else branch posts
                    // ACCOUNT_ID_EMPTY and reports a failed check-start event without contacting
                    // the server.
                    if (!TextUtils.isEmpty(startParam.getAccountId())) {
                        bean.setAccountId(startParam.getAccountId());
                        AppHelper.logLoginInfo("LoginRegisterCommViewModel", startParam,
                                "doHandle use startParam.getAccountId ");
                        LoginRegisterTrace.reportChainEvent(startParam,
                                CloudUtil.logCheckStart(checkTypeId, checkValidateType, "success", ""));
                        DeviceInfoHelper.init(viewModel.getApplication());
                        viewModel.chainController.getClass();
                        AppHelper.logLoginInfo("AccountLoginRepo", startParam,
                                "check request loginRegisterTypeId:" + checkTypeId + ", validType:" + checkValidateType);
                        // X-Validation-Method is always sent. X-Validation-Type is added only when
                        // the validate type is non-empty.
                        HashMap<String, String> headers = new HashMap<>();
                        headers.put("X-Validation-Method", checkTypeId);
                        if (!TextUtils.isEmpty(checkValidateType)) {
                            headers.put("X-Validation-Type", checkValidateType);
                        }
                        AcNetClient client = AcNetClient.Holder.INSTANCE;
                        // The request runs synchronously with the caller's source info, so this
                        // thread waits for the response.
                        AcNetResponse response = client.execute(
                                client.create(LoginRegisterNetService.class).check(headers, bean),
                                startParam.getSourceInfo().getSourceInfo());
                        LoginRegisterCheckResult checkResult;
                        // On failure, the result carries an error built from the response. For the
                        // two check-specific codes, the untyped error data is turned back into a
                        // typed object by a JSON round trip: OP-update data for one code and
                        // captcha data for the other. Any other code keeps only the error.
                        if (!response.isSuccess()) {
                            LoginRegisterChainError error = ChainErrors.fromResponse(LoginRegisterErrorConstants.CHECK_REQUEST_FAILED,
                                    response);
                            AppHelper.logError("AccountLoginRepo", startParam, "check rsp fail " + error);
                            checkResult = new LoginRegisterCheckResult(error);
                            if (response.getError() != null && response.getError().getErrorData() != null) {
                                if (response.getCode() == CodeConstant.Net.REQ_LOGIN_REGISTER_CHECK_OP) {
                                    OPUpdateData data = JsonUtil.stringToClass(
                                            JsonUtil.toJson(response.getError().getErrorData()), OPUpdateData.class);
                                    checkResult.setOpUpdateErrorData(data);
                                    AppHelper.logLoginWarn("AccountLoginRepo", startParam,
                                            "parseCheckErrorData opUpdateData: " + data);
                                } else if (response.getCode() == CodeConstant.Net.REQ_LOGIN_REGISTER_CHECK_CAPTCHA) {
                                    CaptchaData data = JsonUtil.stringToClass(
                                            JsonUtil.toJson(response.getError().getErrorData()), CaptchaData.class);
                                    checkResult.setCaptchaData(data);
                                    AppHelper.logLoginWarn("AccountLoginRepo", startParam,
                                            new StringBuilder("parseCheckErrorData captchaData!=null:")
                                                    .append(data != null).toString());
                                }
                            } else {
                                AppHelper.logLoginInfo("AccountLoginRepo", startParam, "parseCheckErrorData error == null");
                            }
                        } else {
                            // A successful response with no data becomes CHECK_DATA_NULL and is
                            // not treated as a success.
                            LoginRegisterCheckData data = (LoginRegisterCheckData) response.getData();
                            if (data == null) {
                                AppHelper.logError("AccountLoginRepo", startParam, "check loginRegisterCheckData is null");
                                checkResult = new LoginRegisterCheckResult(LoginRegisterErrorConstants.CHECK_DATA_NULL);
                            } else {
                                checkResult = new LoginRegisterCheckResult(LoginRegisterErrorConstants.SUCCESS, data);
                                // A non-empty country code in the response switches the network
                                // client's region, which affects the requests sent after this one.
                                if (!TextUtils.isEmpty(data.getCountryCode())) {
                                    AppHelper.logLoginInfo("AccountLoginRepo", startParam,
                                            "check setRegion " + data.getCountryCode());
                                    AcNetClient.setRegion(data.getCountryCode());
                                }
                                AppHelper.logLoginInfo("AccountLoginRepo", startParam, "check success");
                            }
                        }
                        // The check_result event is built from whichever result the branches above
                        // produced, so success and failure share the same trace fields.
                        LoginRegisterChainError loginRegisterChainError = checkResult.getLoginRegisterChainError();
                        String checkResultId = LoginRegisterTrace.resultName(loginRegisterChainError.isSuccess());
                        String serverErrorCode = String.valueOf(loginRegisterChainError.getServerErrorCode());
                        String innerErrorCode = String.valueOf(loginRegisterChainError.getInnerErrorCode());
                        String serverErrorMsg = loginRegisterChainError.getServerErrorMsg();
                        HashMap checkEvent = TraceMaps.newMap("log_tag", "account_login_register", 9,
                                "event_id", "check_result");
                        checkEvent.put("type", "network");
                        checkEvent.put("main_type", checkTypeId);
                        checkEvent.put("verify_type", checkValidateType);
                        checkEvent.put("result_id", checkResultId);
                        checkEvent.put("server_error_code", serverErrorCode);
                        checkEvent.put("error_code", innerErrorCode);
                        AuthCallbackHelper.putAndReportChainEvent(checkEvent, "error_msg", serverErrorMsg, checkEvent, startParam);
                        // The captcha code is cleared and the result is stored in the process data
                        // before it is posted. Observers, which run later on the main thread,
                        // therefore find the stored result already in place.
                        processResult.getCheckProcessData().setCaptchaCode("");
                        processResult.getCheckProcessData().setLoginRegisterCheckResultBean(checkResult);
                        viewModel.checkResult.postValue(checkResult);
                    } else {
                        AppHelper.logError("LoginRegisterCommViewModel", startParam, "doHandle getAccountId is empty ");
                        LoginRegisterTrace.reportChainEvent(startParam,
                                CloudUtil.logCheckStart(checkTypeId, checkValidateType, "fail",
                                        "login check getAccountId is empty"));
                        viewModel.checkResult.postValue(new LoginRegisterCheckResult(LoginRegisterErrorConstants.ACCOUNT_ID_EMPTY));
                    }
                }
                break;
            }

            case 7: {
                int state = AcCaptureActivity.sState;
                ((AcCaptureActivity) target).switchView.setChecked(true);
                break;
            }

            // Loads the given raw resource ids into a shared SoundPool. The pool is built on the
            // first call and reused after that.
            case 8: {
                int[] soundIds = (int[]) target;
                // The pool is built only when the singleton has none yet. Later calls skip
                // straight to loading.
                if (AsyncSoundLoader.sInstance.soundPool == null) {
                    boolean debug = AsyncSoundLoader.sDebug;
                    if (debug) {
                        Log.d("COUIAsyncSoundUtil", "init sound pool");
                    }
                    AsyncSoundLoader loader = AsyncSoundLoader.sInstance;
                    loader.getClass();
                    if (debug) {
                        Log.d("COUIAsyncSoundUtil", "init sound pool begin");
                    }
                    SoundPool.Builder builder = new SoundPool.Builder();
                    AudioAttributes attributes = new AudioAttributes.Builder().setFlags(128).setLegacyStreamType(1)
                            .build();
                    // The pool plays at most 10 streams at the same time.
                    builder.setMaxStreams(10);
                    builder.setAudioAttributes(attributes);
                    loader.soundPool = builder.build();
                    if (debug) {
                        Log.d("COUIAsyncSoundUtil", "init sound pool end");
                    }
                }
                if (AsyncSoundLoader.sDebug) {
                    Log.d("COUIAsyncSoundUtil", "sound pool initialized, load sound file");
                }
                // Each id is checked against soundIdMap before loading, so asking for an id twice
                // does not load it twice.
                for (int soundId : soundIds) {
                    AsyncSoundLoader loader = AsyncSoundLoader.sInstance;
                    Context context = loader.context;
                    boolean debug = AsyncSoundLoader.sDebug;
                    if (debug) {
                        MiscCompatUtils.logDebug(soundId, "load sound file id = ", "COUIAsyncSoundUtil");
                    }
                    // An id counts as loaded only when it has a map entry and that entry is not 0.
                    // For example, an entry of 3 is skipped, while an entry of 0 or no entry is
                    // loaded again.
                    if (loader.soundIdMap.indexOfKey(soundId) >= 0 && loader.soundIdMap.get(soundId) != 0) {
                        if (debug) {
                            Log.d("COUIAsyncSoundUtil", soundId + " already loaded");
                        }
                    } else {
                        // Loads the sound with priority 0 and records the id the pool returns
                        // under the resource id.
                        int load = loader.soundPool.load(context, soundId, 0);
                        loader.soundIdMap.put(soundId, load);
                    }
                }
                break;
            }

            case 9: {
                // Library internal: a lambda of the web extension SDK's H5ThemeHelper that registers
                // its private dark-mode listener (a synthetic class of that SDK, not in the tree);
                // nothing here runs this case.
                // WebViewInterface webViewInterface = (WebViewInterface) target;
                // Throws if the interface is null, before the observer is registered.
                // Intrinsics.checkNotNullParameter(webViewInterface, "$webViewInterface");
                // The observer is registered on the application context with notifyForDescendants
                // set to true.
                // webViewInterface.getActivity().getApplicationContext().getContentResolver()
                // .registerContentObserver(Settings.Global.getUriFor("DarkMode_BackgroundMaxL"), true,
                // (H5ThemeHelper$darkModeListener$2$a) H5ThemeHelper.b.getValue());
                break;
            }

            case 10:
                // Library internal: a lambda body inside the cloud sync SDK's
                // CloudSyncSwitchOpenDeviceManager (not in the tree); nothing here runs this case.
                // CloudSyncSwitchOpenDeviceManager.a(
                //         (CloudSyncSwitchOpenDeviceManager.ICloudSyncSwitchOpenDeviceListCallback) target);
                break;

            case 11: {
                // Runs a Kotlin Function0 passed as target.
                Function0 function = (Function0) target;
                // Throws before invoking when the function is null.
                Intrinsics.checkNotNullParameter(function, "$tmp0");
                function.invoke();
                break;
            }

            case 12:
                ((COUICollapsableAppBarLayout) target).updateSubtitle();
                break;

            // Refreshes three config sources in a fixed order: app-key config, then the domain URL
            // lists, then the source config. Each step runs even if an earlier one failed.
            case 13: {
                ConfigCenter configCenter = (ConfigCenter) target;
                AppKeyConfigIm appKeyConfig = configCenter.getAppKeyConfig();
                appKeyConfig.getClass();
                // The stored config version, or 0 when none is stored, is sent with the request.
                int version = ConfigCenter.ConfigStore.INSTANCE.get(Integer.class, 0, "version");
                VersionRequest request = new VersionRequest();
                request.setVersion(version);
                AcNetResponse<Object, Object> appConfig = ConfigCenterRepository.getAppConfig(request);
                AppCommon appContext = AppCommon.Holder.INSTANCE;
                // A null response, a failed response, or one without data only logs a warning. The
                // callback at the end of this step is still posted.
                if (appConfig != null && appConfig.isSuccess() && appConfig.getData() != null) {
                    // The response data is converted to JSON and then parsed into an ArrayMap so
                    // it can be edited key by key.
                    ArrayMap map = JsonHelper.toArrayMap(JsonHelper.toJson(appConfig.getData()));
                    if (!map.isEmpty()) {
                        // ClientConfig holds a JSON string. It is removed and its parsed keys are
                        // merged into the top level, overwriting keys with the same name. For
                        // example, {a:1, ClientConfig:"{\"b\":2}"} becomes {a:1, b:2}.
                        if (map.containsKey("ClientConfig")) {
                            String clientConfig = (String) map.get("ClientConfig");
                            map.remove("ClientConfig");
                            map.putAll((Map) JsonHelper.toArrayMap(clientConfig));
                        }
                        Logger2.warn("AppKeyConfigIm", "key config map cache");
                        Context context = appContext.context;
                        // The map is checked again because the merge can leave it empty. For
                        // example, {ClientConfig:"{}"} becomes {}, and an empty map is not written
                        // to storage.
                        if (!map.isEmpty()) {
                            // A failure to persist the map is logged and swallowed, so the refresh
                            // goes on.
                            try {
                                ConfigSpHelper.put(context, "ac_app_config_biz_v1", new Gson().toJson(map));
                            } catch (Exception e) {
                                Logger2.error("ConfigBizSpHelper", e);
                            }
                        }
                        ConfigCommonResponse.success(map);
                    } else {
                        Logger2.warn("AppKeyConfigIm", "bizConfigMap is empty");
                        ConfigCommonResponse.error("bizConfigMap is empty");
                    }
                } else {
                    Logger2.warn("AppKeyConfigIm", "biz config response is empty");
                    ConfigCommonResponse.error("biz config response is empty");
                }
                // When a callback is set, it is posted to the main executor whether or not the
                // refresh succeeded.
                if (appKeyConfig.callback != null) {
                    ExecutorProvider.Holder.INSTANCE.mainExecutor.post(appKeyConfig.callback);
                }
                DomainUrlListConfigIm domainConfig = configCenter.getDomainUrlListConfig();
                domainConfig.getClass();
                Logger2.debug("DomainUrlListConfigIm", "updateDomainScoreList start");
                VersionRequest domainRequest = new VersionRequest();
                // Sends the last saved URL-list version, or 0 when none is saved.
                domainRequest.setVersion(ConfigSpHelper.getInt(appContext.context, "key_url_version", 0).intValue());
                AcNetResponse<DomainConfigResponse, Object> domainList = ConfigCenterRepository.getDomainList(domainRequest);
                // Only a successful response that carries data updates the cached whitelists.
                if (domainList.isSuccess() && domainList.getData() != null) {
                    // Any exception in this block, such as a null list passed to a HashSet
                    // constructor, is caught. It is logged and reported as an error instead of
                    // stopping the task.
                    try {
                        DomainConfigResponse data = domainList.getData();
                        if (data != null && data.getDomainConfig() != null) {
                            Logger2.warn("DomainUrlListConfigIm",
                                    "updateDomainUrlListConfig handleNormalWhiteResponse");
                            // Each list is copied into a new HashSet before it is cached.
                            SetCache.put("key_url_whitelist", new HashSet<>(data.getDomainConfig().getUrl()));
                            SetCache.put("key_deeplink_pkg_whitelist",
                                    new HashSet<>(data.getDomainConfig().getDplinkWhitePkg()));
                            SetCache.put("CONFIG_JS_DOMAIN_SCAN_WHITELIST",
                                    new HashSet<>(data.getDomainConfig().getScanDomain()));
                            SetCache.put("key_gray_domain_set",
                                    new HashSet<>(data.getDomainConfig().getGrayDomain()));
                            // The version is saved only after all four sets are cached. If a copy
                            // throws partway through, the old version stays saved.
                            ConfigSpHelper.put(appContext.context, "key_url_version", data.getVersion());
                            ConfigCommonResponse.success(data);
                        } else {
                            Logger2.warn("DomainUrlListConfigIm",
                                    "updateDomainUrlListConfig whiteList is null");
                            ConfigCommonResponse.error("updateDomainUrlListConfig whiteList is null");
                        }
                    } catch (Exception e) {
                        Logger2.warn("DomainUrlListConfigIm",
                                "updateDomainUrlListConfig error:" + e.getMessage());
                        ConfigCommonResponse.error(e.getMessage());
                    }
                } else {
                    Logger2.warn("DomainUrlListConfigIm", "updateDomainUrlListConfig dataList is null");
                    ConfigCommonResponse.error("updateDomainUrlListConfig dataList is null");
                }
                // Like the app-key step, this callback is posted whether or not the update
                // succeeded.
                if (domainConfig.callback != null) {
                    ExecutorProvider.Holder.INSTANCE.mainExecutor.post(domainConfig.callback);
                }
                AppSourceConfigIm sourceConfig = configCenter.getSourceConfig();
                sourceConfig.getClass();
                // Queries the source-config store with the default source info.
                AcSourceInfo info = AppInfoUtil.getDefaultSourceInfo();
                sourceConfig.store.query(info).isEmpty();
                break;
            }

            case 14:
                // Hands the pending action to PendingAction.execute.
                PendingAction.execute((PendingAction) target);
                break;

            case 15:
                ((PageFragment.PageCallback) target).onCallback();
                break;

            case 16:
                // A CameraX internal (androidx.camera.core, not public); nothing in this program
                // runs this case.
                break;

            case 17: {
                // Runs only the primary action when there is one. The secondary action runs only
                // when the primary is null, and nothing runs when both are null.
                ActionHolder holder = (ActionHolder) target;
                if (holder.getPrimaryAction() != null) {
                    holder.getPrimaryAction().perform();
                    break;
                }
                if (holder.getSecondaryAction() != null) {
                    holder.getSecondaryAction().perform();
                }
                break;
            }

            case 18:
                // A Camera2CameraImpl internal of CameraX (not public); nothing in this program runs
                // this case.
                break;

            case 19:
                // Library internal: the main-thread worker of the cloud config SDK's Scheduler (not
                // in the tree); nothing here runs this case.
                // Scheduler.MainWorker.a((Runnable) target);
                break;

            case 20: {
                // The fragment is read from the target field of the adapter.
                Fragment fragment = (Fragment) ((SwitchingCallbackAdapter) target).target;
                // Checks that the fragment is attached first, because requireActivity() throws
                // IllegalStateException when there is no activity.
                if (fragment.isAdded() && fragment.getActivity() != null) {
                    fragment.requireActivity().finish();
                }
                break;
            }

            case 21:
                // Library internal: a lambda body inside the cloud sync SDK's CloudMetaDataSyncMgr
                // (not in the tree); nothing here runs this case.
                // CloudMetaDataSyncMgr.m((CloudDataType) target);
                break;

            case 22: {
                // Opens a user-info editor in the activity. An explicit item tag in the intent
                // decides which one. Without a tag, the from_tag extra or the intent action
                // decides.
                AcUserInfoItemActivity activity = (AcUserInfoItemActivity) target;
                String itemTag = activity.getIntent().getStringExtra("open_userinfo_item_tag");
                if (!TextUtils.isEmpty(itemTag)) {
                    // This argument goes to the gender and birthday panels. The nickname branch
                    // reads the same extra again on its own.
                    String itemArgument = activity.getIntent().getStringExtra("open_userinfo_item_argument");
                    itemTag.getClass();
                    // Maps the tag to an index. "ModifyBirthdayFragment" keeps the initial 3, and
                    // any unknown tag becomes -1.
                    switch (itemTag) {
                        case "ModifyNickNameFragment":
                            fragmentIndex = 0;
                            break;
                        case "ModifyFullNameFragment":
                            fragmentIndex = 1;
                            break;
                        case "ModifyGenderFragment":
                            fragmentIndex = 2;
                            break;
                        case "ModifyBirthdayFragment":
                            break;
                        default:
                            fragmentIndex = -1;
                            break;
                    }
                    switch (fragmentIndex) {
                        // The nickname editor is opened as a dialog with show(). The other editors
                        // are opened with showPanel().
                        case 0: {
                            FragmentManager supportFragmentManager = activity.getSupportFragmentManager();
                            String nickArgument = activity.getIntent().getStringExtra("open_userinfo_item_argument");
                            ModifyNickNameFragment nickNameFragment = new ModifyNickNameFragment();
                            Bundle bundle = new Bundle();
                            bundle.putString("open_userinfo_item_argument", nickArgument);
                            nickNameFragment.setArguments(bundle);
                            nickNameFragment.show(supportFragmentManager, "ModifyNickNameFragment");
                            break;
                        }
                        case 1:
                            new ModifyFullNameFragment().showPanel(activity.getSupportFragmentManager(),
                                    "ModifyFullNameFragment");
                            break;
                        case 2: {
                            FragmentManager supportFragmentManager = activity.getSupportFragmentManager();
                            ModifyGenderFragment genderFragment = new ModifyGenderFragment();
                            Bundle bundle = new Bundle();
                            bundle.putString("gender", itemArgument);
                            genderFragment.setArguments(bundle);
                            genderFragment.showPanel(supportFragmentManager, "ModifyGenderFragment");
                            break;
                        }
                        case 3: {
                            FragmentManager supportFragmentManager = activity.getSupportFragmentManager();
                            ModifyBirthdayFragment birthdayFragment = new ModifyBirthdayFragment();
                            Bundle bundle = new Bundle();
                            bundle.putString("birthday", itemArgument);
                            birthdayFragment.setArguments(bundle);
                            birthdayFragment.showPanel(supportFragmentManager, "ModifyBirthdayFragment");
                            break;
                        }
                        // An unknown tag finishes the activity without showing anything.
                        default:
                            activity.finish();
                            break;
                    }
                } else {
                    // Used only when no item tag was given.
                    String action = activity.getIntent().getAction();
                    String fromTag = null;
                    // A failure while reading the extra is swallowed, which leaves fromTag null.
                    try {
                        fromTag = activity.getIntent().getStringExtra("from_tag");
                    } catch (Exception e) {}
                    // Both action strings are decoded at run time and compared with the intent
                    // action by PackageConstant.isActionFlavor, next to the literal action names.
                    String primaryAction = StringDecoder.decode("gxxg&}{mkmf|mz&af|mf|&ik|agf&eglanqWikkg}f|fiem");
                    String secondaryAction = StringDecoder.decode("gxxg&}{mkmf|mz&af|mf|&ik|agf&eglanqWn}ddfiem");
                    // Shows the nickname editor when from_tag is modify_nick_name or the action
                    // matches the first pair. Otherwise it shows the full-name editor when
                    // from_tag is modify_full_name or the action matches the second pair. If
                    // neither matches, nothing is shown and the activity stays open.
                    if (!"modify_nick_name".equals(fromTag)
                            && !PackageConstant.isActionFlavor(action, primaryAction,
                                    "com.usercenter.action.activity.modify_accountname")) {
                        if ("modify_full_name".equals(fromTag)
                                || PackageConstant.isActionFlavor(action, secondaryAction,
                                        "com.usercenter.action.activity.modify_fullname")) {
                            new ModifyFullNameFragment().showPanel(activity.getSupportFragmentManager(),
                                    "ModifyFullNameFragment");
                        }
                    } else {
                        FragmentManager supportFragmentManager = activity.getSupportFragmentManager();
                        String nickArgument = activity.getIntent().getStringExtra("open_userinfo_item_argument");
                        ModifyNickNameFragment nickNameFragment = new ModifyNickNameFragment();
                        Bundle bundle = new Bundle();
                        bundle.putString("open_userinfo_item_argument", nickArgument);
                        nickNameFragment.setArguments(bundle);
                        nickNameFragment.show(supportFragmentManager, "ModifyNickNameFragment");
                    }
                    // Stands in for the intent action in the trace event when the intent has none.
                    String emptyAction = "";
                    try {
                        // The entrance trace is uploaded only when the caller's package differs
                        // from this app's package, compared without regard to case. Any exception,
                        // including one from a null calling package, is logged and the trace is
                        // skipped.
                        String callingPackage = ActivityManager.getCallingActivity(activity);
                        if (!callingPackage.equalsIgnoreCase(activity.getPackageName())) {
                            // The source info holds the caller's package and that app's version,
                            // with every other field empty.
                            AcSourceInfo info = new AcSourceInfo(callingPackage,
                                    AppInfoUtil.getAppVersion(activity, callingPackage), "", "", "");
                            info.setAppTraceId("");
                            TraceManager traceManager = TraceManager.Holder.INSTANCE;
                            String intentAction = activity.getIntent().getAction();
                            traceManager.upload(info, null,
                                    CommonUtils.entranceViewEvent("AcUserInfoItemActivity",
                                            intentAction != null ? intentAction : emptyAction));
                        }
                    } catch (Exception e) {
                        Logger2.warn("AcUserInfoItemActivity", "entrance trace failed");
                    }
                }
                break;
            }

            case 23:
                // The metadata loader of androidx.emoji2's FontRequestEmojiCompatConfig (a
                // package-private class); nothing in this program runs this case.
                break;

            case 24:
                ((Toolbar) target).collapseActionView();
                break;

            case 25: {
                int redDotFlag = COUIRedDotFrameLayout.k;
                ((COUIRedDotFrameLayout) target).requestLayout();
                break;
            }

            case 26:
                ((androidx.appcompat.app.AlertDialog) target).dismiss();
                break;

            default:
                // Every taskType without its own case ends up here, so target must then be an
                // AcTokenManager.
                AcTokenManager.runPending((AcTokenManager) target);
                break;
        }
    }
}
