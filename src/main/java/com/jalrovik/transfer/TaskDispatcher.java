/*
 * One class implements many callback and task interfaces. The int type fixed at construction
 * chooses the branch that shared methods such as onError, onSuccess and accept follow. payload
 * holds whatever that role casts to and works on: a callback, activity, fragment, continuation,
 * future, cache, list, executor or database type. Each method casts payload to its own expected
 * type, so calling a method on a dispatcher built for another role fails with ClassCastException.
 * Static helpers supply a lazily created shared instance and the attestation parameter check.
 */
package com.jalrovik.transfer;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Path;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

import androidx.camera.camera2.internal.compat.quirk.SmallDisplaySizeQuirk;

import com.jalrovik.avatar.AvatarModifyViewModel;
import com.jalrovik.avatar.AvatarResponseCallback;
import com.jalrovik.binders.BinderCache;
import kotlin.jvm.internal.Intrinsics;
import com.jalrovik.log.Logger2;
import com.jalrovik.compat.CompatApiHelper;
import kotlin.coroutines.Continuation;
import com.jalrovik.switchmap.DatabaseTask;
import com.jalrovik.dispatch.ApiHelper;
import com.jalrovik.dispatch.Fido2Helper;
import com.jalrovik.core.EponaManager;
import com.jalrovik.findphone2.VerifyPwdCallback;
//import com.jalrovik.graphics.PathUtils;
import retrofit2.Callback;
import retrofit2.Call;
import retrofit2.Response;
import com.google.android.gms.auth.api.identity.CredentialSavingClient;
import com.jalrovik.dp.DebugLog;
import com.jalrovik.network.NetworkCallback;
import com.jalrovik.dynamic.DynamicProvider;
import com.google.android.gms.common.api.internal.RemoteCall;
import com.jalrovik.common3.ReceiverUtils;
import com.jalrovik.response.ResponseCallback;
//import com.jalrovik.runnables.TypedRunnable;
import com.jalrovik.safeverify.SafeValidateSmsCodeFragment;
//import com.jalrovik.shapes.TrimPathSegment;
//import com.jalrovik.shared.SharedState;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.jalrovik.toast.ToastHelper;
import com.google.android.gms.auth.api.identity.SavePasswordRequest;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.internal.TelemetryData;
import com.heytap.baselib.database.ITapDatabase;
import com.oplus.nearx.database.TapDatabase;
import com.heytap.cloudkit.libcommon.bean.io.CloudIOType;
import com.heytap.cloudkit.libcommon.db.CloudDataBase;
import com.heytap.cloudkit.libcommon.db.CloudDataBaseType;
import com.heytap.cloudkit.libsync.service.CloudIOFile;
import com.heytap.mspsdk.MspSdk;
import com.oplus.account.R;
import com.oplus.omes.srp.sysintegrity.AttestParam;
import com.oplus.omes.srp.sysintegrity.SrpException;
//import com.oplus.omes.srp.sysintegrity.cmm.CmmHelper;
import com.oplus.omes.srp.sysintegrity.core.AttestInfo;
//import com.oplus.omes.srp.sysintegrity.util.LogUtil;
import com.platform.account.support.net.bean.AcApiResponse;
import com.platform.usercenter.old.api.bean.CommonResponse;
import com.platform.usercenter.old.safe.parser.ValidateVerificationCodeResult;
import com.platform.usercenter.old.webview.UserSecurityWebActivity;
import com.platform.usercenter.old.safe.SafeVerificationMainActivity2;
import com.platform.usercenter.user.credits.bean.GetUrlResponse;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import kotlin.Result;
import kotlin.ResultKt;

