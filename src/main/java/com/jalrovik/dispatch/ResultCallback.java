/*
 * Routes several asynchronous results to the code waiting on them. All state sits in four final
 * fields that the constructor sets once. onActivityResult turns an avatar picker's activity result
 * into an AcApiResponse for an AvatarResultReceiver. onResponse branches on kind: kinds 2, 3 and 4
 * log or trace a logout step result and then pass it unchanged to the LogoutCallback in extra, and
 * any other kind checks wallet support and opens the wallet through the NFC helper. Each branch
 * casts target, tertiary and extra to its own types, so the instance must be built with objects
 * that match the branch that will run.
 */
package com.jalrovik.dispatch;

import android.app.Activity;
import android.text.TextUtils;

import androidx.activity.result.ActivityResult;
import androidx.appcompat.app.AppCompatActivity;
import androidx.camera.core.SurfaceRequest;
import androidx.concurrent.futures.CallbackToFutureAdapter;
import androidx.fragment.app.Fragment;

import androidx.activity.result.ActivityResultCallback;
import com.jalrovik.avatarresult.AvatarResultReceiver;
import com.jalrovik.util.JsonUtils;
import com.jalrovik.log.Logger2;
import com.jalrovik.session.LogoutContext;
import com.jalrovik.base.BaseHelper;
import com.jalrovik.trace2.TraceManager;
import com.jalrovik.logout.AbstractLogoutStep;
import com.jalrovik.logout.CloudTipsStep;
import com.jalrovik.logout.WalletLogoutStep;
import com.jalrovik.nfc.rmcard.WltRemoveNfcHelper;
import com.jalrovik.nfc.rmcard.bean.WltOpenResult;
import com.jalrovik.nfclog.NfcLog;
import com.jalrovik.omoji.OmojiConstants;
import com.jalrovik.omoji.OmojiFiles;
import com.jalrovik.omojipicker.OmojiPicker;
import com.jalrovik.callback.LogoutCallback;
import com.jalrovik.shared.SharedUtils;
import com.jalrovik.nfcwallet.AcWalletManager;
import com.jalrovik.walletflow.WalletCallbackHolder;
import com.platform.account.avatar.data.AcAvatarResponse;
import com.platform.account.base.data.DefaultResultData;
import com.platform.account.sign.logout.data.AcLogoutStepResult;
import com.platform.account.support.net.bean.AcApiResponse;


/**
 * Shared callback holding up to three captured values; {@code kind} selects the behaviour of {@link #onResponse}.
 */
public final class ResultCallback implements CallbackToFutureAdapter.Resolver, SurfaceRequest.TransformationInfoListener, LogoutCallback, ActivityResultCallback {
    /**
     * Read only by onResponse, where 2 is a generic logout step, 3 the cloud tips step, 4 the
     * wallet step, and any other value the wallet launch; onActivityResult ignores it.
     */
    public final int kind;
    /**
     * Cast per use: the OmojiPicker in onActivityResult, the logout step in kinds 2 to 4, and the
     * AcWalletManager in the default branch.
     */
    public final Object target;
    /**
     * Holds the AvatarResultReceiver for activity results, the LogoutContext for kinds 2 to 4, and
     * the WalletCallbackHolder for the default branch.
     */
    public final Object tertiary;
    /**
     * Holds the Fragment whose activity gives the avatar path, the next LogoutCallback for kinds 2
     * to 4, or the AppCompatActivity that opens the wallet.
     */
    public final Object extra;

    /**
     * Nothing is checked here, so a wrong object type only fails later, as a ClassCastException
     * inside the callback.
     */
    public ResultCallback(int kind, Object target, Object tertiary, Object extra) {
        this.kind = kind;
        this.target = target;
        this.tertiary = tertiary;
        this.extra = extra;
    }

    @Override
    public void onActivityResult(Object obj) {
        ActivityResult result = (ActivityResult) obj;
        OmojiPicker picker = (OmojiPicker) this.target;
        // The 0 fallback only feeds the log line; a null result with an attached receiver falls
        // through to the last branch and delivers -327003 "getData is null".
        int resultCode = result != null ? result.getResultCode() : 0;
        Logger2.info(OmojiConstants.TAG, "receiver update omoji, activityResultCode = " + resultCode);
        AvatarResultReceiver receiver = (AvatarResultReceiver) this.tertiary;
        // This check runs first, so a detached receiver gets -327003 even when the picker returned
        // RESULT_OK with data.
        if (!receiver.isAttached()) {
            Logger2.error(OmojiConstants.TAG, "update Omoji failed, fragemnt not isAdded");
            receiver.deliver(AcApiResponse.createError(-327003, "fragemnt not isAdded"));
        } else if (result != null && result.getResultCode() != Activity.RESULT_OK) {
            receiver.deliver(AcApiResponse.createError(-327002, "cancel"));
        } else if (result != null && result.getData() != null) {
            // The returned intent is only tested for non-null; the avatar path itself is read
            // through OmojiFiles from the activity of the Fragment held in extra.
            String avatarPath = OmojiFiles.readAvatarPath(((Fragment) this.extra).getActivity());
            receiver.deliver(AcApiResponse.createSucceed(new AcAvatarResponse(avatarPath, picker.getAvatarType())));
        } else {
            Logger2.error(OmojiConstants.TAG, "msg or getData is null.");
            receiver.deliver(AcApiResponse.createError(-327003, "getData is null"));
        }
    }

    @Override
    public void onTransformationInfoUpdate(SurfaceRequest.TransformationInfo info) {
        // PreviewView (CameraX) applies its own transformation updates.
    }

