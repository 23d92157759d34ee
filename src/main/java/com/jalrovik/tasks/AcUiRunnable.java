package com.jalrovik.tasks;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.hardware.camera2.CameraDevice;
import android.util.Log;
import android.view.View;

import androidx.camera.camera2.internal.s;
import androidx.camera.camera2.internal.u;
import androidx.camera.core.ImageCaptureException;
import androidx.camera.core.ImageProcessingUtil;
import androidx.camera.core.SurfaceRequest;
import androidx.camera.core.impl.SessionConfig;
import androidx.camera.core.internal.utils.ImageUtil;
import androidx.camera.core.p;
import androidx.concurrent.futures.CallbackToFutureAdapter;
import androidx.fragment.app.strictmode.Violation;
import androidx.window.layout.SidecarWindowBackend;
import androidx.window.layout.WindowLayoutInfo;

import com.jalrovik.executor.DirectExecutor;
import com.jalrovik.avatar.AvatarModifyViewModel;
import com.jalrovik.avatar.AvatarResponseCallback;
import com.jalrovik.camera.CameraCloseHandler;
import com.jalrovik.camera.CameraSession;
import com.jalrovik.camera.CameraSessionResolver;
import com.jalrovik.camera.LoginChainListener;
import com.jalrovik.cameracompat.CameraAvailability;
import com.jalrovik.cameracompat.CameraDeviceCompat;
import com.jalrovik.cameraprocessing.ProcessedImage;
import com.jalrovik.checks.Checks;
import com.jalrovik.cloud.CloudStatusHelper;
import com.jalrovik.collections.CollectionUtils;
import com.jalrovik.common.LogoutResultRunnable;
import com.jalrovik.common.MapHelper;
import com.jalrovik.crypto.PasswordCodec;
import com.jalrovik.dialog.AlertDialogBuilder;
import com.jalrovik.dnsdb.InsertIpInfoCallback;
import com.jalrovik.dnslog.HttpDnsLogger;
import com.jalrovik.executors.CameraExecutors;
import com.jalrovik.function.Function0;
import com.jalrovik.function.Function1;
import com.jalrovik.futures.FutureHelper;
import com.jalrovik.webext.CommonHelper;
import com.jalrovik.imaging.DebugLog;
import com.jalrovik.imaging.ImageProcessor;
import com.jalrovik.imaging.RgbImage;
import com.jalrovik.jvm.Intrinsics;
import com.jalrovik.localservice.LocalServiceProvider;
import com.jalrovik.log.AcLog;
import com.jalrovik.mainthread.MainThread;
import com.jalrovik.net.AcNetClient;
import com.jalrovik.nfc.rmcard.WltRemoveNfcHelper$RemoveListener;
import com.jalrovik.nfc.rmcard.bean.WltOpenResult;
import com.jalrovik.pipeline.CaptureCallbacks;
import com.jalrovik.pipeline.PostviewNode;
import com.jalrovik.pipeline.ProcessingPacket;
import com.jalrovik.processing.ProcessCallbacks;
import com.jalrovik.pwdlogin.AccountPwdLoginChildFragment;
import com.jalrovik.refresh.RefreshResultHandler;
import com.jalrovik.runnables.PostviewBitmapRunnable;
import com.jalrovik.runnables.RestoreFailedRunnable;
import com.jalrovik.runnables.RestoreSuccessRunnable;
import com.jalrovik.signin.SignInViewModel;
import com.jalrovik.threading.AcExecutors;
import com.jalrovik.tokenclone.TokenCloneViewModel;
import com.jalrovik.tokenrefresh.TokenRefresher;
import com.jalrovik.trace2.TraceManager;
import com.jalrovik.bootreg.transition.SurfaceIconHolder;
import com.jalrovik.upgrade.UpgradeManager;
import com.jalrovik.usercenter.UserCenterViewModel;
import com.heytap.httpdns.HttpDnsDao;
import com.heytap.httpdns.allnetHttpDns.AllnetDnsSub;
import com.heytap.upgrade.model.UpgradeInfo;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.base.data.LocalServiceEntity;
import com.platform.account.base.widget.NoMarginCOUICardSingleInputView;
import com.platform.account.db.biometric.AcBiometricDbManager;
import com.platform.account.db.biometric.tables.AcBiometricBindData;
import com.platform.account.db.record.AcLoginRecordDbManager;
import com.platform.account.db.record.table.AcLoginRecord;
import com.platform.account.sign.common.bean.LoginRegisterSourceInfo;
import com.platform.account.sign.login.biometric.bean.AcBindingStatusRequest;
import com.platform.account.sign.login.biometric.bean.AcBindingStatusResponse;
import com.platform.account.sign.login.biometric.bean.AcRemoteBiometricBindInfo;
import com.platform.account.sign.login.movehome.bean.AcQueryAcNameByTokenRequest;
import com.platform.account.sign.logout.fragment.LogoutFragment;
import com.platform.account.sign.net.LoginRegisterNetService;
import com.platform.account.support.newnet.bean.AcNetResponse;
import com.platform.account.token.manager.AcTokenManager;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * A single runnable that performs one of many unrelated tasks. taskId picks the task, and target
 * and argument are cast to whatever that task expects, so a mismatched pair fails with
 * ClassCastException when run.
 */
