/*
 * Runs one deferred action chosen by an integer kind, casting the stored target to the type that
 * kind expects. The actions reset or adjust UI state (web view reload, flash switch, options menu,
 * icon views, pager height), start background setup (MSP SDK connection, profile writing on a
 * one-thread executor), and drive two account flows. Kind 5 sends the login/register completion
 * request and posts the mapped result. Kind 20 requests a biz auth token and reports to a result
 * receiver. Both get their network response inside run, on whichever thread calls it, and a target
 * of the wrong type fails with ClassCastException only when run executes.
 */
package com.jalrovik.common;

import android.content.Context;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.activity.ComponentActivity;
import androidx.viewpager2.widget.ViewPager2;

import com.platform.account.sign.ipc.auth.AcBaseAuthProcess;
// import com.jalrovik.cloudcache.FunctionScopeCache;
// import com.jalrovik.cloudinit.CloudServiceFactory;
// import com.jalrovik.cloudinit.FunctionScopeCallback;
import com.jalrovik.cloudlog.CloudLogger;
// import com.jalrovik.cloudsync.CloudSyncInitializer.FunctionScopeHandler;
// import com.jalrovik.cloudtrack.CloudTrackEvent;
import com.jalrovik.context.ContextHolder;
import com.jalrovik.datasource.SendValidCodeDataSource;
import com.jalrovik.upgrade.DownloadListener;
import com.platform.account.sign.common.constant.LoginRegisterErrorConstants;
import com.platform.account.base.livedata.LiveEventBus;
import com.jalrovik.misc.AppHelper;
import com.platform.usercenter.account.ams.ipc.ResultHelper;
import com.jalrovik.log.Logger2;
import com.jalrovik.account.viewmodel.LoginRegisterViewModel;
// import com.jalrovik.loginstate.LoginStateManager;
import com.jalrovik.msp.MspSdkInitializer;
import com.jalrovik.net.AcNetClient;
import com.jalrovik.pending.PendingAction;
import com.jalrovik.auth.refresh.PlusAuthProcess;
import com.jalrovik.auth.refresh.PlusAuthResultObserver;
import com.jalrovik.resource.CloseableResource;
import com.jalrovik.router.UserCenterRouter;
import com.jalrovik.state.StateController;
// import com.jalrovik.tasks.ContextTask;
import com.jalrovik.time.ServerTime;
import com.jalrovik.logintrace.LoginRegisterTrace;
import com.platform.account.sign.common.trace.AcLoginRegisterCommonTrace;
import com.jalrovik.trackutils.TrackEventUtils;
import com.jalrovik.bootreg.transition.SurfaceIconHolder;
// import com.jalrovik.upgrade.UpgradeDownloader;
import com.jalrovik.account.callback.UserCenterFragment;
import com.jalrovik.util.JsonUtils;
import com.heytap.cloudkit.libcommon.netrequest.CloudCommonService;
import com.heytap.cloudkit.libcommon.netrequest.CloudHttpProxy;
import com.heytap.cloudkit.libcommon.netrequest.bean.CloudBaseResponse;
import com.heytap.cloudkit.libcommon.netrequest.error.CloudKitError;
import com.heytap.cloudkit.libcommon.utils.CloudDeviceInfoUtil;
// import com.heytap.cloudkit.libsync.cloudswitch.CloudSwitchManager;
import com.heytap.cloudkit.libsync.service.FunctionScopeRsp;
import com.heytap.mspsdk.MspSdk;
import com.oplus.nearx.track.TrackApi;
import com.oplus.nearx.track.internal.common.content.ContextManager;
import com.platform.account.country.ui.SelectCountryPanelFragment;
import com.platform.account.net.NetRequestManager;
import com.platform.account.sign.chain.complete.bean.LoginRegisterCompleteBean;
import com.platform.account.sign.chain.complete.bean.LoginRegisterCompleteData;
import com.platform.account.sign.chain.complete.bean.LoginRegisterCompleteResult;
import com.platform.account.sign.chain.component.ILoginRegisterStartParam;
import com.platform.account.sign.chain.component.bean.LoginRegisterProcessResult;
import com.platform.account.sign.common.constant.LoginRegisterChainError;
import com.platform.account.sign.net.LoginRegisterNetService;
import com.platform.account.support.newnet.bean.AcNetResponse;
import com.platform.account.token.manager.AcTokenManager;
import com.platform.account.token.manager.api.bean.AcBizAuthResponse;
import com.platform.account.webview.fragment.BaseWebViewFragment;
import com.platform.account.zxing.AcCaptureActivity;
import com.platform.usercenter.ac.env.AccountUrlManager;
import com.platform.usercenter.account.ams.ipc.AcAuthResponse;
import com.platform.usercenter.account.ams.ipc.ResponseEnum;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

