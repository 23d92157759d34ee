/*
 * Routes callbacks from several unrelated APIs (RxJava, Play Services tasks, CameraX, concurrent
 * futures, toolbar menus and the account's own chain, logout and permission callbacks) through one
 * object built from an int tag and two untyped references. Each callback method casts target and
 * extra to the types that callback needs and forwards to them, so the caller must pair the
 * constructor arguments with the interface it registers the adapter under. The three fields are
 * set once in the constructor and never change. Only onMenuItemClick reads type; every other
 * method ignores it.
 */
package com.jalrovik.logout;

import android.app.Application;
import android.content.Intent;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.camera.core.SurfaceRequest;
import androidx.concurrent.futures.CallbackToFutureAdapter;
import androidx.fragment.app.Fragment;

import com.garberex.appcompat.toolbar.COUIToolbar;
import com.jalrovik.appstate.AppStateHolder;
import com.jalrovik.base.BaseHelper;
import com.jalrovik.callback.LogoutCallback;
import com.jalrovik.chain.ChainCallback;
import com.jalrovik.common.AuthCallbackHelper;
import com.jalrovik.common.CommonHelper;
import com.jalrovik.compat.MiscCompatUtils;
import com.jalrovik.config.ConfigCenter;
import com.jalrovik.dispatch.CallbackDispatcher;
import com.jalrovik.dispatch.Fido2Helper;
import androidx.camera.core.ForwardingImageProxy;
import androidx.camera.core.ImageProxy;
import com.jalrovik.jsbridge.JsApiResult;
import com.jalrovik.livedata.ResultLiveData;
import com.jalrovik.log.Logger2;
import com.jalrovik.loginregister3.BaseLoginRegisterFragment;
import com.jalrovik.session.LogoutContext;
import com.jalrovik.permission.AuthorityPermissionHelper;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.OnCompleteListener;
import com.jalrovik.trace2.TraceManager;
import com.jalrovik.account.callback.UserCenterFragment;
import com.jalrovik.account.callback.UserCenterResultCallback;
import com.google.android.gms.auth.blockstore.StoreBytesData;
import com.google.android.gms.tasks.Task;
import com.oplus.account.R;
import com.platform.account.acwebview.executor.ManagePermissionExecutor;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.blockstore.provider.BlockStoreProvider;
import com.platform.account.settings.ui.AccountAppSettingActivity;
import com.platform.account.sign.common.activity.AccountSignInBaseActivity;
import com.platform.account.sign.common.bean.AccountLoginRegisterResult;
import com.platform.account.sign.common.constant.LoginRegisterChainError;
import com.platform.account.sign.logout.data.AcLogoutStepResult;
import com.platform.account.third.gg.GugeSmartLock;

import java.util.Collections;
import java.util.HashMap;
import java.util.concurrent.atomic.AtomicReference;

/**
 * A mismatch between the constructor arguments and the callback actually fired shows up as a
 * ClassCastException at the cast inside that callback, not at construction.
 */
public final class LogoutCallbackAdapter implements Runnable, ObservableOnSubscribe, OnCompleteListener, ForwardingImageProxy.OnImageCloseListener, CallbackToFutureAdapter.Resolver, LogoutCallback, Toolbar.OnMenuItemClickListener, SurfaceRequest.TransformationInfoListener, OnSuccessListener, AuthorityPermissionHelper.PermissionCallback, ChainCallback {

    /**
     * Read only by onMenuItemClick: 7 selects the user-center toolbar handling, and any other
     * value selects the login-register fragment toolbar handling.
     */
    public final int type;
    /**
     * Its runtime type depends on which callback the adapter serves, for example a ResultLiveData
     * for run or a LogoutContext for subscribe and reportResult.
     */
    public final Object target;
    public final Object extra;

    public LogoutCallbackAdapter(int type, Object target, Object extra) {
        this.type = type;
        this.target = target;
        this.extra = extra;
    }

    @Override
    public void run() {
        // Needs a ResultLiveData target and a JsApiResult extra, and hands both to
        // ManagePermissionExecutor.sendResult.
        ManagePermissionExecutor.sendResult((ResultLiveData) target, (JsApiResult) extra);
    }

    @Override
    public void subscribe(ObservableEmitter host) {
        LogoutContext context = (LogoutContext) target;
        RemindStep step = new RemindStep();
        step.remindIndex = -1;
        // The emitter is wrapped, with tag 8, in the dispatcher that runStep receives as its
        // callback, and extra is taken as the previous step's result.
        CallbackDispatcher dispatcher = new CallbackDispatcher(8, host);
        step.runStep(context, (AcLogoutStepResult) extra, dispatcher);
    }

    @Override
    public void onComplete(Task task) {
        // Needs a GugeSmartLock target and a Fragment extra, and passes the completed task on with
        // them.
        GugeSmartLock.handleResult((GugeSmartLock) target, (Fragment) extra, task);
    }

    @Override
    public void onTransformationInfoUpdate(SurfaceRequest.TransformationInfo transformationInfo) {
        // CameraX's own OpenGL renderer (its GL state and GLUtils are library internals); nothing
        // in this program registers this adapter with CameraX.
    }

    @Override
    public void onImageClose(ImageProxy image) {
        // A CameraX image-close internal (androidx.camera.core, not public); nothing in this
        // program registers this adapter with CameraX.
    }

    @Override
    public Object attachCompleter(CallbackToFutureAdapter.Completer completer) {
        ((AtomicReference) target).set(completer);
        // Storing the completer in the AtomicReference target lets other code complete the future
        // later. The returned object is the future's debug tag, built from extra and the suffix
        // "-cancellation".
        return Fido2Helper.appendTwo(new StringBuilder(), (String) extra, "-cancellation");
    }

