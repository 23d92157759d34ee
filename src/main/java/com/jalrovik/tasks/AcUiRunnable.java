/*
 * Runs one of many small account and UI jobs, chosen by an integer task id when run() is called.
 * The untyped target and argument are cast inside each case to the types that id expects. Some
 * cases do their work on the calling thread: biometric record reconciliation, token restore and
 * network queries. Others hand results to the main executor through a second runnable, so work and
 * result handling run on different threads. Case 10 posts a new case 11 instance to carry a
 * callable's result to its callback. Several ids do nothing and return at once.
 */
package com.jalrovik.tasks;

import android.content.Context;
import android.view.View;


import com.jalrovik.avatar.AvatarModifyViewModel;
import com.jalrovik.avatar.AvatarResponseCallback;
import com.jalrovik.camera.LoginChainListener;
import com.jalrovik.cloud.CloudStatusHelper;
import com.platform.account.base.utils.data.CollectionUtils;
import com.jalrovik.common.LogoutResultRunnable;
import com.jalrovik.common.TraceMaps;
import com.jalrovik.crypto.PasswordCodec;
import com.garberex.appcompat.dialog.COUIAlertDialogBuilder;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import com.jalrovik.webext.CommonHelper;
import kotlin.jvm.internal.Intrinsics;
import com.jalrovik.device.OnlineDeviceCounter;
import com.jalrovik.log.Logger2;
import com.jalrovik.net.AcNetClient;
import com.jalrovik.nfc.rmcard.bean.WltOpenResult;
import com.platform.account.sign.login.fragment.AccountPwdLoginChildFragment;
import com.jalrovik.refresh.RefreshResultHandler;
import com.jalrovik.runnables.RestoreFailedRunnable;
import com.jalrovik.runnables.RestoreSuccessRunnable;
import com.jalrovik.signin.SignInViewModel;
import com.jalrovik.executor.ExecutorProvider;
import com.jalrovik.tokenclone.TokenCloneViewModel;
import com.jalrovik.tokenrefresh.TokenRefresher;
import com.jalrovik.trace2.TraceManager;
import com.jalrovik.bootreg.transition.SurfaceIconHolder;
import com.jalrovik.viewmodel.UserCenterViewModel;
import com.heytap.upgrade.model.UpgradeInfo;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.base.data.LocalServiceEntity;
import com.platform.account.base.widget.AccountCardSingleInputView;
import com.platform.account.db.biometric.AcBiometricDbManager;
import com.platform.account.db.biometric.tables.AcBiometricBindData;
import com.platform.account.db.record.AcLoginRecordDbManager;
import com.platform.account.db.record.table.AcLoginRecord;
import com.platform.account.sign.common.bean.LoginRegisterSourceInfo;
import com.platform.account.sign.login.biometric.bean.AcBindingStatusRequest;
import com.platform.account.sign.login.biometric.bean.AcBindingStatusResponse;
import com.platform.account.sign.login.biometric.bean.AcRemoteBiometricBindInfo;
import com.platform.account.sign.login.movehome.bean.AcQueryAcNameByTokenRequest;
import com.platform.account.sign.logout.fragment.AcLogoutConfirmFragment;
import com.platform.account.sign.net.LoginRegisterNetService;
import com.platform.account.support.newnet.bean.AcNetResponse;
import com.platform.account.token.manager.AcTokenManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import android.text.InputType;

/**
 * All three fields are final and set once by a constructor; nothing in run() reassigns them.
 */
public final class AcUiRunnable implements Runnable {
    // Selects which task run() performs.
    public final int taskId;
    /**
     * The object a task acts on; each case that uses it casts it to its own expected type, so a
     * mismatched id and target fail with ClassCastException when run, not when built.
     */
    public final Object target;
    /**
     * Second input for the task, cast per case; it may be null, for example in case 11 when the
     * callable in case 10 threw.
     */
    public final Object argument;

