package com.jalrovik.dispatch;

import android.animation.ObjectAnimator;
import android.app.Application;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.Surface;
import android.view.View;

import androidx.camera.camera2.internal.Camera2CameraImpl;
import androidx.camera.core.ImageCaptureException;
import androidx.camera.core.SurfaceRequest;
import androidx.concurrent.futures.CallbackToFutureAdapter;
import androidx.lifecycle.LiveData;
import androidx.profileinstaller.ProfileInstallerInitializer;

import com.cdo.oaps.api.callback.Callback;
import com.garberex.appcompat.checkbox.COUICheckBox;
import com.jalrovik.common.DispatchRunnable;
import com.jalrovik.appcore.MutableData;
import com.jalrovik.avatar.AvatarDialogListener;
import com.jalrovik.avatar.AvatarModifyViewModel;
import com.jalrovik.camera.CaptureControl;
import com.jalrovik.cameracore.OutputEvent;
import com.jalrovik.cameracore.OutputTarget;
import com.jalrovik.cameraimpl.CaptureCallback;
import com.jalrovik.cameraimpl.DataObservable;
import com.jalrovik.cameraimpl.ObservableData;
import com.jalrovik.cameraprocessing.OutputReleaseListener;
import com.jalrovik.cameraprocessing.ProcessingPipeline;
import com.jalrovik.cameraprocessing.SurfaceProcessor;
import com.jalrovik.capture.PendingCapture;
import com.jalrovik.capture.ProcessingStage;
import com.jalrovik.capture.RequestCallback;
import com.jalrovik.connection.ConnectAction;
import com.jalrovik.connection.ConnectionQueue;
import com.jalrovik.connection.ThrowingListener;
import com.jalrovik.dialog.AlertDialogBuilder;
import com.jalrovik.executor.GlExecutor;
import com.jalrovik.executor.ExecutorProvider;
import com.jalrovik.account.feature.FeatureSupportManager;
import com.jalrovik.functional.ValueConsumer;
import com.jalrovik.util.JsonUtils;
import com.jalrovik.kotlinsupport.ArgChecks;
import com.jalrovik.localservice.LocalServiceLoader;
import com.jalrovik.log.Logger2;
import com.jalrovik.loginconfig.LoginConfigRepo;
import com.jalrovik.misc.AppHelper;
import com.jalrovik.loginregister.LoginRegisterViewModel;
import com.jalrovik.session.LogoutContext;
import com.jalrovik.auth.AuthCallback;
import com.jalrovik.precondition.StateChecks;
import com.jalrovik.dr.AccountPrefs;
import com.jalrovik.avatar.AvatarUploadPicker;
import com.jalrovik.avatar.TaskRunner;
import com.jalrovik.threads.ThreadChecks;
import com.jalrovik.toast.ToastHelper;
import com.jalrovik.trackutils.TrackEventUtils;
import com.jalrovik.traffic.TrafficLocalCacheHelper;
import com.jalrovik.trafficui.TrafficViewModel;
import com.jalrovik.bootreg.transition.PageIndexTable;
import com.jalrovik.bootreg.transition.SurfaceIconHolder;
import com.jalrovik.tasks.AcUiRunnable;
import com.jalrovik.unread.UnreadCountRepository;
import com.jalrovik.unreadapi.UnreadCountApi;
import com.jalrovik.unreadsource.UnreadQuerySource;
import com.jalrovik.upgrade.UpgradeDownloadManager;
import com.jalrovik.upgradeapi.UpgradeListener;
import com.jalrovik.usercenter.UserCenterViewModel;
import com.heytap.cloudkit.libsync.io.scheduler.CloudIOScheduler;
import com.heytap.cloudkit.libsync.metadata.CloudMetaDataSyncMgr;
import com.heytap.cloudkit.libsync.service.CloudDataType;
import com.heytap.upgrade.model.UpgradeInfo;
import com.oplus.account.R;
import com.platform.account.api.IUserInfoProvider;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.base.data.LocalServiceEntity;
import com.platform.account.country.AcGetCountryCallingCodeDelegate;
import com.platform.account.settings.entity.AccountFeatureEntity;
import com.platform.account.sign.common.bean.LoginRegisterSourceInfo;
import com.platform.account.sign.config.bean.AcLoginRegisterTitleInfo;
import com.platform.account.sign.config.bean.GetLoginRegisterConfigData;
import com.platform.account.support.newnet.bean.AcNetResponse;
import com.platform.account.userinfo.api.bean.AcUnreadCountResponse;
import com.platform.usercenter.support.webview.WebViewFragment;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Random;
import java.util.concurrent.atomic.AtomicReference;
import java.util.concurrent.locks.ReentrantLock;