// 实现各各种回调接口
public final class TaskDispatcher implements NetworkCallback, VerifyPwdCallback, AvatarResponseCallback, RemoteCall,
        DatabaseTask, Callback, ResponseCallback {
    /**
     * Assigned only by getInstance, with type 0 and the application context as payload.
     * getInstance never assigns secondaryInstance.
     */
    public static TaskDispatcher instance;
    public static TaskDispatcher secondaryInstance;

    /**
     * final, so a dispatcher's role cannot change after construction.
     */
    public final int type;
    /**
     * The constructor's caller must supply an object whose runtime type matches every method it
     * will later invoke.
     */
    public Object payload;

    public TaskDispatcher(int type, Object payload) {
        this.type = type;
        this.payload = payload;
    }

    /**
     * Type 1 posts a network-error toast on the activity's UI thread unless the activity is
     * finishing. Type 15 forwards the code to the wrapped NetworkCallback. Every other type
     * reports a null result to the wrapped ResponseCallback and drops the code. A null callback is
     * tolerated in both forwarding branches.
     */
    @Override
    public final void onError(int code) {
        switch (this.type) {
            default:
                ResponseCallback callback = (ResponseCallback) this.payload;
                if (callback != null) {
                    callback.onResult((Object) null);
                    break;
                }
                break;

            case 1:
                UserSecurityWebActivity userSecurityWebActivity = (UserSecurityWebActivity) this.payload;
                // The check is made before posting so that no toast is queued for an activity
                // already on its way out.
                if (!userSecurityWebActivity.isFinishing()) {
                    userSecurityWebActivity.runOnUiThread(() -> ToastHelper.showResource(userSecurityWebActivity, R.string.ac_string_ui_dialog_net_error_title));
                    break;
                }
                break;

            case 15:
                NetworkCallback networkCallBack = (NetworkCallback) this.payload;
                if (networkCallBack != null) {
                    networkCallBack.onError(code);
                    break;
                }
                break;
        }
    }

    /**
     * Only type 8 uses taskSource here, completing it with a null result. For every other type
     * this method leaves the task untouched.
     */
    @Override
    public void accept(Object client, Object taskSource) throws RemoteException {
        switch (this.type) {
            default:
                // Sent the save-password request in payload, with a callback binder that
                // completes taskSource, through Play services' identity service: package-private
                // classes of play-services-auth, out of reach.
                break;

            case 8:
                // Sent the telemetry data in payload one-way through Play services' telemetry
                // service (package-private classes of play-services-base, out of reach), then
                // completed the task.
                ((TaskCompletionSource) taskSource).setResult(null);
                break;
        }
    }

    /**
     * Inserts the whole list held in payload inside the caller's transaction, replacing any rows
     * whose keys conflict.
     */
    @Override
    public final void execute(TapDatabase.TransactionScope database) {
        database.insert((List) this.payload, ITapDatabase.InsertType.TYPE_INSERT_REPLACE_ON_CONFLICT);
    }

    @Override
    public final void onResponse(Call call, Response response) {
        // A null call throws at this check, before the continuation is touched.
        Intrinsics.checkNotNullParameter(call, "call");
        ((Continuation) this.payload).resumeWith(response);
    }

    @Override
    public final void onFailure(Call call, Throwable e) {
        Intrinsics.checkNotNullParameter(call, "call");
        Intrinsics.checkNotNullParameter(e, "t");
        // The throwable is wrapped as a Kotlin Result failure so the resumed coroutine sees it
        // thrown at its suspension point.
        Object failure = ResultKt.createFailure(e);
        ((Continuation) this.payload).resumeWith(failure);
    }

    /**
     * Handles the SMS-code reply for the fragment in payload. A success with data passes the
     * process token on. Code 12501 reports failure with the server message. Any other reply shows
     * the message and clears the input, and a null reply shows the network-error toast.
     * hideLoading runs on every path.
     */
    @Override
    public final void onResult(Object obj) {
        CommonResponse response = (CommonResponse) obj;
        SafeValidateSmsCodeFragment fragment = (SafeValidateSmsCodeFragment) this.payload;
        if (response != null) {
            Object data;
            if (response.isSuccess() && (data = response.data) != null) {
                fragment.activityCallback.onVerifyResult(((ValidateVerificationCodeResult) data).processToken,
                        "Succeed", true);
            } else if ("12501".equals("" + response.getCode())) {
                fragment.activityCallback.onVerifyResult("", response.getMessage(), false);
            } else {
                ToastHelper.showText(fragment.getActivity(), response.getMessage());
                fragment.inputView.setInputEditText("");
            }
        } else {
            ToastHelper.showResource(fragment.getActivity(), R.string.ac_string_ui_dialog_net_error_title);
        }
        fragment.activityCallback.hideLoading();
    }

    /**
     * Only stores the password-check result on the activity for later reading; no UI changes here.
     */
    @Override
    public final void onVerifyPwdResult(boolean z) {
        ((SafeVerificationMainActivity2) this.payload).checkResult = z;
    }

    /**
     * Type 1 posts handling of a non-null response to the activity's UI thread unless the activity
     * is finishing. Type 15 adds extra parameters to a successful URL response before forwarding
     * it. Other types forward the response to the wrapped ResponseCallback if one is set.
     */
    @Override
    public final void onSuccess(Object obj) {
        switch (this.type) {
            default:

                CommonResponse commonResponse = (CommonResponse) obj;
                ResponseCallback responseCallback = (ResponseCallback) this.payload;
                if (responseCallback != null) {
                    responseCallback.onResult(commonResponse);
                    break;
                }
                break;

            case 1:
                CommonResponse commonResponse2 = (CommonResponse) obj;
                UserSecurityWebActivity userSecurityWebActivity = (UserSecurityWebActivity) this.payload;
                if (!userSecurityWebActivity.isFinishing() && commonResponse2 != null) {
                    userSecurityWebActivity.runOnUiThread(() -> UserSecurityWebActivity.handleResponse(userSecurityWebActivity, commonResponse2));
                    break;
                }
                break;

            case 15:
                CommonResponse response = (CommonResponse) obj;
                NetworkCallback listener = (NetworkCallback) this.payload;
                if (listener != null) {
                    // Only a successful response with data is changed. A failed or null response
                    // is still forwarded unchanged.
                    if (response != null && response.isSuccess()) {
                        GetUrlResponse urlResponse = (GetUrlResponse) response.data;
                        if (urlResponse != null) {
                            urlResponse.addExpParam();
                        }
                    }
                    listener.onSuccess(response);
                    break;
                }
                break;
        }
    }


    /**
     * payload must be a CompletableFuture, which is passed to the helper together with the result.
     */
    public void completeFuture(Object result) {
        ApiHelper.handleAttestationTokenSuccess((CompletableFuture) this.payload, result);
    }

    @Override
    public final boolean shouldHandleResponse() {
        // The decision is delegated entirely to the view model held in payload.
        return AvatarModifyViewModel.shouldHandle((AvatarModifyViewModel) this.payload);
    }

    @Override
    public void onAvatarResponse(AcApiResponse acApiResponse) {
        ((AvatarModifyViewModel) this.payload).handleResponse(acApiResponse);
    }

    /**
     * Upload records are written by file URI. All other types are written as downloads by file
     * path, cloud id and thumbnail info. The DAO's integer result is returned as is.
     */
    public final int upsertCloudIOFile(CloudIOFile ioUnit) {
        if (ioUnit.getType() == CloudIOType.UPLOAD.getType()) {
            return CloudDataBase.getInstance((CloudDataBaseType) this.payload).getCloudFileDao()
                    .upsertUpload(ioUnit.getType(), ioUnit.getModule(), ioUnit.getZone(), ioUnit.getFileUri(),
                            ioUnit.getMd5(), ioUnit.getShareInfo());
        }
        return CloudDataBase.getInstance((CloudDataBaseType) this.payload).getCloudFileDao()
                .upsertDownload(ioUnit.getType(), ioUnit.getModule(), ioUnit.getZone(), ioUnit.getFilePath(),
                        ioUnit.getMd5(), ioUnit.getCloudId(), ioUnit.getCloudThumbInfo(),
                        ioUnit.getShareInfo());
    }

    /**
     * Resolves a binder by component name: first from the cache, then either from the in-process
     * provider map or, in other processes, through a content-provider query and then a provider
     * call. Binders that are found are cached, and a miss is logged and returns null.
     */
    public IBinder getRemoteBinder(String componentName) {
        BinderCache binderCache = (BinderCache) this.payload;
        IBinder iBinder = binderCache.binders.get(componentName);
        if (iBinder == null) {
            Context context = EponaManager.getInstance().context;
            // When this process is the dispatcher host itself, the binder comes from the local map
            // with no IPC.
            if ("com.oplus.appplatform".equals(context.getPackageName())) {
                iBinder = DynamicProvider.getInstance().transfers.get(componentName);
            } else {
                Uri parse = Uri.parse("content://com.oplus.appplatform.dispatcher/find_transfer/" + componentName);
                Bundle result = null;
                // Below API 26 the query is skipped. Below API 29 the call fallback is skipped
                // too, so result stays null and no binder is found.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    try {
                        Cursor queryCursor = ReceiverUtils.queryCursor(context.getContentResolver(), parse);
                        if (queryCursor == null) {
                            DebugLog.error("Epona->ProviderUtils", "Get cursor null.");
                        } else {
                            Bundle cursorExtras;
                            // If getExtras throws, the cursor is still closed, any close error is
                            // attached as suppressed, and the original is rethrown to the outer
                            // catch, which logs it.
                            try {
                                cursorExtras = queryCursor.getExtras();
                            } catch (Throwable th) {
                                try {
                                    queryCursor.close();
                                } catch (Throwable closeError) {
                                    th.addSuppressed(closeError);
                                }
                                throw th;
                            }
                            queryCursor.close();
                            result = cursorExtras;
                        }
                    } catch (Exception e) {
                        DebugLog.error("Epona->ProviderUtils", Fido2Helper.appendException("Get cursor Exception : ", e));
                        e.printStackTrace();
                    }
                }
                // The call fallback runs only when the query produced no bundle, for example on a
                // null cursor or an exception.
                if (result == null) {
                    Bundle params = new Bundle();
                    params.putString("com.oplus.epona.Dispatcher.TRANSFER_KEY", componentName);
                    try {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                            result = CompatApiHelper.callDispatcher(context.getContentResolver(), params);
                        }
                    } catch (Exception unused) {
                        DebugLog.error("Epona->ProviderUtils", "failed to call provider: com.oplus.appplatform.dispatcher");
                    }
                }
                if (result != null) {
                    iBinder = result.getBinder("com.oplus.epona.Dispatcher.TRANSFER_VALUE");
                }
            }
            // Only non-null binders are cached, so a failed lookup is tried again on the next
            // call.
            if (iBinder != null) {
                binderCache.put(iBinder, componentName);
            } else {
                String str = "Epona->DefaultTransferController";
                String str2 = "Get remote binder null. ComponentName : %s";
                DebugLog.error(str, str2, componentName);
            }
        }
        return iBinder;
    }

    public void applyTrimPaths(Path path) {
        // Applied Lottie's trim-path segments (TrimPathSegment, PathUtils): Lottie internals, not held as source.
//        ArrayList segments = (ArrayList) this.payload;
//        // Segments are applied from last to first. Start and end are divided by 100 and offset by
//        // 360, so start 25 becomes 0.25 and offset 90 becomes 0.25. Null or hidden segments are
//        // skipped.
//        for (int i = segments.size() - 1; i >= 0; i--) {
//            TrimPathSegment segment = (TrimPathSegment) segments.get(i);
//            ThreadLocal pathMeasure = PathUtils.pathMeasure;
//            if (segment != null && !segment.hidden) {
//                PathUtils.applyTrim(path, segment.start.getValue() / 100.0F, segment.end.getValue() / 100.0F,
//                        segment.offset.getValue() / 360.0F);
//            }
//        }
    }

    /**
     * Returns the first matching row, or null when there is none. More than one match is logged,
     * but the first is still used in whatever order the DAO returns.
     */
    public final CloudIOFile queryExistingCloudIOFile(CloudIOFile ioUnit) {
        List rv;
        if (ioUnit.getType() == CloudIOType.UPLOAD.getType()) {
            rv = CloudDataBase.getInstance((CloudDataBaseType)(this.payload)).getCloudFileDao()
                    .queryByFileUri(ioUnit.getType(), ioUnit.getModule(), ioUnit.getZone(), ioUnit.getFileUri(),
                            ioUnit.getMd5(), ioUnit.getShareInfo());
        } else {
            rv = CloudDataBase.getInstance((CloudDataBaseType)(this.payload)).getCloudFileDao()
                    .queryByFilePath(ioUnit.getType(), ioUnit.getModule(), ioUnit.getZone(), ioUnit.getFilePath(),
                            ioUnit.getMd5(), ioUnit.getCloudId(), ioUnit.getCloudThumbInfo(),
                            ioUnit.getShareInfo());
        }
        if (rv.isEmpty()) {
            return null;
        }
        if (rv.size() > 1) {
            Logger2.log("CloudIOFileDaoImpl", "queryExistCloudIOFile size > 1 ");
        }
        return (CloudIOFile) rv.get(0);
    }

    public final int countCloudIOFiles(String module, String zone, CloudIOFile ioUnit) {
        // The type comes from ioUnit, while the module and zone arguments are passed alongside
        // ioUnit's own module and zone.
        return CloudDataBase.getInstance((CloudDataBaseType) this.payload).getCloudFileDao()
                .countUpload(ioUnit.getType(), module, zone, ioUnit.getModule(), ioUnit.getZone(),
                        ioUnit.getFileUri(), ioUnit.getMd5(), ioUnit.getShareInfo());
    }

    public final void updateCloudIOFile(String id, CloudIOFile ioUnit) {
        // The download record with this id is updated from ioUnit; upload-only fields such as the
        // file URI are not passed.
        CloudDataBase.getInstance((CloudDataBaseType) this.payload).getCloudFileDao()
                .updateDownload(id, ioUnit.getModule(), ioUnit.getZone(), ioUnit.getType(), ioUnit.getFilePath(),
                        ioUnit.getMd5(), ioUnit.getCloudId(), ioUnit.getCloudThumbInfo(),
                        ioUnit.getShareInfo());
    }

    /**
     * Both the method and the inner block lock TaskDispatcher.class. The monitor is reentrant, so
     * the nested block adds no waiting. The first caller's context creates the instance, and later
     * contexts are not used.
     */
    public static synchronized TaskDispatcher getInstance(Context context) {
        TaskDispatcher dispatcher;

        synchronized (TaskDispatcher.class) {
            if (instance == null) {
                // Keeping the application context rather than the one passed in stops the shared
                // instance from holding an activity.
                instance = new TaskDispatcher(0, context.getApplicationContext());
            }

            dispatcher = instance;
        }

        return dispatcher;
    }

    // 构造函数
    public TaskDispatcher(int type) {
        // Type 12 gets a thread pool, 5 an empty list and 6 a camera quirk lookup. Types 14 and 16
        // leave payload null, and every other type gets the shared BinderCache.
        this.type = type;

        switch (type) {
            case 12:
                // executor;
                this.payload = new ThreadPoolExecutor(0, Integer.MAX_VALUE, 10L, TimeUnit.SECONDS, new SynchronousQueue());
                break;
            case 16:
                // An outside SDK's shared state (SharedState), not held as source.
//                this.payload = SharedState.instance;
                break;
            case 14:
                break;
            case 5:
                this.payload = new ArrayList();
                break;
            case 6:
                // smallDisplaySizeQuirk;
                this.payload = androidx.camera.camera2.internal.compat.quirk.DeviceQuirks.get(SmallDisplaySizeQuirk.class);
                break;
            default:
                this.payload = BinderCache.getInstance();
                break;
        }
    }

    public TaskDispatcher(CredentialSavingClient client, SavePasswordRequest savePasswordRequest) {
        // Type 19 takes the default branch in accept. The client argument is not stored.
        this.type = 19;
        this.payload = savePasswordRequest;
    }

    public static AttestInfo performAttestation(Context context, AttestParam attestParam) throws SrpException {
        // The parameter check runs first, so a null parameter or a bad nonce throws its own
        // message. Once it passes, SrpException with code 80701 is thrown.
        checkAttestParam(attestParam);
        // The attestation SDK's internals (CallerChecker, CmmHelper, MspSdk, LogUtil), not held as source.
//        CallerChecker callerChecker = new CallerChecker(context, 0);
//        try {
//            ((CmmHelper) callerChecker.cmmHelper).init();
//            MspSdk.init(context);
//            return callerChecker.attest(attestParam);
//        } catch (SrpException e) {
//            // An SrpException is rethrown with its code only. Any other Exception becomes
//            // SrpException with fixed code 80701.
//            LogUtil.e(e.getCode());
//            throw new SrpException(e.getCode());
//        } catch (Exception e2) {
//            LogUtil.w(e2.getMessage() + "");
//            throw new SrpException(80701);
//        } catch (Throwable th2) {
//            throw th2;
//        }
        throw new SrpException("80701");
    }

//    public static void runAttestAsync(CallerChecker callerChecker, AttestParam attestParam, Context context) {
//        ((ThreadPoolExecutor) AttestExecutor.getInstance().executor)
//                .execute(new TypedRunnable(1, callerChecker, attestParam, context));
//    }
    // runAttestAsync: the attestation SDK's internals (CallerChecker, AttestExecutor), not held as source.

    public static void checkAttestParam(AttestParam attestParam) throws SrpException {
        // Accepts only a non-null parameter whose nonce is exactly 16 bytes. A null parameter
        // throws "attest param is null", and a null nonce or one of 15 or 32 bytes throws "nonce
        // is err".
        String str;
        if (attestParam == null) {
            str = "attest param is null";
        } else {
            byte[] b2 = attestParam.getNonce(); // 16bytes
            if (b2 == null || b2.length != 16) {
                str = "nonce is err";
            } else {
                return;
            }
        }
        throw new SrpException(str);
    }

}
