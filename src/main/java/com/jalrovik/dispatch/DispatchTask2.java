/*
 * Runs one deferred task chosen by switchId, taking its inputs from four untyped fields set by the
 * constructors. The tasks report trace events, call AcNetClient.execute and publish results with
 * postValue, open WebViews, or hand off to JS API and camera executors. Results published with
 * postValue reach observers on the main thread. The two typed constructors fix the id and put a
 * constant in one slot, while the five-argument constructor accepts any id. Callers of the
 * five-argument constructor must therefore supply values matching the chosen task's casts.
 */
package com.jalrovik.dispatch;

import com.jalrovik.callback.LogoutCallback;
import com.jalrovik.common.TraceMaps;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Surface;

import androidx.camera.core.SurfaceRequest;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.jalrovik.account.controller.AccountController;
import com.jalrovik.config.ConfigCenter;
import com.jalrovik.jsapi.JsApiCallback;
import com.jalrovik.jsapi.JsApiHost;
import com.jalrovik.jsapi.JsApiRequest;
import com.jalrovik.log.Logger2;
import com.jalrovik.dp.DebugLog;
import com.jalrovik.logout.VerifyCallback;
import com.jalrovik.logout.VerifyLogoutStep;
import com.jalrovik.session.LogoutContext;
import com.jalrovik.net.AcNetClient;
import com.jalrovik.dr.AccountPrefs;
import com.jalrovik.scanlogin.ScanLoginViewModel;
import com.jalrovik.common.StringBuilders;
import com.jalrovik.userinfoapi.AccountUserInfoApi;
import com.jalrovik.trace2.TraceManager;
import com.jalrovik.viewmodel.UserCenterViewModel;
import com.jalrovik.util.JsonUtils;
import com.jalrovik.util.UrlQueryMerger;
import com.platform.account.acwebview.api.WebViewLauncher;
import com.platform.account.acwebview.executor.realname.OpenCameraExecutor;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.sign.common.bean.LoginRegisterSourceInfo;
import com.platform.account.sign.login.scan.bean.GenerateQrCodeRequest;
import com.platform.account.sign.login.scan.bean.GenerateQrCodeResult;
import com.platform.account.sign.login.scan.bean.UIStatus;
import com.platform.account.sign.logout.AcLogoutMainActivity;
import com.platform.account.sign.net.LoginRegisterNetService;
import com.platform.account.support.newnet.bean.AcNetResponse;
import com.platform.account.userinfo.api.bean.AcTipsDataResponse;
import com.platform.account.webview.executor.AppInstalledExecutor;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Runs one of several deferred tasks; switchId selects the task and the four
 * argument fields hold its captured values.
 */
public final class DispatchTask2 implements Runnable {
    /**
     * Values 1, 2, 3, 5 and 6 select their case, and any value outside 0 to 6 runs the camera
     * base64 callback task.
     */
    public final int switchId;
    /**
     * Slots are read in order by the chosen task. For example, task 6 reads the view model, source
     * info, context and preference-key prefix from first to fourth.
     */
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;

    /**
     * Builds task 5, which looks up the URL configured under urlKey and opens it from the given
     * context, tagged with source "deeplink".
     */
    public DispatchTask2(Context context, AcSourceInfo sourceInfo, String urlKey) {
        this.switchId = 5;
        this.first = urlKey;
        this.second = sourceInfo;
        this.third = "deeplink";
        this.fourth = context;
    }

    /**
     * Builds task 3. It puts a fixed string in fourth, which task 3 passes to the QR-code
     * generation request.
     */
    public DispatchTask2(ScanLoginViewModel viewModel, AcSourceInfo sourceInfo, LoginRegisterSourceInfo loginRegisterSourceInfo) {
        this.switchId = 3;
        this.first = viewModel;
        this.second = sourceInfo;
        this.third = loginRegisterSourceInfo;
        this.fourth = "usercenter-PAD";
    }