import kotlin.Result;

import okhttp3.internal.http2.ErrorCode;
import okhttp3.internal.http3.QuicTimeoutRetryException;

// Runnable whose behaviour is selected by kind; first and second are the captured objects.
public final class SwitchRunnable implements Runnable {

    public final int kind;
    public final Object first;
    public final Object second;

    public SwitchRunnable(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void run() {
        Object obj = this.second;
        Object obj2 = this.first;
        switch (this.kind) {
            case 0:
                androidx.camera.view.e previewImpl = (androidx.camera.view.e) obj2;
                SurfaceRequest surfaceRequest = previewImpl.h;
                if (surfaceRequest != null && surfaceRequest == (SurfaceRequest) obj) {
                    previewImpl.h = null;
                    previewImpl.g = null;
                }
                androidx.camera.view.c.a_2 releaseListener = previewImpl.l;
                if (releaseListener != null) {
                    ((SurfaceReleaseCallback) releaseListener).c();
                    previewImpl.l = null;
                    return;
                }
                return;
            case 1:
                Callback.Response response = (Callback.Response) obj2;
                if (response == null || response.getCode() == 1 || response.getCode() != -9) {
                    return;
                }
                Context context = (Context) obj;
                ToastHelper.show(context, context.getString(R.string.ac_string_jump_failed));
                return;
            case 2:
                CaptureControl.SessionCallbacks sessionCallbacks = ((CaptureControl) obj2).sessionCallbacks;
                sessionCallbacks.callbacks.remove((CaptureCallback) obj);
                sessionCallbacks.callbackExecutors.remove((CaptureCallback) obj);
                return;
            case 3:
                Camera2CameraImpl cameraImpl = (Camera2CameraImpl) obj2;
                if (cameraImpl.x_2 == null) {
                    ((CallbackToFutureAdapter.a_2) obj).a(false);
                    return;
                } else {
                    ((CallbackToFutureAdapter.a_2) obj).a(cameraImpl.a.d(Camera2CameraImpl.x(cameraImpl.x_2)));
                    return;
                }
            case 4:
                LogoutContext logoutContext = (LogoutContext) obj2;
                ToastHelper.show(logoutContext.context, ((AcNetResponse) obj).getErrorMessage());
                return;
            case 5:
                AvatarModifyViewModel avatarModifyViewModel = (AvatarModifyViewModel) obj2;
                Context context2 = avatarModifyViewModel.context;
                if (context2 != null) {
                    AlertDialogBuilder alertDialogBuilder = new AlertDialogBuilder(context2);
                    alertDialogBuilder.setTitle(avatarModifyViewModel.context.getString(R.string.ac_string_userinfo_avatar_replace_not_support));
                    alertDialogBuilder.setMessage((String) obj);
                    alertDialogBuilder.setPositiveButton(R.string.ac_string_userinfo_ok, new AvatarDialogListener(0));
                    alertDialogBuilder.params.cancelable = false;
                    alertDialogBuilder.show();
                    return;
                }
                return;
            case 6:
                FeatureSupportManager featureSupportManager = (FeatureSupportManager) obj2;
                ArrayList arrayList = new ArrayList();
                AccountFeatureEntity accountFeatureEntity = new AccountFeatureEntity();
                accountFeatureEntity.setKey("scanStatus");
                Context context3 = featureSupportManager.context;
                accountFeatureEntity.setTitle(context3.getString(R.string.ac_string_account_setting_scan));
                accountFeatureEntity.setChecked(featureSupportManager.isFeatureSupported("scanStatus"));
                arrayList.add(accountFeatureEntity);
                if (featureSupportManager.localService == null) {
                    featureSupportManager.localService = LocalServiceLoader.load(context3);
                }
                LocalServiceEntity localService = featureSupportManager.localService;
                Logger2.info("AccountFeatureManageRepository", "isSupportCloud " + localService.isSupportCloud());
                if (localService.isSupportCloud()) {
                    AccountFeatureEntity accountFeatureEntity2 = new AccountFeatureEntity();
                    accountFeatureEntity2.setKey("cloudStatus");
                    accountFeatureEntity2.setTitle(context3.getString(R.string.ac_string_userinfo_setting_user_guide_preference_cloud_title));
                    accountFeatureEntity2.setChecked(featureSupportManager.isFeatureSupported("cloudStatus"));
                    arrayList.add(accountFeatureEntity2);
                }
                StringBuilder sb = new StringBuilder();
                sb.append("isSupportFindPhone ");
                boolean supportFindPhone = localService.isSupportFindPhone();
                String str = "AccountFeatureManageRepository";
                sb.append(supportFindPhone);
                Logger2.info(str, sb.toString());
                if (localService.isSupportFindPhone()) {
                    AccountFeatureEntity accountFeatureEntity3 = new AccountFeatureEntity();
                    accountFeatureEntity3.setKey("findPhoneStatus");
                    accountFeatureEntity3.setTitle(context3.getString(R.string.ac_string_userinfo_findphone_title));
                    accountFeatureEntity3.setChecked(featureSupportManager.isFeatureSupported("findPhoneStatus"));
                    arrayList.add(accountFeatureEntity3);
                }
                Logger2.info(str, "isSupportFamilyShare " + localService.isSupportFamilyShare());
                if (localService.isSupportFamilyShare()) {
                    AccountFeatureEntity accountFeatureEntity4 = new AccountFeatureEntity();
                    accountFeatureEntity4.setKey("familySharingStatus");
                    accountFeatureEntity4.setTitle(context3.getString(R.string.ac_string_ui_setting_user_guide_preference_familyshare_jump_status1));
                    accountFeatureEntity4.setChecked(featureSupportManager.isFeatureSupported("familySharingStatus"));
                    arrayList.add(accountFeatureEntity4);
                }
                Logger2.info(str, "isSupportOmoji " + localService.isSupportFamilyShare());
                if (AvatarUploadPicker.isOmojiConfigEnabled(context3)) {
                    AccountFeatureEntity accountFeatureEntity5 = new AccountFeatureEntity();
                    accountFeatureEntity5.setKey("omojiStatus");
                    accountFeatureEntity5.setTitle(context3.getString(R.string.ac_string_userinfo_usercenter_preference_omoji_title));
                    accountFeatureEntity5.setChecked(featureSupportManager.isFeatureSupported("omojiStatus"));
                    arrayList.add(accountFeatureEntity5);
                }
                ((MutableData) obj).i(arrayList);
                return;
            case 7:
                ConnectionQueue connectionQueue = (ConnectionQueue) obj2;
                ArgChecks.requireParam(connectionQueue, "this$0");
                ConnectAction connectAction = (ConnectAction) obj;
                ArgChecks.requireParam(connectAction, "$delayTask");
                Thread.currentThread().setName("RacingFinished");
                if (connectionQueue.state != 1) {
                    try {
                        connectAction.run(connectionQueue);
                    } catch (Exception e) {
                        ReentrantLock reentrantLock = connectionQueue.lock;
                        reentrantLock.lock();
                        try {
                            connectionQueue.waitingCount++;
                            if (connectionQueue.waitingCount == 2) {
                                QuicTimeoutRetryException quicTimeoutRetryException = new QuicTimeoutRetryException(ErrorCode.QUIC_TIMEOUT);
                                quicTimeoutRetryException.initCause(e);
                                connectionQueue.listener = new ThrowingListener(quicTimeoutRetryException);
                                connectionQueue.notEmpty.signal();
                                return;
                            }
                            return;
                        } finally {
                            reentrantLock.unlock();
                        }
                    }
                    return;
                }
                return;
            case 8:
                LoginRegisterViewModel loginRegisterViewModel = (LoginRegisterViewModel) obj2;
                String readValue = AccountPrefs.readValue(AccountPrefs.getPrefs(loginRegisterViewModel.c()), "key_sigin_brand_logo_url", "");
                AcLoginRegisterTitleInfo acLoginRegisterTitleInfo = (AcLoginRegisterTitleInfo) obj;
                acLoginRegisterTitleInfo.setBrandUrl(readValue);
                String readValue2 = AccountPrefs.readValue(AccountPrefs.getPrefs(loginRegisterViewModel.c()), "key_sigin_brand_night_logo_url", "");
                acLoginRegisterTitleInfo.setBlankBrandUrl(readValue2);
                AppHelper.logTagInfo("LoginRegisterConfigViewModel", "loadLocalTitleInfo brandUrl=" + readValue + ",blankBrandUrl=" + readValue2);
                loginRegisterViewModel.titleInfo.i(acLoginRegisterTitleInfo);
                return;
            case 9:
                LoginRegisterViewModel loginRegisterViewModel2 = (LoginRegisterViewModel) obj2;
                Application application = loginRegisterViewModel2.c();
                LoginConfigRepo loginConfigRepo = loginRegisterViewModel2.loginChecker;
                LoginRegisterSourceInfo loginRegisterInfoEntity = (LoginRegisterSourceInfo) obj;
                GetLoginRegisterConfigData loginRegisterConfig = loginConfigRepo.getLoginRegisterConfig(application, loginRegisterInfoEntity);
                if (loginRegisterConfig == null) {
                    AppHelper.logLoginDebugWithSource("LoginRegisterConfigViewModel", loginRegisterInfoEntity, "loginConfigResult is null");
                    return;
                } else {
                    AppHelper.logLoginInfoWithSource("LoginRegisterConfigViewModel", loginRegisterInfoEntity, "loadConfig start");
                    ExecutorProvider.Holder.INSTANCE.executor.execute(new TaskRunner(2, loginRegisterViewModel2, loginRegisterInfoEntity, loginRegisterConfig));
                    return;
                }
            case 10:
                ((SurfaceRequest.d) obj2).d((SurfaceRequest.c) obj);
                return;
            case 11:
                Handler handler;
                if (Build.VERSION.SDK_INT >= 28) {
                    handler = ProfileInstallerInitializer.b.a(Looper.getMainLooper());
                } else {
                    Looper mainLooper = Looper.getMainLooper();
                    handler = new Handler(mainLooper);
                }
                int delay = new Random().nextInt(Math.max(1000, 1));
                Context context4 = (Context) obj;
                handler.postDelayed(new DispatchRunnable(9, context4), delay + 5000);
                return;
            case 12:
                WebViewFragment webViewFragment = (WebViewFragment) obj2;
                String jsMethod = (String) obj;
                Logger2.log("run js method = " + jsMethod);
                webViewFragment.webView.loadUrl(jsMethod);
                return;
            case 13:
                ((IUserInfoProvider) obj2).hasUserInfo((AcSourceInfo) obj);
                return;
            case 14:
                RequestCallback requestCallback = (RequestCallback) ((PendingCapture) obj2).callback;
                ThreadChecks.checkMainThread();
                if (requestCallback.aborted) {
                    return;
                }
                StateChecks.checkState("onImageCaptured() must be called before onFinalResult()", requestCallback.capture.future.isDone());
                requestCallback.finish();
                ThreadChecks.checkMainThread();
                requestCallback.request.getExecutor().execute(new AcUiRunnable(16, requestCallback.request, (ImageCaptureException) obj));
                return;
            case 15:
                ((ProcessingStage) obj2).pendingCallbacks.remove((RequestCallback) obj);
                return;
            case 16:
                ObservableData.ObserverAdapter observerAdapter = (ObservableData.ObserverAdapter) obj2;
                if (observerAdapter.active.get()) {
                    ObservableData.Outcome outcome = (ObservableData.Outcome) obj;
                    boolean hasValue = outcome.error == null;
                    DataObservable.Observer observer = observerAdapter.observer;
                    if (hasValue) {
                        if (outcome.error != null) {
                            throw new IllegalStateException("Result contains an error. Does not contain a value.");
                        }
                        observer.onNewData(outcome.value);
                        return;
                    } else {
                        observer.onError(outcome.error);
                        return;
                    }
                }
                return;
            case 17:
                CloudIOScheduler.q((CloudIOScheduler) obj2, (String) obj);
                return;
            case 18:
                CloudIOScheduler.r((CloudIOScheduler) obj2, (CloudDataType) obj);
                return;
            case 19:
                CloudMetaDataSyncMgr.F((String) obj2, (CloudDataType) obj);
                return;
            case 20:
                AcGetCountryCallingCodeDelegate.onCallingCodeResult((AcNetResponse) obj2, (AcGetCountryCallingCodeDelegate.CallingCodeCallback) obj);
                return;
            case 21:
                View view = (View) obj2;
                SurfaceIconHolder surfaceIconHolder = (SurfaceIconHolder) obj;
                ArgChecks.requireParam(surfaceIconHolder, "this$0");
                Object result;
                try {
                    ObjectAnimator objectAnimatorOfFloat = ObjectAnimator.ofFloat(view, View.ALPHA, 1.0f, 0.0f);
                    objectAnimatorOfFloat.setInterpolator(PageIndexTable.lookupHelper);
                    objectAnimatorOfFloat.setDuration(200L);
                    objectAnimatorOfFloat.start();
                    result = Result.constructor_impl(Boolean.valueOf(surfaceIconHolder.animators.add(objectAnimatorOfFloat)));
                } catch (Throwable th2) {
                    result = Result.constructor_impl(kotlin.b.a(th2));
                }
                Throwable error = Result.exceptionOrNull_impl(result);
                if (error != null) {
                    ConcatLog.write("initTitleReturnAnimation, got an exception: ", error.getMessage(), surfaceIconHolder.tag);
                    return;
                }
                return;
            case 22:
                AcNetResponse acNetResponse = (AcNetResponse) obj2;
                if (acNetResponse.isSuccess()) {
                    Logger2.info("PasskeyHelper", "passkeyRegistration success.");
                    ((AuthCallback) obj).onSuccess("passkeyRegistration success.");
                } else {
                    Logger2.error("PasskeyHelper", "registrationResponse code:" + acNetResponse.getCode() + " message:" + acNetResponse.getNetMessage() + " errorMsg = " + JsonUtils.toJson(acNetResponse.getError()));
                    ((AuthCallback) obj).onFailure(-318075, "registrationResponse failed:" + acNetResponse.getNetMessage());
                }
                return;
            case 23:
                SurfaceProcessor surfaceProcessor = (SurfaceProcessor) obj2;
                GlExecutor glExecutor = surfaceProcessor.glExecutor;
                OutputTarget outputTarget = (OutputTarget) obj;
                Surface surface = outputTarget.getSurface(glExecutor, new OutputReleaseListener(surfaceProcessor, outputTarget));
                surfaceProcessor.renderer.registerOutputSurface(surface);
                surfaceProcessor.outputSurfaces.put(outputTarget, surface);
                return;
            case 24:
                ProcessingPipeline pipeline = (ProcessingPipeline) obj2;
                ((ValueConsumer) ((AtomicReference) obj).get()).accept(new OutputEvent(pipeline));
                return;
            case 25:
                ((TrafficViewModel) obj2).trafficResult.i(TrafficLocalCacheHelper.Holder.instance.getTrafficBean((Context) obj, null, null));
                return;
            case 26:
                UpgradeDownloadManager downloadManager = (UpgradeDownloadManager) obj2;
                TrackEventUtils.logKeyMsg("upgrade_download", "onsDownloadCancel");
                List list = downloadManager.listeners;
                if (list != null) {
                    Iterator iterator = list.iterator();
                    while (iterator.hasNext()) {
                        UpgradeListener upgradeListener = (UpgradeListener) iterator.next();
                        if (upgradeListener != null) {
                            upgradeListener.onDownloadCancel((UpgradeInfo) obj);
                        }
                    }
                    return;
                }
                return;
            case 27:
                UserCenterViewModel userCenterViewModel = (UserCenterViewModel) obj2;
                UnreadCountRepository unreadRepository = userCenterViewModel.unreadRepository;
                String apiId = UnreadCountApi.ID;
                AcNetResponse unreadResponse = UnreadCountApi.Holder.instance.queryUnreadCount(((UnreadQuerySource) unreadRepository.querySource).getKey(), (AcSourceInfo) obj);
                if (unreadResponse.isSuccess()) {
                    AcUnreadCountResponse acUnreadCountResponse = (AcUnreadCountResponse) unreadResponse.getData();
                    LiveData liveData = userCenterViewModel.unreadCount;
                    if (acUnreadCountResponse == null) {
                        liveData.i(0);
                        return;
                    } else {
                        liveData.i(acUnreadCountResponse.getUnreadCount());
                        return;
                    }
                }
                return;
            default:
                COUICheckBox.a((COUICheckBox) obj2, (Drawable) obj);
                return;
        }
    }
}