public final class AcUiRunnable implements Runnable {
    // Selects which task run() performs.
    public final int taskId;
    public final Object target;
    public final Object argument;

    /**
     * Builds task 21 with visibility 0, which is View.VISIBLE, so running it shows all six icons.
     */
    public AcUiRunnable(SurfaceIconHolder surfaceIconHolder) {
        this.taskId = 21;
        Integer visibility = 0;
        this.target = surfaceIconHolder;
        this.argument = visibility;
    }

    public AcUiRunnable(int i, Object obj, Object obj2) {
        this.taskId = i;
        this.target = obj;
        this.argument = obj2;
    }

    @Override
    public final void run() {
        switch (this.taskId) {
            case 0: {
                SidecarWindowBackend.WindowLayoutChangeCallbackWrapper wrapper = (SidecarWindowBackend.WindowLayoutChangeCallbackWrapper) this.target;
                Intrinsics.checkNotNullParameter(wrapper, "this$0");
                WindowLayoutInfo newLayoutInfo = (WindowLayoutInfo) this.argument;
                Intrinsics.checkNotNullParameter(newLayoutInfo, "$newLayoutInfo");
                wrapper.c.accept(newLayoutInfo);
                return;
            }
            case 1: {
                CameraSession cameraSession = (CameraSession) this.target;
                // The sequence is read once, here, and given to the resolver.
                long sequence = cameraSession.getSequence();
                CallbackToFutureAdapter.c future = CallbackToFutureAdapter.a(new CameraSessionResolver(cameraSession, sequence));
                DirectExecutor executor = CameraExecutors.directExecutor();
                // The future's outcome is forwarded into the completer through the direct
                // executor, so completion runs on whichever thread finishes the future.
                FutureHelper.propagate(true, future, (CallbackToFutureAdapter.Completer) this.argument, executor);
                return;
            }
            case 2: {
                // The session config is reported to the target with
                // SESSION_ERROR_SURFACE_NEEDS_RESET.
                SessionConfig.SessionError error = SessionConfig.SessionError.SESSION_ERROR_SURFACE_NEEDS_RESET;
                ((SessionConfig.d) this.target).a((SessionConfig) this.argument, error);
                return;
            }
            case 3:
                ((CameraCloseHandler) this.target).attachCompleter((CallbackToFutureAdapter.Completer) this.argument);
                return;
            case 4: {
                u captureSession = (u) this.target;
                s closedSession = (s) this.argument;
                androidx.camera.camera2.internal.n repository = captureSession.b;
                // The session is removed from both lists under the repository's lock. This happens
                // before the session's own close handling and before any callback.
                synchronized (repository.b) {
                    repository.c.remove(captureSession);
                    repository.d.remove(captureSession);
                }
                captureSession.p(closedSession);
                // When g is null, f.l is skipped and only a warning is logged.
                if (captureSession.g != null) {
                    Objects.requireNonNull(captureSession.f);
                    captureSession.f.l(closedSession);
                } else {
                    DebugLog.warn("SyncCaptureSessionBase",
                            "[" + captureSession
                            + "] Cannot call onClosed() when the CameraCaptureSession is not correctly configured.");
                }
                return;
            }
            case 5: {
                SignInViewModel signInViewModel = (SignInViewModel) this.target;
                List<AcBiometricBindData> biometricBindList = AcBiometricDbManager.getBiometricBindList("biometrics");
                boolean localListEmpty = CollectionUtils.isEmpty(biometricBindList);
                AcSourceInfo sourceInfo = (AcSourceInfo) this.argument;
                // An empty local list ends the task after an error event, and the remote query is
                // never sent.
                if (localListEmpty) {
                    TraceManager traceManager = TraceManager.Holder.INSTANCE;
                    HashMap errorEvent = MapHelper.newMap("log_tag", "account_login_register", 3, "event_id",
                            "bio_local_record_error");
                    errorEvent.put("type", "error");
                    traceManager.reportEvent(sourceInfo, null, Collections.unmodifiableMap(errorEvent));
                    AcLog.info("AcLoginRecordViewModel", "localBindList, list is empty");
                } else {
                    TraceManager traceManager = TraceManager.Holder.INSTANCE;
                    HashMap localRequestEvent = MapHelper.newMap("log_tag", "account_login_register", 3, "event_id",
                            "bio_local_record_request");
                    localRequestEvent.put("type", "database");
                    traceManager.reportEvent(sourceInfo, null, Collections.unmodifiableMap(localRequestEvent));
                    // The request carries one ssoid per local binding, in list order. Duplicates
                    // are not removed.
                    ArrayList<String> ssoids = new ArrayList<>();
                    for (AcBiometricBindData data : biometricBindList) {
                        ssoids.add(data.getSsoid());
                    }
                    AcBindingStatusRequest request = new AcBindingStatusRequest(ssoids);
                    TraceManager remoteTraceManager = TraceManager.Holder.INSTANCE;
                    HashMap remoteRequestEvent = MapHelper.newMap("log_tag", "account_login_register", 3, "event_id",
                            "bio_remote_record_request");
                    remoteRequestEvent.put("type", "network");
                    remoteTraceManager.reportEvent(sourceInfo, null, Collections.unmodifiableMap(remoteRequestEvent));
                    AcNetClient netClient = AcNetClient.Holder.INSTANCE;
                    AcNetResponse response = netClient.execute(netClient.create(LoginRegisterNetService.class)
                            .queryBiometricBindInfoList(request), sourceInfo);
                    String resultId = response.isSuccess() ? "success" : "fail";
                    String netMessage = response.getNetMessage();
                    String errorCode = String.valueOf(response.getCode());
                    HashMap responseEvent = MapHelper.newMap("log_tag", "account_login_register", 6, "event_id",
                            "bio_remote_record_response");
                    responseEvent.put("type", "network");
                    responseEvent.put("result_id", resultId);
                    responseEvent.put("error_msg", netMessage);
                    responseEvent.put("error_code", errorCode);
                    remoteTraceManager.reportEvent(sourceInfo, null, Collections.unmodifiableMap(responseEvent));
                    List<AcRemoteBiometricBindInfo> bindInfos;
                    if (response.isSuccess() && response.getData() != null) {
                        AcLog.info("AcBiometricRepo",
                                "queryRemoteBiometricBindInfo queryBiometricBindInfoList success");
                        bindInfos = ((AcBindingStatusResponse) response.getData()).getBindInfos();
                        if (CollectionUtils.isEmpty(bindInfos)) {
                            HashMap remoteErrorEvent = MapHelper.newMap("log_tag", "account_login_register", 4, "event_id",
                                    "bio_remote_record_error");
                            remoteErrorEvent.put("type", "error");
                            remoteErrorEvent.put("error_msg", "remote data is empty");
                            remoteTraceManager.reportEvent(sourceInfo, null, Collections.unmodifiableMap(remoteErrorEvent));
                            AcLog.error("AcBiometricRepo",
                                    "queryRemoteBiometricBindInfo remote data is empty");
                            bindInfos = null;
                        }
                    } else {
                        AcLog.error("AcBiometricRepo",
                                "queryRemoteBiometricBindInfo, net error: " + response.getCode() + ",msg: "
                                + response.getNetMessage());
                        bindInfos = null;
                    }
                    // bindInfos is null here both after a failed request and after a successful
                    // but empty one. In either case no list is posted, no binding is removed and
                    // no record is written.
                    if (CollectionUtils.isEmpty(bindInfos)) {
                        AcLog.info("AcLoginRecordViewModel",
                                "queryRemoteBiometricBindInfo, list is empty");
                    } else {
                        signInViewModel.remoteBindInfoList.postValue(bindInfos);
                        ArrayList<AcLoginRecord> loginRecords = new ArrayList<>();
                        // Each local binding is matched with the first remote entry that has the
                        // same ssoid. If there is no match, the local binding is removed. A bound
                        // remote entry becomes a login record. An unbound one removes the local
                        // binding only when its bind type is "biometrics"; otherwise it still
                        // becomes a login record. Local ssoids are expected to be non-null,
                        // because equals is called on them.
                        for (AcBiometricBindData data : biometricBindList) {
                            String ssoid = data.getSsoid();
                            AcRemoteBiometricBindInfo matchedInfo = null;
                            for (AcRemoteBiometricBindInfo info : bindInfos) {
                                if (ssoid.equals(info.getSsoid())) {
                                    matchedInfo = info;
                                    break;
                                }
                            }
                            if (matchedInfo == null) {
                                AcBiometricDbManager.removeBiometricBindData(data.getSsoid(), "biometrics");
                            } else {
                                if (matchedInfo.isBindStatus()) {
                                    SignInViewModel.addLoginRecord(loginRecords, matchedInfo);
                                    continue;
                                }
                                if ("biometrics".equals(data.getBindType())) {
                                    AcBiometricDbManager.removeBiometricBindData(data.getSsoid(), "biometrics");
                                    continue;
                                }
                                SignInViewModel.addLoginRecord(loginRecords, matchedInfo);
                            }
                        }
                        // Records are written in one batch, and only when at least one was built.
                        if (!loginRecords.isEmpty()) {
                            AcLoginRecordDbManager.insertList(loginRecords);
                            loginRecords.clear();
                        }
                    }
                }
                return;
            }
            case 6:
                ((CameraDeviceCompat.StateCallbackWrapper) this.target).stateCallback.onDisconnected((CameraDevice) this.argument);
                return;
            case 7:
                ((CameraAvailability.Listener) this.target).availabilityCallback.onCameraUnavailable((String) this.argument);
                return;
            case 8: {
                LogoutFragment logoutFragment = (LogoutFragment) this.target;
                // The logout response is handed to the main thread as LogoutResultRunnable task 1.
                AcExecutors.Holder.INSTANCE.mainThread.execute(
                        new LogoutResultRunnable(1, logoutFragment, (AcNetResponse) this.argument));
                return;
            }
            case 9: {
                AvatarModifyViewModel avatarModifyViewModel = (AvatarModifyViewModel) this.target;
                AvatarResponseCallback callback = avatarModifyViewModel.callback;
                // A dialog is built only when a callback exists and reports success. A null
                // callback counts as failure.
                if (callback != null ? callback.isSuccess() : false) {
                    Context context = avatarModifyViewModel.context;
                    avatarModifyViewModel.dialog = new AlertDialogBuilder(context, (String) this.argument).create();
                }
                return;
            }
            case 10: {
                Function0 function0 = (Function0) this.target;
                Intrinsics.checkNotNullParameter(function0, "$callable");
                Function1 function1 = (Function1) this.argument;
                Intrinsics.checkNotNullParameter(function1, "$back");
                Object invoke = null;
                // Any Exception from the callable is swallowed and the callback receives null, so
                // the callback cannot tell a failure from a null result. An Error is not caught;
                // it ends the task before anything is posted.
                try {
                    invoke = function0.invoke();
                } catch (Exception e) {
                }
                // The result, possibly null, is delivered on the main handler as task 11.
                MainThread.handler.post(new AcUiRunnable(11, function1, invoke));
                return;
            }
            case 11: {
                Function1 function12 = (Function1) this.target;
                Intrinsics.checkNotNullParameter(function12, "$back");
                // The callback runs on the main thread and must accept null.
                function12.invoke(this.argument);
                return;
            }
            case 12:
                ImageProcessor.dispatchResult((ImageProcessor) this.target, (ProcessCallbacks.Result) this.argument);
                return;
            case 13:
                ((SurfaceRequest.d) this.target).d((SurfaceRequest.c) this.argument);
                return;
            case 14: {
                AllnetDnsSub allnetDnsSub = (AllnetDnsSub) this.target;
                Intrinsics.checkNotNullParameter(allnetDnsSub, "this$0");
                HttpDnsDao dao = allnetDnsSub.d;
                List ipList = (List) this.argument;
                Intrinsics.checkNotNullParameter(ipList, "ipList");
                // A database failure is logged only when the DAO has a logger, and it is never
                // rethrown. The IP list is then dropped without further notice.
                try {
                    dao.a().c(new InsertIpInfoCallback(ipList));
                } catch (Exception e) {
                    HttpDnsLogger logger = dao.a;
                    if (logger != null) {
                        logger.warn("HttpDnsDao", "insertOrReplaceIpInfo sqlite error", null);
                    }
                }
                return;
            }
            case 15: {
                PostviewNode postviewNode = (PostviewNode) this.target;
                int outputFormat = postviewNode.outputConfig.getOutputFormat();
                // 35 is YUV_420_888, 256 is JPEG
                Checks.checkArgument(outputFormat == 35 || outputFormat == 256,
                        "Postview only support YUV and JPEG output formats. Output format: " + outputFormat);
                PostviewNode.Input input = (PostviewNode.Input) this.argument;
                ProcessingPacket packet = input.getPacket();
                try {
                    ProcessedImage processedImage = (ProcessedImage) postviewNode.processor.apply(input);
                    Bitmap bitmap;
                    p imageReader = null;
                    try {
                        try {
                            if (processedImage.getFormat() != 35) {
                                if (processedImage.getFormat() != 256) {
                                    throw new IllegalArgumentException("Invalid postview image format : "
                                            + processedImage.getFormat());
                                }
                                androidx.camera.core.m jpegImage = (androidx.camera.core.m) processedImage.getImage();
                                // The JPEG image is closed as soon as it is decoded. The rotation
                                // is then applied to a new bitmap, so turning a 4000 x 3000 bitmap
                                // by 90 degrees gives 3000 x 4000.
                                Bitmap decoded = ImageUtil.a(jpegImage);
                                jpegImage.close();
                                int rotation = processedImage.getRotation();
                                Matrix matrix = new Matrix();
                                matrix.postRotate(rotation);
                                bitmap = Bitmap.createBitmap(decoded, 0, 0, decoded.getWidth(),
                                        decoded.getHeight(), matrix, true);
                            } else {
                                androidx.camera.core.m yuvImage = (androidx.camera.core.m) processedImage.getImage();
                                // A rotation of 90 or 270 swaps the two dimensions so the reader
                                // matches the rotated output. A rotation of 0 or 180 keeps them.
                                boolean rotated = processedImage.getRotation() % 180 != 0;
                                int readerWidth = rotated ? yuvImage.a() : yuvImage.c();
                                int readerHeight = rotated ? yuvImage.c() : yuvImage.a();
                                imageReader = new p(CommonHelper.createImageReader(readerWidth, readerHeight, 1, 2));
                                // The direct buffer holds four bytes per pixel. For example, 640 x
                                // 480 needs 640 * 480 * 4 = 1,228,800 bytes.
                                RgbImage rgbImage = ImageProcessingUtil.d(yuvImage, imageReader,
                                        ByteBuffer.allocateDirect(yuvImage.c() * yuvImage.a() * 4),
                                        processedImage.getRotation(), false);
                                yuvImage.close();
                                // A null conversion result becomes an ImageCaptureException, so it
                                // ends up in the same catch as every other failure.
                                if (rgbImage == null) {
                                    throw new ImageCaptureException(0, "Can't covert YUV to RGB", null);
                                }
                                bitmap = ImageUtil.a(rgbImage);
                                rgbImage.close();
                            }
                        } catch (UnsupportedOperationException e) {
                            // An UnsupportedOperationException from either path is rethrown as an
                            // ImageCaptureException that names the source format.
                            String formatName = processedImage.getFormat() == 35 ? "YUV" : "JPEG";
                            throw new ImageCaptureException(0, "Can't convert " + formatName + " to bitmap", e);
                        }
                    } finally {
                        // The reader exists only on the YUV path. It is closed whether the
                        // conversion succeeded or not.
                        if (imageReader != null) {
                            imageReader.close();
                        }
                    }
                    // The bitmap is handed to the main executor together with the packet it came
                    // from.
                    CameraExecutors.mainExecutor().execute(new PostviewBitmapRunnable(22, packet, bitmap));
                } catch (Exception e) {
                    input.getImage().close();
                    DebugLog.error("ProcessingNode", "process postview input packet failed.", e);
                }
                return;
            }
            case 16: {
                CaptureCallbacks captureCallbacks = (CaptureCallbacks) this.target;
                boolean hasCapturedCallback = captureCallbacks.getOnCapturedCallback() != null;
                boolean hasSavedCallback = captureCallbacks.getOnSavedCallback() != null;
                ImageCaptureException imageCaptureException = (ImageCaptureException) this.argument;
                // Exactly one of the two callbacks must be set. With both or neither set, the task
                // throws IllegalStateException.
                if (hasCapturedCallback && !hasSavedCallback) {
                    androidx.camera.core.l.d onCapturedCallback = captureCallbacks.getOnCapturedCallback();
                    Objects.requireNonNull(onCapturedCallback);
                    onCapturedCallback.d(imageCaptureException);
                    return;
                }
                if (hasSavedCallback && !hasCapturedCallback) {
                    androidx.camera.core.l.e onSavedCallback = captureCallbacks.getOnSavedCallback();
                    Objects.requireNonNull(onSavedCallback);
                    onSavedCallback.d(imageCaptureException);
                    throw null;
                }
                throw new IllegalStateException("One and only one callback is allowed.");
            }
            case 17: {
                AccountPwdLoginChildFragment accountPwdLoginChildFragment = (AccountPwdLoginChildFragment) this.target;
                // Filling is skipped, with a log line, when the fragment is not added or the
                // account input is missing. Past this check the password input is assumed to be
                // present.
                if (accountPwdLoginChildFragment.isAdded()) {
                    NoMarginCOUICardSingleInputView accountInput = accountPwdLoginChildFragment.accountInput;
                    if (accountInput != null) {
                        accountInput.setInputText(accountPwdLoginChildFragment.accountName);
                        // 129: text input with the password variation
                        accountPwdLoginChildFragment.passwordInput.getEditText().setInputType(129);
                        accountPwdLoginChildFragment.passwordInput.setInputText(PasswordCodec.decode((String) this.argument));
                        accountPwdLoginChildFragment.passwordInput.setEnablePassword(false);
                        return;
                    }
                }
                AcLog.info("AccountPwdLoginChildFragment", "inputShellLoginInfo !isAdded() || mInputAccount == null");
                return;
            }
            case 18: {
                TraceManager traceManager = TraceManager.Holder.INSTANCE;
                Map buildSdkTokenEvent = CommonHelper.buildSdkTokenEvent("restore");
                AcSourceInfo acSourceInfo = (AcSourceInfo) this.target;
                // The restore event is reported before the restore runs.
                traceManager.reportEvent(acSourceInfo, null, buildSdkTokenEvent);
                AcTokenManager.getInstance().restore(acSourceInfo);
                boolean login = AcTokenManager.getInstance().isLogin();
                TokenRefresher.Callback refreshResultHandler = (TokenRefresher.Callback) this.argument;
                // The handler must be non-null and a RefreshResultHandler. The null check runs on
                // this thread, so a missing handler fails here rather than later on the main
                // thread.
                if (!login) {
                    AcExecutors.MainThreadExecutor mainThread = AcExecutors.Holder.INSTANCE.mainThread;
                    Objects.requireNonNull(refreshResultHandler);
                    mainThread.execute(new RestoreFailedRunnable(20, (RefreshResultHandler) refreshResultHandler));
                } else {
                    AcExecutors.MainThreadExecutor mainThread = AcExecutors.Holder.INSTANCE.mainThread;
                    Objects.requireNonNull(refreshResultHandler);
                    mainThread.execute(new RestoreSuccessRunnable(19, (RefreshResultHandler) refreshResultHandler));
                }
                return;
            }
            case 19:
                ((WltRemoveNfcHelper$RemoveListener) this.target).this$0.onOpenResult((WltOpenResult) this.argument);
                return;
            case 20: {
                SurfaceIconHolder surfaceIconHolder = (SurfaceIconHolder) this.target;
                Intrinsics.checkNotNullParameter(surfaceIconHolder, "this$0");
                boolean visible = Intrinsics.areEqual(surfaceIconHolder.visibleFlag, Boolean.TRUE);
                View view = (View) this.argument;
                // The view is hidden only when both flags are exactly TRUE and no animation is
                // running. A null flag counts as false.
                if (visible && Intrinsics.areEqual(surfaceIconHolder.hiddenFlag, Boolean.TRUE) && !surfaceIconHolder.animating) {
                    view.setAlpha(0.0f);
                } else {
                    view.setAlpha(1.0f);
                }
                return;
            }
            case 21: {
                SurfaceIconHolder surfaceIconHolder2 = (SurfaceIconHolder) this.target;
                Intrinsics.checkNotNullParameter(surfaceIconHolder2, "this$0");
                View icon = surfaceIconHolder2.firstIcon;
                Integer visibility = (Integer) this.argument;
                // Absent icons are skipped, and every icon that is present gets the same
                // visibility.
                if (icon != null) {
                    icon.setVisibility(visibility);
                }
                icon = surfaceIconHolder2.secondIcon;
                if (icon != null) {
                    icon.setVisibility(visibility);
                }
                icon = surfaceIconHolder2.thirdIcon;
                if (icon != null) {
                    icon.setVisibility(visibility);
                }
                icon = surfaceIconHolder2.fourthIcon;
                if (icon != null) {
                    icon.setVisibility(visibility);
                }
                icon = surfaceIconHolder2.fifthIcon;
                if (icon != null) {
                    icon.setVisibility(visibility);
                }
                icon = surfaceIconHolder2.sixthIcon;
                if (icon != null) {
                    icon.setVisibility(visibility);
                }
                return;
            }
            case 22: {
                TokenCloneViewModel tokenCloneViewModel = (TokenCloneViewModel) this.target;
                AcQueryAcNameByTokenRequest acQueryAcNameByTokenRequest = new AcQueryAcNameByTokenRequest(tokenCloneViewModel.token);
                AcNetClient netClient = AcNetClient.Holder.INSTANCE;
                AcNetResponse execute = netClient.execute(netClient.create(LoginRegisterNetService.class)
                        .queryAccountNameByToken(acQueryAcNameByTokenRequest), ((LoginRegisterSourceInfo) this.argument).getSourceInfo());
                // The response is posted whether or not the request succeeded, so consumers of
                // accountNameResult must check it.
                tokenCloneViewModel.accountNameResult.postValue(execute);
                return;
            }
            case 23:
                ((UpgradeManager) this.target).upgradeListener.onUpgradeInfo((UpgradeInfo) this.argument);
                return;
            case 24: {
                UserCenterViewModel userCenterViewModel = (UserCenterViewModel) this.target;
                LocalServiceProvider deviceCounter = userCenterViewModel.deviceCounter;
                Context context = (Context) this.argument;
                // The entity is fetched before the login check, so this lookup also runs when the
                // user is logged out.
                LocalServiceEntity entity = deviceCounter.getEntity(context, true);
                // Cloud status is queried only when the user is logged in, the entity reports
                // cloud, and the cloudStatus function is open for this user. The first check that
                // fails is logged and ends the task.
                if (!userCenterViewModel.isLogin()) {
                    AcLog.debug("AcUserCenterViewModel", "not login!");
                } else if (!entity.isHasCloud()) {
                    AcLog.debug("AcUserCenterViewModel", "not has Cloud!");
                } else if (!UserCenterViewModel.isFunctionOpen(context, "cloudStatus", userCenterViewModel.getUserId())) {
                    AcLog.debug("AcUserCenterViewModel", "cloud function status is close!");
                } else {
                    CloudStatusHelper.queryStatus(context, new LoginChainListener(userCenterViewModel, context));
                }
                return;
            }
            default: {
                // Every id not listed above is treated as a strict-mode violation. The target is
                // logged as text and the violation is rethrown, so this task always ends with an
                // exception.
                Violation violation = (Violation) this.argument;
                Intrinsics.checkNotNullParameter(violation, "$violation");
                Log.e("FragmentStrictMode", "Policy violation with PENALTY_DEATH in " + (String) this.target, violation);
                throw violation;
            }
        }
    }
}