    /**
     * Used for every other task. No check ties switchId to the argument types.
     */
    public DispatchTask2(Object first, Object second, Object third, Object fourth, int switchId) {
        this.switchId = switchId;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // success is only set by task 3. str is task 5's package name, left empty when the source
        // info has none.
        boolean success = false;
        String str = "";
        switch (this.switchId) {
            case 0:
                // Library internal: released the surface of androidx.camera.view's package-private
                // TextureViewImpl and cleared its fields, out of reach; see README.
                // androidx.camera.view.e impl = (androidx.camera.view.e) this.first;
                // impl.getClass();
                // DebugLog.debug("TextureViewImpl", "Safe to release surface.");
                // androidx.camera.view.c.a_2 listener = impl.l;
                // if (listener != null) {
                //     ((DispatchListener) listener).invoke();
                //     impl.l = null;
                // }
                // ((Surface) this.second).release();
                // // Each field is cleared only when it still holds the exact object captured by this
                // // task, compared by reference. A value replaced after the task was created stays
                // // in place.
                // if (impl.g == ((FutureResult) this.third)) {
                //     impl.g = null;
                // }
                // if (impl.h == ((SurfaceRequest) this.fourth)) {
                //     impl.h = null;
                // }
                return;
            case 1:
                // Task 1 hands the executor, request, host and callback to
                // AppInstalledExecutor.checkInstalled unchanged.
                AppInstalledExecutor.checkInstalled((AppInstalledExecutor) this.first, (JsApiRequest) this.second, (JsApiHost) this.third, (JsApiCallback) this.fourth);
                return;
            case 2:
                ((VerifyLogoutStep) this.first).getClass();
                // Task 2 only null-checks the step in first. It then opens the URL in third for a
                // result from the logout activity, and VerifyCallback receives the logout context,
                // callback and URL.
                LogoutContext logoutContext = (LogoutContext) this.second;
                AcLogoutMainActivity acLogoutMainActivity = logoutContext.activity;
                LogoutCallback callback = (LogoutCallback) this.fourth;
                String cloakedUrl = (String) this.third;
                WebViewLauncher.startForResult(acLogoutMainActivity, cloakedUrl, new VerifyCallback(logoutContext, callback, cloakedUrl));
                return;
            case 3:
                ScanLoginViewModel viewModel = (ScanLoginViewModel) this.first;
                viewModel.getClass();
                String traceKeyName = TraceManager.bizAppKeyName;
                TraceManager traceManager = TraceManager.TraceManagerHolder.INSTANCE;
                // The request event is reported before the network call, so it is logged even when
                // the call fails.
                HashMap reqMap = TraceMaps.newMap("log_tag", "account_login_register", 3, "event_id", "generate_req");
                reqMap.put("type", "network");
                Map unmodifiableMap = Collections.unmodifiableMap(reqMap);
                AcSourceInfo sourceInfo = (AcSourceInfo) this.second;
                traceManager.reportEvent(sourceInfo, null, unmodifiableMap);
                String qid = (String) this.fourth;
                GenerateQrCodeRequest generateQrCodeRequest = new GenerateQrCodeRequest(qid);
                viewModel.repository.getClass();
                AcNetClient netClient = AcNetClient.Holder.INSTANCE;
                // The trace events use the source info in second, but the request itself is sent
                // with the source info taken from the LoginRegisterSourceInfo in third.
                AcNetResponse response = netClient.execute(netClient.create(LoginRegisterNetService.class).generateQrCode(generateQrCodeRequest), ((LoginRegisterSourceInfo) this.third).getSourceInfo());
                // Success needs both a successful response and non-null data, so the success
                // branch can read getData without a null check.
                if (response.isSuccess() && response.getData() != null) {
                    success = true;
                }
                // Reported as the text "true" or "false".
                String result = "" + success;
                HashMap respMap = TraceMaps.newMap("log_tag", "account_login_register", 4, "event_id", "generate_resp");
                respMap.put("type", "network");
                respMap.put("result", result);
                traceManager.reportEvent(sourceInfo, null, Collections.unmodifiableMap(respMap));
                MutableLiveData liveData = viewModel.generateResult;
                if (success) {
                    // The returned qid is stored before the success status is posted. Any failure
                    // clears it to null so an earlier qid is not kept.
                    viewModel.qid = ((GenerateQrCodeResult) response.getData()).getQid();
                    GenerateQrCodeResult qrCodeResult = (GenerateQrCodeResult) response.getData();
                    liveData.postValue(new UIStatus<>(qrCodeResult, UIStatus.Status.SUCCESS));
                    return;
                }
                viewModel.qid = null;
                liveData.postValue(new UIStatus<>(UIStatus.Status.ERROR));
                return;
            case 4:
                // Library internal: a lambda of the config kit SDK's KitProxy (not served, out of reach); see README.
                // KitProxy.d((KitProxy) this.first, (Context) this.second, (String) this.third, (IpcCallback) this.fourth);
                return;
            case 5:
                String urlKey = (String) this.first;
                AcSourceInfo info = (AcSourceInfo) this.second;
                // The config value defaults to the empty string, so a missing or empty URL ends
                // the task without opening anything.
                String url = ConfigCenter.InstanceHolder.INSTANCE.getValue(String.class, "", urlKey);
                if (!TextUtils.isEmpty(url)) {
                    String packageName = info.getPackageName();
                    if (packageName != null) {
                        str = packageName;
                    }
                    HashMap hashMap = new HashMap();
                    hashMap.put("reqpkg", str);
                    String source = (String) this.third;
                    hashMap.put("source", source);
                    // Appends reqpkg and source to the configured URL's query before launching it.
                    String mergeQuery = UrlQueryMerger.mergeQuery(url, hashMap, false);
                    StringBuilder logBuilder = StringBuilders.of("get").append(urlKey).append(" url success, pkg=").append(str).append(",from=");
                    logBuilder.append(source);
                    Logger2.info("WebViewProvider", logBuilder.toString());
                    Bundle bundle = new Bundle();
                    // The full source info travels to the WebView as JSON under extra_source_info.
                    bundle.putString("extra_source_info", JsonUtils.toJson(info));
                    WebViewLauncher.start((Context) this.fourth, mergeQuery, bundle);
                    return;
                }
                return;
            case 6:
                UserCenterViewModel userCenterViewModel = (UserCenterViewModel) this.first;
                AccountController accountController = userCenterViewModel.accountController;
                accountController.getClass();
                // Fetches the last agreement record with second as source info. The three checks
                // below each log and stop on a failed response, null data, or an empty title or
                // URL.
                AcNetResponse tipsResponse = AcNetClient.Holder.INSTANCE.execute(((AccountUserInfoApi) accountController.delegate).queryLastAgreementRecord(), (AcSourceInfo) this.second);
                if (!tipsResponse.isSuccess()) {
                    Logger2.info("AcUserCenterViewModel", "fetchTips fail");
                    return;
                }
                AcTipsDataResponse data = (AcTipsDataResponse) tipsResponse.getData();
                if (data == null) {
                    Logger2.info("AcUserCenterViewModel", "fetchTips data is null");
                    return;
                }
                if (TextUtils.isEmpty(data.getTitle()) || TextUtils.isEmpty(data.getUrl())) {
                    Logger2.info("AcUserCenterViewModel", "fetchTips getTitle is Empty or getUrl is Empty");
                    return;
                }
                // Builds the preference key from the prefix in fourth, so a prefix "abc" reads
                // "abc_last_agreement_updates_time".
                String updateTimeKey = (String) this.fourth + "_last_agreement_updates_time";
                Long defaultTime = 0L;
                Context context = (Context) this.third;
                // Refreshes only when the server update time is strictly greater than the stored
                // one, which defaults to 0. An equal time leaves the UI alone, and this task never
                // writes the stored time.
                if (data.getUpdateTime() > AccountPrefs.getValue(context, updateTimeKey, defaultTime).longValue()) {
                    Logger2.debug("AcUserCenterViewModel", "diff-- refreshUiByTips");
                    // Stores the tips on the online-device counter before refreshUi so the refresh
                    // can read them.
                    userCenterViewModel.onlineDeviceCounter.tipsData = data;
                    userCenterViewModel.refreshUi(context);
                }
                return;
            default:
                // Any unmatched id hands the executor, base64 string, callback and fragment
                // manager to runBase64Callback.
                OpenCameraExecutor.runBase64Callback((OpenCameraExecutor) this.first, (String) this.second, (JsApiCallback) this.third, (FragmentManager) this.fourth);
                return;
        }
    }
}