    @Override
    public void onStepFinished(LoginRegisterChainError error) {
        AccountSignInBaseActivity activity = (AccountSignInBaseActivity) target;
        Logger2.info("AccountSignInBaseActivity", "restart guide finish guideResult = " + error.isSuccess() + " errorMsg = " + error.getInnerErrorMsg() + "errorCode = " + error.getInnerErrorCode());
        // The error passed in is only logged. The activity finishes with the chain error taken
        // from the AccountLoginRegisterResult in extra.
        activity.setResultAndFinish(((AccountLoginRegisterResult) extra).getLoginRegisterChainError());
    }

    @Override
    public void onDone() {
    }

    public void reportResult(int code, boolean isContinue, String msg) {
        Logger2.info("t", "isContinue:" + isContinue + ", code:" + code + ", msg:" + msg);
        // Only -322062 is traced as "success". Any other code, for example -322021, is traced as
        // "fail", with the code sent as a string.
        TraceManager.Holder.INSTANCE.reportEvent(((LogoutContext) target).sourceInfo, null,
                BaseHelper.buildExitNfcResultLog(-322062 == code ? "success" : "fail", String.valueOf(code), msg));
        ((LogoutCallback) extra).onResponse(new AcLogoutStepResult(isContinue, false, code, msg));
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        // All type 7 branches return false. The default branch returns true only for the login
        // help item.
        switch (type) {
            case 7:
                UserCenterFragment userCenterFragment = (UserCenterFragment) target;
                int itemId = menuItem.getItemId();
                if (itemId == R.id.scanner) {
                    COUIToolbar toolbar = userCenterFragment.toolbar;
                    View.OnClickListener callback = (View.OnClickListener) extra;
                    // The scanner item reuses the View.OnClickListener in extra and passes the
                    // toolbar as the clicked view.
                    callback.onClick(toolbar);
                    return false;
                } else if (itemId == R.id.setting) {
                    HashMap settingsMap = AuthCallbackHelper.newMapWithEntries("method_id", "settings_click", 5, "log_tag", "self_page");
                    settingsMap.put("event_id", "setup_btn");
                    settingsMap.put("type", "click");
                    settingsMap.put("event_result", "page");
                    BaseHelper.reportAccountLog(Collections.unmodifiableMap(settingsMap));
                    // The click is logged before the settings activity is launched through the
                    // fragment's own launcher.
                    userCenterFragment.settingsLauncher.launch(new Intent(userCenterFragment.getContext(), AccountAppSettingActivity.class));
                    return false;
                } else if (itemId == R.id.msg) {
                    // pending is set before the message-center URL is observed, and the
                    // UserCenterResultCallback with tag 1 receives that config value.
                    userCenterFragment.pending = true;
                    ConfigCenter.Holder.INSTANCE.getConfigLiveData(userCenterFragment.getSourceInfo(), "messageCenterUrl").observe(userCenterFragment, new UserCenterResultCallback(userCenterFragment, 1));
                    Integer value = userCenterFragment.viewModel.sessionState.getValue();
                    // is_redpoint is "1" only for a positive session state. For example 3 gives
                    // "1", while 0 or null gives "0".
                    String string = value != null && value > 0 ? "1" : "0";

                    TraceManager traceManager = TraceManager.Holder.INSTANCE;
                    AcSourceInfo sourceInfo = userCenterFragment.getSourceInfo();
                    HashMap map = AuthCallbackHelper.newMapWithEntries("event_id", "msg_center", 5, "type", "click");
                    map.put("event_result", "page");
                    map.put("is_redpoint", string);
                    map.put("log_tag", "self_page");

                    traceManager.reportEvent(sourceInfo, null, Collections.unmodifiableMap(map));
                    return false;
                } else {
                    return false;
                }
            default:
                BaseLoginRegisterFragment fragment = (BaseLoginRegisterFragment) target;
                if (menuItem.getItemId() == R.id.login_help) {
                    COUIToolbar toolbar = fragment.toolbar;
                    View.OnClickListener callback = (View.OnClickListener) extra;
                    callback.onClick(toolbar);
                    return true;
                }
                return false;
        }
    }

    @Override
    public void onResponse(Object result) {
        AppStateHolder holder = (AppStateHolder) target;
        Application application = (Application) extra;
        // result must be an Integer. Unboxing a null here throws NullPointerException.
        int code = (int) result;

        // Only code 1 rebuilds holder.state from the Application in extra; any other code leaves
        // it as it is.
        if (code == 1) {
            holder.state = holder.createState(application);
        }
    }

    @Override
    public void onSuccess(Object result) {
        Boolean available = (Boolean) result;
        BlockStoreProvider provider = (BlockStoreProvider) target;
        // Unboxing fails with NullPointerException if the task succeeded with a null result.
        boolean booleanValue = available;
        StoreBytesData.Builder builder = (StoreBytesData.Builder) extra;
        if (booleanValue) {
            // Cloud backup is set only when end-to-end encryption is reported as available.
            // Otherwise the builder keeps its prior setting.
            builder.setShouldBackupToCloud(true);
        }

        Logger2.info("BlockStoreProvider", "isEndToEndEncryptionAvailable = " + available);
        // Completion and failure are handled only by the listeners attached to the task; nothing
        // is returned to the caller.
        Task<Integer> handle = provider.client.storeBytes(builder.build());
        handle.addOnSuccessListener(new CommonHelper());
        handle.addOnFailureListener(new MiscCompatUtils());
    }
}