/**
 * Runs one of several deferred actions on the target, selected by kind.
 */
public final class DispatchRunnable implements Runnable {
    /**
     * Selects the branch in run; being final, one instance always performs the same action however
     * often it is run.
     */
    public final int kind;
    /**
     * Interpreted per kind; it must be an instance of the type that kind casts to, otherwise run
     * throws ClassCastException at the cast.
     */
    public final Object target;

    /**
     * Nothing is checked here, so a mismatched kind and target pair is only detected when run
     * reaches its cast.
     */
    public DispatchRunnable(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        // Kinds 0, 1, 2, 6, 8, 15, 16, 18 and 22 return at once without reading target, so any
        // object, even null, passes for them. Every other number, including negatives and anything
        // above 22, falls to the default branch.
        switch (kind) {
            case 0:
                // Library internal: the package-private pause and stop dispatch of androidx.lifecycle.ProcessLifecycleOwner, left out; see README.
                return;
            case 1:
                // Library internal: androidx.camera.camera2.internal.Camera2CameraImpl (not public), left out; see README.
                return;
            case 2:
                // Library internal: androidx.camera.core.processing.SurfaceOutputImpl, left out; see README.
                return;
            case 3: {
                BaseWebViewFragment baseWebViewFragment = (BaseWebViewFragment) target;
                // A fragment that stopped being added between posting and running is skipped, so a
                // stale runnable reloads nothing.
                if (baseWebViewFragment.isAdded()) {
                    baseWebViewFragment.reLoad();
                    return;
                }
                return;
            }
            case 4: {
                MspSdkInitializer initializer = (MspSdkInitializer) target;
                // preConnectToMspCore runs only if init returned normally. Any Exception from
                // either call is swallowed without a log, so run still returns normally; an Error
                // still propagates.
                try {
                    MspSdk.init(initializer.context);
                    MspSdk.preConnectToMspCore();
                } catch (Exception e) {
                }
                return;
            }
            case 5: {
                // Completion step of login/register: a start trace, the complete request, mapping
                // of the response to a result, a result trace, then delivery through
                // completeResult.
                LoginRegisterViewModel loginRegisterViewModel = (LoginRegisterViewModel) target;
                ILoginRegisterStartParam startParam = loginRegisterViewModel.startParam;
                AppHelper.logLoginInfo("LoginRegisterCommViewModel", startParam, "complete start");
                String mainType = startParam.getLoginRegisterTypeId();
                String verifyType = startParam.validateType();
                String realFlow = AcLoginRegisterCommonTrace.getRealFlow(loginRegisterViewModel.isRegisteredUser());
                // The start event carries the fixed log tag and event id plus the four fields
                // added below, and is reported as an unmodifiable view of this map.
                HashMap startEvent = TraceMaps.newMap("log_tag", "account_login_register", 6, "event_id", "completion_step_start");
                startEvent.put("type", "network");
                startEvent.put("main_type", mainType);
                startEvent.put("verify_type", verifyType);
                startEvent.put("real_flow", realFlow);
                LoginRegisterTrace.reportChainEvent(startParam, Collections.unmodifiableMap(startEvent));
                LoginRegisterProcessResult processResult = loginRegisterViewModel.processResult;
                // processResult and both nested data objects must be non-null here; any null
                // throws NullPointerException before the request is sent. The bean carries the
                // process token, the identity ticket and the re-register flag.
                LoginRegisterCompleteBean bean = new LoginRegisterCompleteBean(processResult.getProcessToken(),
                        processResult.getValidIdentityProcessData().getTicket(),
                        processResult.getValidProcessData().isReRegister());
                ILoginRegisterStartParam requestParam = loginRegisterViewModel.startParam;
                AcNetClient client = AcNetClient.Holder.INSTANCE;
                // The request is sent with the source info of startParam, and the response object
                // is read directly afterwards.
                AcNetResponse response = client.execute(client.create(LoginRegisterNetService.class).complete(bean),
                        requestParam.getSourceInfo().getSourceInfo());
                LoginRegisterCompleteResult result;
                // Three outcomes: a failed response becomes a chain error built from
                // COMPLETE_FAILED and the response; a successful response with null data becomes
                // COMPLETE_DATA_NULL; otherwise SUCCESS is built carrying the data.
                if (!response.isSuccess()) {
                    LoginRegisterChainError error = SendValidCodeDataSource.toChainError(LoginRegisterErrorConstants.COMPLETE_FAILED, response);
                    AppHelper.logError("AccountLoginRepo", requestParam, "complete rsp fail " + error);
                    result = new LoginRegisterCompleteResult(error);
                } else {
                    LoginRegisterCompleteData data = (LoginRegisterCompleteData) response.getData();
                    if (data == null) {
                        AppHelper.logError("AccountLoginRepo", requestParam, "complete loginRegisterCompleteData is null");
                        result = new LoginRegisterCompleteResult(LoginRegisterErrorConstants.COMPLETE_DATA_NULL);
                    } else {
                        AppHelper.logLoginInfo("AccountLoginRepo", requestParam, "complete success");
                        result = new LoginRegisterCompleteResult(LoginRegisterErrorConstants.SUCCESS, data);
                    }
                }
                AppHelper.logLoginInfo("LoginRegisterCommViewModel", startParam, "complete end " + result.getLoginRegisterChainError());
                // The result event reads type, verify type and real flow from the view model again
                // instead of reusing the values gathered for the start event.
                ILoginRegisterStartParam traceParam = loginRegisterViewModel.startParam;
                String resultMainType = traceParam.getLoginRegisterTypeId();
                String resultVerifyType = loginRegisterViewModel.startParam.validateType();
                String resultRealFlow = AcLoginRegisterCommonTrace.getRealFlow(loginRegisterViewModel.isRegisteredUser());
                LoginRegisterChainError chainError = result.getLoginRegisterChainError();
                // Result id, server code, error code and message all come from the chain error of
                // the result, so a successful result reports its success codes the same way.
                String resultId = LoginRegisterTrace.resultName(chainError.isSuccess());
                String serverCode = String.valueOf(chainError.getServerErrorCode());
                String errorCode = String.valueOf(chainError.getInnerErrorCode());
                String errorMsg = String.valueOf(chainError.getInnerErrorMsg());
                HashMap resultEvent = TraceMaps.newMap("log_tag", "account_login_register", 10, "event_id", "completion_step_result");
                resultEvent.put("type", "network");
                resultEvent.put("main_type", resultMainType);
                resultEvent.put("verify_type", resultVerifyType);
                resultEvent.put("real_flow", resultRealFlow);
                resultEvent.put("result_id", resultId);
                resultEvent.put("server_code", serverCode);
                resultEvent.put("error_code", errorCode);
                // The last field, error_msg, goes in through AuthCallbackHelper.putAndUpload
                // rather than put; that helper also receives traceParam.
                AuthCallbackHelper.putAndUpload(resultEvent, "error_msg", errorMsg, resultEvent, traceParam);
                // The result is handed to completeResult only after both trace events have been
                // reported.
                loginRegisterViewModel.completeResult.postValue(result);
                return;
            }
            case 6: {
                // Library internal: the cloud kit track SDK's event upload (CloudTrackEvent, its login-state and track helpers are not in the tree), left out; see README.
                // TrackApi trackApi = ContextManager.a.a(107600L);
                // CloudTrackEvent event = (CloudTrackEvent) target;
                // HashMap params = event.params;
                // Context context = ContextHolder.appContext;
                // // These keys are written into the event's own params map, so the caller's map is
                // // changed too.
                // params.put("cloudkit_version", CloudDeviceInfoUtil.getCloudKitVersionName());
                // params.put("module_version", CloudDeviceInfoUtil.getIntegrationAppVersionCode(context));
                // params.put("reqpkg", context.getPackageName());
                // // Logged-in is sent as 1 and logged-out as 0.
                // params.put("login_status", LoginStateManager.Holder.INSTANCE.getState().loggedIn ? 1 : 0);
                // JSONObject json = new JSONObject(params);
                // trackApi.h(event.eventGroup, event.eventId, json);
                return;
            }
            case 7: {
                ((AcCaptureActivity) target).flashSwitch.setChecked(false);
                return;
            }
            case 8: {
                // Library internal: com.heytap.cloudkit.libsync.cloudswitch.CloudSwitchManager of the cloud kit (not in the tree), left out; see README.
                // CloudSwitchManager.a((CloudSwitchManager) target);
                return;
            }
            case 9: {
                // Core size 0, at most one thread and a keep-alive of 0 ms: the task is queued, a
                // single worker is started to run it, and that worker ends once it finds the queue
                // empty, so no thread stays alive afterwards. writeProfile therefore runs off the
                // calling thread, and target must be a Context.
                new ThreadPoolExecutor(0, 1, 0, TimeUnit.MILLISECONDS, new LinkedBlockingQueue()).execute(() -> androidx.profileinstaller.ProfileInstaller.writeProfile((Context) target));
                return;
            }
            case 10: {
                ((ComponentActivity) target).invalidateOptionsMenu();
                return;
            }
            case 11: {
                // Each of the four views is reset to its resting look independently, and a null
                // view is simply skipped. All of them lose running animations and become visible
                // at full alpha. The slide view also returns to translation 0, and both scale
                // views return to scale 1 and translation 0. The fade view's scale and translation
                // are left untouched.
                SurfaceIconHolder surfaceIconHolder = (SurfaceIconHolder) target;
                View fade = surfaceIconHolder.fadeView;
                if (fade != null) {
                    fade.clearAnimation();
                    fade.setVisibility(View.VISIBLE);
                    fade.setAlpha(1.0f);
                }
                View slide = surfaceIconHolder.slideView;
                if (slide != null) {
                    slide.clearAnimation();
                    slide.setVisibility(View.VISIBLE);
                    slide.setAlpha(1.0f);
                    slide.setTranslationX(0.0f);
                }
                View scale = surfaceIconHolder.scaleView;
                if (scale != null) {
                    scale.clearAnimation();
                    scale.setVisibility(View.VISIBLE);
                    scale.setAlpha(1.0f);
                    scale.setScaleX(1.0f);
                    scale.setScaleY(1.0f);
                    scale.setTranslationX(0.0f);
                }
                View secondScale = surfaceIconHolder.secondScaleView;
                if (secondScale != null) {
                    secondScale.clearAnimation();
                    secondScale.setVisibility(View.VISIBLE);
                    secondScale.setAlpha(1.0f);
                    secondScale.setScaleX(1.0f);
                    secondScale.setScaleY(1.0f);
                    secondScale.setTranslationX(0.0f);
                    return;
                }
                return;
            }
            case 12: {
                UserCenterFragment fragment = (UserCenterFragment) target;
                // The list animations that refreshData turned off come back on, even when the fragment is not added.
                fragment.setAnimationEnabled(true);
                // The router is opened only while the fragment is added, so requireContext is
                // never reached on a detached fragment. The link comes from the router's own
                // target.
                if (fragment.isAdded()) {
                    UserCenterRouter router = fragment.router;
                    Context context = fragment.requireContext();
                    String link = fragment.router.getTarget();
                    router.open(context, fragment.getSourceInfo(), link);
                }
                return;
            }
            case 13: {
                // Delegates to the static PendingAction.execute with the target as its argument.
                PendingAction.execute((PendingAction) target);
                return;
            }
            case 14: {
                ((CloseableResource) target).close();
                return;
            }
            case 15:
                // Library internal: a restricted member of androidx.camera.core.impl.DeferrableSurface, left out; see README.
                return;
            case 16:
                // Library internal: private fields of androidx.concurrent.futures.CallbackToFutureAdapter.Completer in a camera recording request, left out; see README.
                return;
            case 17: {
                com.garberex.appcompat.card.a_2.a_3 holder = (com.garberex.appcompat.card.a_2.a_3) target;
                // Measures the item at its current width exactly and with unconstrained height,
                // which yields the height its content needs. An item not yet laid out has width 0
                // and is measured at that width.
                int widthSpec = View.MeasureSpec.makeMeasureSpec(holder.itemView.getWidth(), View.MeasureSpec.EXACTLY);
                int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                holder.itemView.measure(widthSpec, heightSpec);
                // The pager is looked for two levels up, at the parent of the item's parent. If
                // that view is not a ViewPager2, or the item has no parent, nothing changes.
                ViewParent parent = null;
                ViewParent itemParent = holder.itemView.getParent();
                if (itemParent != null) {
                    parent = itemParent.getParent();
                }
                if (parent instanceof ViewPager2) {
                    View pager = (ViewPager2) parent;
                    int height = pager.getLayoutParams().height;
                    com.garberex.appcompat.card.a_2 adapter = holder.a;
                    int maxHeight = adapter.b_3;
                    int measuredHeight = holder.itemView.getMeasuredHeight();
                    // The wanted height is the larger of b_3 and the item's measured height. With
                    // b_3 = 300 and a measured height of 250, the wanted height is 300, and
                    // nothing is changed if the pager is already 300 tall. With a measured height
                    // of 400, the pager becomes 400 and b_3 is raised to 400. b_3 therefore never
                    // shrinks here, and the pager only grows to fit the tallest item measured so
                    // far.
                    if (height != (maxHeight < measuredHeight ? measuredHeight : maxHeight)) {
                        ViewGroup.LayoutParams layoutParams = pager.getLayoutParams();
                        int newHeight = adapter.b_3;
                        int newMeasuredHeight = holder.itemView.getMeasuredHeight();
                        if (newHeight < newMeasuredHeight) {
                            newHeight = newMeasuredHeight;
                        }
                        layoutParams.height = newHeight;
                        adapter.b_3 = newHeight;
                        pager.setLayoutParams(layoutParams);
                    }
                }
                return;
            }
            case 18: {
                // Library internal: the cloud kit's function-scope query (CloudInitUtil, FunctionScopeCache, its service factory and callbacks are not in the tree), left out; see README.
                // FunctionScopeRsp cached = FunctionScopeCache.getCached();
                // FunctionScopeCallback callback = (FunctionScopeCallback) target;
                // // A cached response answers without any network call.
                // if (cached != null) {
                    // CloudLogger.debug("CloudInitUtil", "getFunctionScope from local cache");
                    // ((FunctionScopeHandler) callback).onSuccess(cached);
                    // return;
                // }
                // CloudLogger.debug("CloudInitUtil", "getFunctionScope from net");
                // CloudBaseResponse response = CloudHttpProxy.execute(((CloudCommonService) CloudServiceFactory.create()).getFunctionScope());
                // int code = response.code;
                // // Only code 200 counts as success; any other code builds an error carrying the
                // // code and server message.
                // if (code == 200) {
                    // FunctionScopeRsp data = (FunctionScopeRsp) response.data;
                    // if (data == null) {
                        // CloudLogger.error("CloudInitUtil", "getFunctionScope is null");
                        // if (callback != null) {
                            // ((FunctionScopeHandler) callback).onFailure(CloudKitError.GET_FUNCTION_SCOPE_ERROR);
                        // }
                    // } else {
                        // CloudLogger.info("CloudInitUtil", "getFunctionScope result " + data);
                        // // Saved to the cache before the callback, so later calls read it locally.
                        // FunctionScopeCache.save(data);
                        // if (callback != null) {
                            // ((FunctionScopeHandler) callback).onSuccess(data);
                        // }
                    // }
                // } else {
                    // CloudKitError error = CloudKitError.createByFormat(CloudKitError.GET_FUNCTION_SCOPE_ERROR, String.valueOf(code), response.errmsg);
                    // CloudKitError.setServerRspInfo(error, response);
                    // CloudLogger.error("CloudInitUtil", "getFunctionScope error" + error);
                    // if (callback != null) {
                        // ((FunctionScopeHandler) callback).onFailure(error);
                    // }
                // }
                return;
            }
            case 19: {
                // Delegates to the static runPosted of SelectCountryPanelFragment with the target
                // fragment.
                SelectCountryPanelFragment.runPosted((SelectCountryPanelFragment) target);
                return;
            }
            case 20: {
                AcBaseAuthProcess process = (AcBaseAuthProcess) target;
                // Requests a biz token with the request built by the process; the response code is
                // logged before the outcome is examined.
                AcNetResponse bizAuth = AcTokenManager.getInstance().bizAuth(process.bizAuthRequest());
                Logger2.info("AcBaseAuthProcess", "requestAuthLogin response code=" + bizAuth.getCode(), false);
                if (bizAuth.isSuccess()) {
                    // The token counts as missing if the response data is null or carries no biz
                    // token. Either case reports NETWORK_DATA_NULL to the receiver and finishes
                    // with a null token.
                    AcBizAuthResponse.AcBizToken bizToken = bizAuth.getData() != null ? ((AcBizAuthResponse) bizAuth.getData()).getBizToken() : null;
                    Logger2.info("AcBaseAuthProcess", "auth success, biz token is null?" + (bizToken == null));
                    if (bizToken == null) {
                        ResultHelper.sendFailResult(process.resultReceiver, ResponseEnum.NETWORK_DATA_NULL.getCode(), ResponseEnum.NETWORK_DATA_NULL.getRemark());
                        process.finish(ResponseEnum.NETWORK_DATA_NULL.getCode(), ResponseEnum.NETWORK_DATA_NULL.getRemark(), (String) null);
                        return;
                    }
                    String deviceId = ((AcBizAuthResponse) bizAuth.getData()).getDeviceId();
                    String hostByCurrentRegion = NetRequestManager.getInstance().getHostByCurrentRegion(AccountUrlManager.getServerUrl());
                    // The host resolved for the current region is used if it is non-empty;
                    // otherwise the plain server URL is used.
                    String serverHost = TextUtils.isEmpty(hostByCurrentRegion) ? AccountUrlManager.getServerUrl() : hostByCurrentRegion;
                    // The last argument is the offset from the device clock to server time, or 0
                    // when server time is not synced. For example, a server time of 1,000,000 ms
                    // with elapsedRealtime at 40,000 ms gives 960,000.
                    AcAuthResponse acAuthResponse = new AcAuthResponse(bizToken.idToken, bizToken.accessToken, bizToken.refreshToken, process.clientId(), deviceId, serverHost, bizToken.accessTokenExp, bizToken.refreshTokenExp, bizToken.accessTokenRfAdv, bizToken.refreshTokenRfAdv, ServerTime.synced ? ServerTime.currentTime() - SystemClock.elapsedRealtime() : 0L);
                    acAuthResponse.setExtraDataJson(((AcBizAuthResponse) bizAuth.getData()).getExtraDataJson());
                    Bundle bundle = new Bundle();
                    // The full response, including its extra data JSON, is serialized to JSON
                    // under KEY_RESULT before being sent as a success.
                    bundle.putString("KEY_RESULT", JsonUtils.toJson(acAuthResponse));
                    ResultHelper.sendSuccessResult(process.resultReceiver, bundle);
                    process.finish(ResponseEnum.SUCCESS.getCode(), ResponseEnum.SUCCESS.getRemark(), bizToken.accessToken);
                    return;
                }
                // getError() must be non-null on this path, since its message is read three times.
                // In every outcome the receiver is told before finish is called.
                Logger2.error("AcBaseAuthProcess", "auth fail, code " + bizAuth.getCode() + ", msg: " + bizAuth.getError().getMessage());
                ResultHelper.sendFailResult(process.resultReceiver, bizAuth.getCode(), bizAuth.getError().getMessage());
                process.finish(bizAuth.getCode(), bizAuth.getError().getMessage(), (String) null);
                return;
            }
            case 21: {
                StateController controller = (StateController) target;
                // The closed flag is set before update runs, so update already sees the controller
                // as closed.
                controller.closed = true;
                controller.update();
                return;
            }
            case 22: {
                // Library internal: the upgrade SDK's UpgradeDownloader of another version, left out; see README.
                // List<DownloadListener> list = ((UpgradeDownloader) target).listeners;
                // // A null list sends no log and no callbacks; null entries in the list are skipped.
                // if (list != null) {
                    // TrackEventUtils.logKeyMsg("upgrade_download", "onsStartDownload");
                    // for (DownloadListener listener : list) {
                        // if (listener != null) {
                            // listener.onStartDownload();
                        // }
                    // }
                    // return;
                // }
                return;
            }
            default: {
                // Every kind not matched above lands here, including negatives. Each run registers
                // a new PlusAuthResultObserver for the process with observeForever on the
                // EVENT_TYPE_OP_AUTH channel.
                PlusAuthProcess process = (PlusAuthProcess) target;
                LiveEventBus.get().with("EVENT_TYPE_OP_AUTH").observeForever(new PlusAuthResultObserver(process));
                return;
            }
        }
    }
}