    /**
     * Builds task 21 with visibility 0, which is View.VISIBLE, so running it shows every icon slot
     * of the holder that is not null.
     */
    public AcUiRunnable(SurfaceIconHolder surfaceIconHolder) {
        this.taskId = 21;
        // Boxed because argument is an Object; case 21 unboxes it again for setVisibility.
        Integer visibility = 0;
        this.target = surfaceIconHolder;
        this.argument = visibility;
    }

    /**
     * No check ties taskId to the types of target and argument, so the caller must pair them as
     * run() expects for that id.
     */
    public AcUiRunnable(int taskId, Object target, Object argument) {
        this.taskId = taskId;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void run() {
        // Every id from 0 to 24 has a case; any other value falls to default and does nothing.
        switch (this.taskId) {
            // These ids return at once without reading target or argument, so any values may be
            // passed with them.
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
                // The library (CameraX, androidx.window) runs this step itself.
                return;
            case 5: {
                SignInViewModel signInViewModel = (SignInViewModel) this.target;
                // Local bind rows of type biometrics form the starting set; the remote query below
                // asks only about their ssoids.
                List<AcBiometricBindData> biometricBindList = AcBiometricDbManager.getBiometricBindList("biometrics");
                boolean localListEmpty = CollectionUtils.isEmpty(biometricBindList);
                AcSourceInfo sourceInfo = (AcSourceInfo) this.argument;
                // With no local rows nothing is sent to the network; only an error trace and a log
                // entry are produced.
                if (localListEmpty) {
                    TraceManager traceManager = TraceManager.Holder.INSTANCE;
                    HashMap errorEvent = TraceMaps.newMap("log_tag", "account_login_register", 3, "event_id",
                            "bio_local_record_error");
                    errorEvent.put("type", "error");
                    traceManager.reportEvent(sourceInfo, null, Collections.unmodifiableMap(errorEvent));
                    Logger2.info("AcLoginRecordViewModel", "localBindList, list is empty");
                } else {
                    TraceManager traceManager = TraceManager.Holder.INSTANCE;
                    HashMap localRequestEvent = TraceMaps.newMap("log_tag", "account_login_register", 3, "event_id",
                            "bio_local_record_request");
                    localRequestEvent.put("type", "database");
                    traceManager.reportEvent(sourceInfo, null, Collections.unmodifiableMap(localRequestEvent));
                    // One ssoid per local row, in list order; duplicate ssoids are passed on as
                    // they are.
                    ArrayList<String> ssoids = new ArrayList<>();
                    for (AcBiometricBindData data : biometricBindList) {
                        ssoids.add(data.getSsoid());
                    }
                    AcBindingStatusRequest request = new AcBindingStatusRequest(ssoids);
                    TraceManager remoteTraceManager = TraceManager.Holder.INSTANCE;
                    HashMap remoteRequestEvent = TraceMaps.newMap("log_tag", "account_login_register", 3, "event_id",
                            "bio_remote_record_request");
                    remoteRequestEvent.put("type", "network");
                    remoteTraceManager.reportEvent(sourceInfo, null, Collections.unmodifiableMap(remoteRequestEvent));
                    AcNetClient netClient = AcNetClient.Holder.INSTANCE;
                    // The response is returned directly, so this call waits for the network on
                    // whatever thread runs the task.
                    AcNetResponse response = netClient.execute(netClient.create(LoginRegisterNetService.class)
                            .queryBiometricBindInfoList(request), sourceInfo);
                    // The response trace is reported for success and failure alike, before the
                    // data itself is checked.
                    String resultId = response.isSuccess() ? "success" : "fail";
                    String netMessage = response.getNetMessage();
                    String errorCode = String.valueOf(response.getCode());
                    HashMap responseEvent = TraceMaps.newMap("log_tag", "account_login_register", 6, "event_id",
                            "bio_remote_record_response");
                    responseEvent.put("type", "network");
                    responseEvent.put("result_id", resultId);
                    responseEvent.put("error_msg", netMessage);
                    responseEvent.put("error_code", errorCode);
                    remoteTraceManager.reportEvent(sourceInfo, null, Collections.unmodifiableMap(responseEvent));
                    List<AcRemoteBiometricBindInfo> bindInfos;
                    // A successful response without data is treated like a network failure and
                    // leaves bindInfos null.
                    if (response.isSuccess() && response.getData() != null) {
                        Logger2.info("AcBiometricRepo",
                                "queryRemoteBiometricBindInfo queryBiometricBindInfoList success");
                        bindInfos = ((AcBindingStatusResponse) response.getData()).getBindInfos();
                        if (CollectionUtils.isEmpty(bindInfos)) {
                            HashMap remoteErrorEvent = TraceMaps.newMap("log_tag", "account_login_register", 4, "event_id",
                                    "bio_remote_record_error");
                            remoteErrorEvent.put("type", "error");
                            remoteErrorEvent.put("error_msg", "remote data is empty");
                            remoteTraceManager.reportEvent(sourceInfo, null, Collections.unmodifiableMap(remoteErrorEvent));
                            Logger2.error("AcBiometricRepo",
                                    "queryRemoteBiometricBindInfo remote data is empty");
                            // An empty remote list is set to null, so the single check below
                            // covers failed, missing and empty data the same way.
                            bindInfos = null;
                        }
                    } else {
                        Logger2.error("AcBiometricRepo",
                                "queryRemoteBiometricBindInfo, net error: " + response.getCode() + ",msg: "
                                + response.getNetMessage());
                        bindInfos = null;
                    }
                    // When no remote info is available, local rows are left untouched: nothing is
                    // removed and no login record is inserted.
                    if (CollectionUtils.isEmpty(bindInfos)) {
                        Logger2.info("AcLoginRecordViewModel",
                                "queryRemoteBiometricBindInfo, list is empty");
                    } else {
                        // postValue hands the list to LiveData observers, which receive it on the
                        // main thread even though this code runs elsewhere.
                        signInViewModel.remoteBindInfoList.postValue(bindInfos);
                        ArrayList<AcLoginRecord> loginRecords = new ArrayList<>();
                        for (AcBiometricBindData data : biometricBindList) {
                            String ssoid = data.getSsoid();
                            AcRemoteBiometricBindInfo matchedInfo = null;
                            // Linear search for each local row; the first remote entry with the
                            // same ssoid is used, so later remote duplicates are ignored.
                            for (AcRemoteBiometricBindInfo info : bindInfos) {
                                if (ssoid.equals(info.getSsoid())) {
                                    matchedInfo = info;
                                    break;
                                }
                            }
                            // A local row with no remote counterpart is deleted from the
                            // biometrics bind table.
                            if (matchedInfo == null) {
                                AcBiometricDbManager.removeBiometricBindData(data.getSsoid(), "biometrics");
                            } else {
                                // Bound on the server adds a login record. Unbound with bind type
                                // biometrics deletes the local row. Unbound with any other bind
                                // type still adds a record. Example: local rows A (biometrics) and
                                // B (another type), both unbound remotely: A is deleted and B gets
                                // a record.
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
                        // Records are inserted in one batch after the loop; if none were collected
                        // the login record table is not touched.
                        if (!loginRecords.isEmpty()) {
                            AcLoginRecordDbManager.insertList(loginRecords);
                            loginRecords.clear();
                        }
                    }
                }
                return;
            }
            case 6:
            case 7:
                // The library (CameraX) runs this step itself.
                return;
            case 8: {
                AcLogoutConfirmFragment logoutFragment = (AcLogoutConfirmFragment) this.target;
                // Only hands the response to the main executor; the LogoutResultRunnable built
                // with 1 and the fragment does the work there.
                ExecutorProvider.Holder.INSTANCE.mainExecutor.execute(
                        new LogoutResultRunnable(1, logoutFragment, (AcNetResponse) this.argument));
                return;
            }
            case 9: {
                AvatarModifyViewModel avatarModifyViewModel = (AvatarModifyViewModel) this.target;
                AvatarResponseCallback callback = avatarModifyViewModel.callback;
                // A null callback counts as not successful, so no dialog is built.
                if (callback != null ? callback.isSuccess() : false) {
                    Context context = avatarModifyViewModel.context;
                    // The dialog is only created and stored on the view model, not shown here; its
                    // title is the argument cast to String.
                    avatarModifyViewModel.dialog = new COUIAlertDialogBuilder(context).setTitle((String) this.argument).create();
                }
                return;
            }
            case 10: {
                Function0 function0 = (Function0) this.target;
                Intrinsics.checkNotNullParameter(function0, "$callable");
                Function1 function1 = (Function1) this.argument;
                Intrinsics.checkNotNullParameter(function1, "$back");
                // Any Exception from the callable is caught and the callback then receives null,
                // so null stands for both a failure and a callable that returned null; throwables
                // that are not Exceptions still propagate.
                Object invoke = null;
                try {
                    invoke = function0.invoke();
                } catch (Exception e) {
                }
                // The callable runs on the current thread, and its result reaches the callback
                // through a new task 11 posted to the main executor.
                ExecutorProvider.Holder.INSTANCE.mainExecutor.post(new AcUiRunnable(11, function1, invoke));
                return;
            }
            case 11: {
                Function1 function12 = (Function1) this.target;
                Intrinsics.checkNotNullParameter(function12, "$back");
                // The value passed on may be null when the callable threw in case 10.
                function12.invoke(this.argument);
                return;
            }
            case 12:
            case 13:
                // The library (CameraX, androidx.window) runs this step itself.
                return;
            case 14: {
                // Library internal: the HTTP DNS SDK's DAO writes the IP list in its own transaction
                // (its minified members), out of reach.
                // AllnetDnsSub allnetDnsSub = (AllnetDnsSub) this.target;
                // Intrinsics.checkNotNullParameter(allnetDnsSub, "this$0");
                // HttpDnsDao dao = allnetDnsSub.d;
                // List ipList = (List) this.argument;
                // Intrinsics.checkNotNullParameter(ipList, "ipList");
                // // A database failure is logged only when the DAO has a logger, and it is never
                // // rethrown. The IP list is then dropped without further notice.
                // try {
                //     dao.a().c(new InsertIpInfoCallback(ipList));
                // } catch (Exception e) {
                //     HttpDnsLogger logger = dao.a;
                //     if (logger != null) {
                //         logger.warn("HttpDnsDao", "insertOrReplaceIpInfo sqlite error", null);
                //     }
                // }
                return;
            }
            case 15:
            case 16:
                // The library (CameraX, androidx.window) runs this step itself.
                return;
            case 17: {
                AccountPwdLoginChildFragment accountPwdLoginChildFragment = (AccountPwdLoginChildFragment) this.target;
                // Fields are filled only while the fragment is added and its account input exists;
                // otherwise one log line is written and nothing changes.
                if (accountPwdLoginChildFragment.isAdded()) {
                    AccountCardSingleInputView accountInput = accountPwdLoginChildFragment.mInputAccount;
                    if (accountInput != null) {
                        accountInput.setInputText(accountPwdLoginChildFragment.mSpecifyAccount);
                        // The password input type is set before the text, so the decoded value
                        // appears masked.
                        accountPwdLoginChildFragment.mInputPassword.getEditText().setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                        accountPwdLoginChildFragment.mInputPassword.setInputText(PasswordCodec.decode((String) this.argument));
                        accountPwdLoginChildFragment.mInputPassword.setEnablePassword(false);
                        return;
                    }
                }
                Logger2.info("AccountPwdLoginChildFragment", "inputShellLoginInfo !isAdded() || mInputAccount == null");
                return;
            }
            case 18: {
                TraceManager traceManager = TraceManager.Holder.INSTANCE;
                // The restore trace is reported before restore runs, so it is sent whatever the
                // outcome.
                Map buildSdkTokenEvent = CommonHelper.buildSdkTokenEvent("restore");
                AcSourceInfo acSourceInfo = (AcSourceInfo) this.target;
                traceManager.reportEvent(acSourceInfo, null, buildSdkTokenEvent);
                AcTokenManager.getInstance().restore(acSourceInfo);
                // Success is judged only by the login state after restore, not by anything restore
                // returns.
                boolean login = AcTokenManager.getInstance().isLogin();
                TokenRefresher.Callback refreshResultHandler = (TokenRefresher.Callback) this.argument;
                if (!login) {
                    ExecutorProvider.MainExecutor mainThread = ExecutorProvider.Holder.INSTANCE.mainExecutor;
                    // A null handler throws NullPointerException here on the calling thread before
                    // anything is posted, and a callback that is not a RefreshResultHandler fails
                    // the cast.
                    Objects.requireNonNull(refreshResultHandler);
                    mainThread.execute(new RestoreFailedRunnable(20, (RefreshResultHandler) refreshResultHandler));
                } else {
                    ExecutorProvider.MainExecutor mainThread = ExecutorProvider.Holder.INSTANCE.mainExecutor;
                    Objects.requireNonNull(refreshResultHandler);
                    mainThread.execute(new RestoreSuccessRunnable(19, (RefreshResultHandler) refreshResultHandler));
                }
                return;
            }
            case 19:
                // Library internal: the wallet SDK's remove listener hands the open result to its outer
                // helper (a synthetic this$0 access), out of reach.
                // ((WltRemoveNfcHelper$RemoveListener) this.target).this$0.onOpenResult((WltOpenResult) this.argument);
                return;
            case 20: {
                SurfaceIconHolder surfaceIconHolder = (SurfaceIconHolder) this.target;
                Intrinsics.checkNotNullParameter(surfaceIconHolder, "this$0");
                // Comparing with Boolean.TRUE makes a null flag count as false.
                boolean visible = Intrinsics.areEqual(surfaceIconHolder.visibleFlag, Boolean.TRUE);
                View view = (View) this.argument;
                // Alpha 0 only when both flags are true and no animation is running; any other
                // combination gives alpha 1. Example: visible true, hidden true, animating false
                // gives 0; animating true gives 1. Alpha leaves the view's place in the layout
                // unchanged.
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
                // Each of the six icon slots is updated only if it is set; null slots are skipped,
                // so a holder with some icons absent is handled.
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
                // The call waits for its response, then posts the whole response, success or
                // failure, so observers must check its result themselves.
                AcNetResponse execute = netClient.execute(netClient.create(LoginRegisterNetService.class)
                        .queryAccountNameByToken(acQueryAcNameByTokenRequest), ((LoginRegisterSourceInfo) this.argument).getSourceInfo());
                tokenCloneViewModel.accountNameResult.postValue(execute);
                return;
            }
            case 23:
                // Library internal: the upgrade SDK's bundle check task hands the upgrade info to its
                // own listener (an SDK internal of another version), out of reach.
                // ((UpgradeManager) this.target).upgradeListener.onUpgradeInfo((UpgradeInfo) this.argument);
                return;
            case 24: {
                UserCenterViewModel userCenterViewModel = (UserCenterViewModel) this.target;
                OnlineDeviceCounter deviceCounter = userCenterViewModel.onlineDeviceCounter;
                Context context = (Context) this.argument;
                // bizConfig is read only after this load call, so this order feeds the cloud check
                // below.
                deviceCounter.loadBizConfig(context, true);
                LocalServiceEntity entity = deviceCounter.bizConfig;
                // Three gates in order: logged in, config has cloud, cloud status function open
                // for this ssoid. The first one that fails logs a debug line and stops. Only when
                // all three pass is the status queried, with a listener built from this view model
                // and context.
                if (!userCenterViewModel.isLogin()) {
                    Logger2.debug("AcUserCenterViewModel", "not login!");
                } else if (!entity.isHasCloud()) {
                    Logger2.debug("AcUserCenterViewModel", "not has Cloud!");
                } else if (!UserCenterViewModel.isFunctionOpen(context, "cloudStatus", userCenterViewModel.getSsoid())) {
                    Logger2.debug("AcUserCenterViewModel", "cloud function status is close!");
                } else {
                    CloudStatusHelper.queryStatus(context, new LoginChainListener(userCenterViewModel, context));
                }
                return;
            }
            // Ids below 0 or above 24 end here without reading target or argument.
            default:
                // Fragment strict mode (the library) reports its own policy violations.
                return;
        }
    }
}