    @Override
    public Object attachCompleter(CallbackToFutureAdapter.Completer completer) {
        // CameraX waits for its own capture results.
        return "waitForCaptureResult";
    }

    @Override
    public void onResponse(Object obj) {
        // Only case 4 uses this variable; case 3 passes the literal "fail" for the same purpose.
        String failStatus = "fail";
        switch (this.kind) {
            case 2:
                {
                    AcLogoutStepResult result = (AcLogoutStepResult) obj;
                    LogoutContext context = (LogoutContext) this.tertiary;
                    AbstractLogoutStep step = (AbstractLogoutStep) this.target;
                    // The step records the result against the shared LogoutContext before the log
                    // line and before the result is handed on.
                    step.logStepResult(context, result);
                    Logger2.info("LogoutStep-".concat(step.getStepName()),
                            "end step " + step.getStepName() + ",current result: isNeedNext= " + result.isNeedNext()
                            + ",isNeedFinish= " + result.isNeedFinish() + ",code=" + result.getCode() + ",msg="
                            + result.getMsg());
                    ((LogoutCallback) this.extra).onResponse(result);
                    return;
                }
            case 3:
                {
                    AcLogoutStepResult result = (AcLogoutStepResult) obj;
                    CloudTipsStep step = (CloudTipsStep) this.target;
                    // The trace status is "success" only when isNeedNext() is true; the code,
                    // message and the step's removeCloudData, useNewDialog and selectState flags
                    // are all sent as strings.
                    TraceManager.Holder.INSTANCE.reportEvent(((LogoutContext) this.tertiary).sourceInfo, null,
                            BaseHelper.buildCloudTipsStepLog(result.isNeedNext() ? "success" : "fail",
                            String.valueOf(result.getCode()), result.getMsg(), String.valueOf(step.removeCloudData),
                            String.valueOf(step.useNewDialog), String.valueOf(step.selectState)));
                    ((LogoutCallback) this.extra).onResponse(result);
                    return;
                }
            case 4:
                {
                    AcLogoutStepResult result = (AcLogoutStepResult) obj;
                    WalletLogoutStep step = (WalletLogoutStep) this.target;
                    // As in case 3, but the only step flag sent is hasWalletCard, as a string.
                    TraceManager.Holder.INSTANCE.reportEvent(((LogoutContext) this.tertiary).sourceInfo, null,
                            BaseHelper.buildWalletStepLog(result.isNeedNext() ? "success" : failStatus,
                            String.valueOf(result.getCode()), result.getMsg(), String.valueOf(step.hasWalletCard)));
                    ((LogoutCallback) this.extra).onResponse(result);
                    return;
                }
            default:
                {
                    AcWalletManager walletManager = (AcWalletManager) this.target;
                    WalletCallbackHolder holder = (WalletCallbackHolder) this.tertiary;
                    AppCompatActivity activity = (AppCompatActivity) this.extra;
                    DefaultResultData data = (DefaultResultData) obj;
                    // Only a result that parses to Boolean.TRUE opens the wallet; false, or a null
                    // from fromJson, ends the wallet step with -322065.
                    if (!Boolean.TRUE.equals(JsonUtils.fromJson(Boolean.class, data.getResultData()))) {
                        ((WalletLogoutStep) holder.step).finishWithError(-322065, true, "Wallet not supported. method:goToWalletHandler.");
                    } else {
                        Logger2.info("AcWalletManager", "Start wallet for result.");
                        WltRemoveNfcHelper helper = walletManager.getNfcHelper();
                        // The listener of kind 18 carries the holder, so the outcome of the wallet
                        // open goes back to the same wallet step.
                        WalletResultListener listener = new WalletResultListener(18, holder);
                        NfcLog.debug(helper.tag, "--goToWalletHandler-- ");
                        // The activity and listener are stored before any of the three paths
                        // below, so the catch block and dispatchResult both have them.
                        helper.activity = activity;
                        helper.openListener = listener;
                        // An empty walletLink means no link is known yet, so it is fetched with
                        // action 3; a cached link skips the service and is dispatched at once.
                        if (TextUtils.isEmpty(helper.walletLink)) {
                            try {
                                if (helper.walletService == null) {
                                    // With no service yet, binding is started with action 3 and
                                    // this app's package name instead of running the open task.
                                    helper.bindWalletService(3, activity.getPackageName());
                                } else {
                                    // An existing OpenTask is reused with its action reset to 3,
                                    // so an action left over from an earlier call does not run.
                                    WltRemoveNfcHelper.OpenTask openTask = helper.openTask;
                                    if (openTask == null) {
                                        helper.openTask = helper.new OpenTask(3);
                                    } else {
                                        openTask.action = 3;
                                    }
                                    // Each call starts a new thread named goToWalletHandler, even
                                    // when the OpenTask object is reused.
                                    new Thread(helper.openTask, "goToWalletHandler").start();
                                }
                            } catch (Exception e) {
                                // A failure to bind or to start the thread is not rethrown; it is
                                // logged and reported as a failed open result through
                                // openListener.
                                NfcLog.error(helper.tag, "goToWalletHandler error:" + e);
                                if (helper.openListener != null) {
                                    WltOpenResult result = SharedUtils.createOpenFailedResult();
                                    helper.openListener.onOpenResult(result);
                                }
                            }
                        } else {
                            // Builds the result from the cached link alone; nothing else is set on
                            // it before dispatch.
                            WltOpenResult result = new WltOpenResult();
                            result.setWalletLink(helper.walletLink);
                            helper.dispatchResult(result);
                        }
                    }
                    return;
                }
        }
    }
}
