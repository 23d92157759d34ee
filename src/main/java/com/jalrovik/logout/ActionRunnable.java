/*
 * Runs one of several deferred actions, chosen by the type code set at construction, whenever an
 * executor calls run(). Four untyped slots hold each action's inputs, and each case casts them
 * back to the types it expects. So a slot's meaning depends on type, and a mismatched constructor
 * call only fails at run time with a ClassCastException. The typed constructors fix the type and
 * slot layout for the QR status check (2), the SMS code request (6) and the passkey query response
 * (8), while the two generic constructors take any type. The network cases get their response back
 * directly from execute, so they hold the calling thread until it arrives.
 */
package com.jalrovik.logout;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.TotalCaptureResult;
import android.net.Uri;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.FutureTarget;
import com.jalrovik.compat.CallbackAdapter;
import com.jalrovik.misc.AppHelper;
import com.jalrovik.jsapi.JsApiCallback;
import com.jalrovik.util.JsonUtils;
import com.jalrovik.log.Logger2;
import com.jalrovik.net.AcNetClient;
import com.jalrovik.passkey2.PasskeyHelper;
import com.jalrovik.dr.AccountPrefs;
import com.jalrovik.scanlogin.ScanLoginViewModel;
import com.jalrovik.session.LogoutContext;
import com.jalrovik.smslogin.SmsLoginViewModel;
import com.jalrovik.dispatch.CloudKeyValueOperator;
import com.jalrovik.auth.AuthCallback;
import com.jalrovik.trace2.TraceManager;
import com.jalrovik.common.TraceMaps;
// import com.heytap.cloudkit.libsync.bean.CloudApplySpaceRequest;
import com.heytap.cloudkit.libsync.ext.CloudOperationManager;
// import com.heytap.cloudkit.libsync.ext.ICloudApplySpaceCallback;
// import com.heytap.cloudkit.libsync.io.CloudIOFileListener;
// import com.heytap.cloudkit.libsync.io.scheduler.CloudIOScheduler;
// import com.heytap.cloudkit.libsync.io.transfer.upload.CloudSpaceController;
import com.heytap.cloudkit.libsync.service.CloudDataType;
import com.heytap.cloudkit.libsync.service.CloudIOFile;
// import com.heytap.nearx.tangramconfig.kit.callback.IpcCallback;
// import com.heytap.nearx.tangramconfig.kit.client.KitProxy;
import com.platform.account.acwebview.api.WebViewLauncher;
import com.platform.account.acwebview.executor.RefreshTokenExecutor;
import com.platform.account.acwebview.executor.realname.OpenCameraExecutor;
import com.platform.account.api.ICoreProvider;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.passkey.api.beans.AcPasskeyInfoResponse;
import com.platform.account.sign.common.bean.LoginRegisterSourceInfo;
import com.platform.account.sign.login.scan.bean.CheckQrCodeRequest;
import com.platform.account.sign.login.scan.bean.CheckQrCodeResult;
import com.platform.account.sign.login.scan.bean.CheckQrCodeUIStatus;
import com.platform.account.sign.login.scan.bean.QrCodeStatus;
import com.platform.account.sign.login.scan.bean.UIStatus;
import com.platform.account.sign.login.sms.bean.AcSmsRandCodeRequest;
import com.platform.account.sign.login.sms.bean.AcSmsRandCodeResponse;
import com.platform.account.sign.logout.AcLogoutMainActivity;
import com.platform.account.sign.net.LoginRegisterNetService;
import com.platform.account.support.newnet.bean.AcNetResponse;
import com.platform.account.userinfo.widget.UserCenterHeadView;

import java.io.File;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import com.platform.account.base.constant.CodeConstant;

public final class ActionRunnable implements Runnable {
    /**
     * The slots are assigned per type, and context is not always an Android Context: type 0 keeps
     * the LogoutStepCallback there and type 8 a CloudKeyValueOperator.
     */
    public final Object target;
    public final Object payload;
    public final Object context;
    public final Object extra;
    /**
     * Selects the case in run(); any value outside 0 to 10 falls to the default branch, which
     * starts the file-to-Base64 task.
     */
    public final int type;

    /**
     * Same slots as the other generic constructor, but with type first and extra typed as a
     * String.
     */
    public ActionRunnable(int type, Object target, Object payload, Object context, String extra) {
        this.type = type;
        this.extra = extra;
        this.target = target;
        this.payload = payload;
        this.context = context;
    }

    /**
     * LogoutCompleteStep uses this with type 0: target is the step, payload the LogoutContext,
     * extra the page URL and context the LogoutStepCallback.
     */
    public ActionRunnable(Object target, Object payload, Object extra, Object context, int type) {
        this.type = type;
        this.target = target;
        this.payload = payload;
        this.extra = extra;
        this.context = context;
    }

    /**
     * QR check layout: target is the view model, payload the trace source, context the login
     * source whose inner source info goes with the request, and extra the scanned code.
     */
    public ActionRunnable(ScanLoginViewModel viewModel, AcSourceInfo acSourceInfo, LoginRegisterSourceInfo sourceInfo, String code) {
        this.type = 2;
        this.target = viewModel;
        this.payload = acSourceInfo;
        this.context = sourceInfo;
        this.extra = code;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 0: {
                // Opens the complete-password web page for a result; the callback gets the URL as
                // its result tag, so every result it reports carries that URL.
                LogoutContext logoutContext = (LogoutContext) this.payload;
                AcLogoutMainActivity activity = logoutContext.activity;
                LogoutStepCallback callback = (LogoutStepCallback) this.context;
                String url = (String) this.extra;
                WebViewLauncher.startForResult(activity, url, new LogoutWebCallback(logoutContext, callback, url));
                return;
            }
            case 1: {
                // Library internal: passed the capture result on through camera2-internal's
                // package-private session state callback, out of reach; see README.
                // ((CaptureSessionStateCallback) this.target).callback.onCaptureCompleted((CameraCaptureSession) this.payload, (CaptureRequest) this.extra, (TotalCaptureResult) this.context);
                return;
            }
            case 2: {
                ScanLoginViewModel viewModel = (ScanLoginViewModel) this.target;
                TraceManager trace = TraceManager.TraceManagerHolder.INSTANCE;
                // The request event is traced before the blocking call and the response event
                // after it, with result "true" or "false" taken from isSuccess.
                HashMap requestMap = TraceMaps.newMap("log_tag", "account_login_register", 3, "event_id",
                        "check_qr_req");
                requestMap.put("type", "network");
                Map requestEvent = Collections.unmodifiableMap(requestMap);
                AcSourceInfo acSourceInfo = (AcSourceInfo) this.payload;
                trace.reportEvent(acSourceInfo, null, requestEvent);
                String qrCode = (String) this.extra;
                CheckQrCodeRequest request = new CheckQrCodeRequest(qrCode);
                AcNetClient client = AcNetClient.Holder.INSTANCE;
                // execute returns the response directly, so this case holds its thread for the
                // whole round trip.
                AcNetResponse response = client.execute(client.create(LoginRegisterNetService.class).checkQrCode(request),
                        ((LoginRegisterSourceInfo) this.context).getSourceInfo());
                String result = "" + response.isSuccess();
                HashMap responseMap = TraceMaps.newMap("log_tag", "account_login_register", 4, "event_id",
                        "check_qr_resp");
                responseMap.put("type", "network");
                responseMap.put("result", result);
                Map responseEvent = Collections.unmodifiableMap(responseMap);
                QrCodeStatus status = null;
                trace.reportEvent(acSourceInfo, null, responseEvent);
                MutableLiveData statusLiveData = viewModel.qrCodeStatusLiveData;
                // The status already shown, or null before any post, is compared with the new one,
                // so repeated polls that report the same status post nothing.
                CheckQrCodeUIStatus currentStatus = (CheckQrCodeUIStatus) statusLiveData.getValue();
                QrCodeStatus pageStatus;
                if (currentStatus != null) {
                    pageStatus = currentStatus.getPageStatus();
                } else {
                    pageStatus = null;
                }
                MutableLiveData uiStatusLiveData = viewModel.uiStatusLiveData;
                if (response.isSuccess()) {
                    CheckQrCodeResult data = (CheckQrCodeResult) response.getData();
                    try {
                        // valueOf throws for a name that is not a constant or is null, and a null
                        // data object throws here too; each leaves status null, which posts
                        // nothing and keeps checking running.
                        status = QrCodeStatus.valueOf(data.getQrCodeStatus());
                    } catch (Exception ignored) {
                        // an unknown or missing status leaves status null
                    }
                    // For example, with CONFIRMED already shown, another CONFIRMED reply skips the
                    // post but still reaches stopChecking below.
                    if (status != null && !status.equals(pageStatus)) {
                        statusLiveData.postValue(new CheckQrCodeUIStatus(data, status));
                    }
                    // Confirmed, timed out and cancelled stop checking, but only cancellation also
                    // posts the error state. Any other status leaves checking running.
                    if (status == QrCodeStatus.CONFIRMED || status == QrCodeStatus.TIMEOUT) {
                        viewModel.stopChecking();
                    } else if (status == QrCodeStatus.CANCELED_AUTHORIZE) {
                        viewModel.stopChecking();
                        uiStatusLiveData.postValue(new UIStatus<>(UIStatus.Status.ERROR));
                    }
                } else if (response.getCode() == CodeConstant.Net.QRCODE_TIME_OUT) {
                    // A failed response with the QR timeout code is handled like a TIMEOUT status:
                    // the timeout and error states are posted only once, but checking stops every
                    // time. Any other failure code posts nothing and leaves checking running.
                    QrCodeStatus timeoutStatus = QrCodeStatus.TIMEOUT;
                    if (!Objects.equals(pageStatus, timeoutStatus)) {
                        statusLiveData.postValue(new CheckQrCodeUIStatus(timeoutStatus));
                        uiStatusLiveData.postValue(new UIStatus<>(UIStatus.Status.ERROR));
                    }
                    viewModel.stopChecking();
                }
                return;
            }
            case 3: {
                CloudOperationManager.ICloudOperationsCallback callback = (CloudOperationManager.ICloudOperationsCallback) this.context;
                // Passes the string slots on in the order extra, target, payload, with the
                // callback taken from context.
                CloudOperationManager.fetchOperationData((String) this.extra, (String) this.target, (String) this.payload, callback);
                return;
            }
            case 4: {
                // Library internal: the IPC call of the cloud config kit's KitProxy (a lambda
                // body inside that SDK, which the tree does not hold); nothing here builds type 4.
                // KitProxy.a((KitProxy) this.target, (Context) this.payload, (String) this.extra, (IpcCallback) this.context);
                return;
            }
            case 5: {
                // Library internal: a transfer step inside the cloud sync SDK's CloudIOScheduler
                // (not in the tree); nothing here builds type 5.
                // CloudIOScheduler.m((CloudIOScheduler) this.target, (CloudIOFile) this.payload, (CloudDataType) this.extra, (CloudIOFileListener) this.context);
                return;
            }
            case 6: {
                SmsLoginViewModel viewModel = (SmsLoginViewModel) this.target;
                String phone = (String) this.extra;
                String code = (String) this.payload;
                // The request is built from the phone in extra and the code in payload, as the
                // typed constructor stores them.
                AcSmsRandCodeRequest request = new AcSmsRandCodeRequest(phone, code);
                TraceManager trace = TraceManager.TraceManagerHolder.INSTANCE;
                LoginRegisterSourceInfo sourceInfo = (LoginRegisterSourceInfo) this.context;
                AcSourceInfo acSourceInfo = sourceInfo.getSourceInfo();
                HashMap requestMap = TraceMaps.newMap("log_tag", "account_login_register", 3, "event_id",
                        "smsup_randcode_request");
                requestMap.put("type", "network");
                trace.reportEvent(acSourceInfo, null, Collections.unmodifiableMap(requestMap));
                AcNetClient client = AcNetClient.Holder.INSTANCE;
                AcNetResponse response = client.execute(client.create(LoginRegisterNetService.class).getSmsRandCode(request),
                        sourceInfo.getSourceInfo());
                // Success needs both the success flag and non-null data; anything else is logged
                // and traced as a failure with the response code and message.
                if (response.isSuccess() && response.getData() != null) {
                    trace.reportEvent(sourceInfo.getSourceInfo(), null, AppHelper.buildSmsResponseEvent("success", "", ""));
                    // postValue hands the value to the main thread, so this case can run on a
                    // background executor.
                    viewModel.smsRandCodeLiveData.postValue((AcSmsRandCodeResponse) response.getData());
                } else {
                    AppHelper.logError("SmsUpLoginViewModel", sourceInfo,
                            "getSmsRandCode fail code = " + response.getCode() + "msg = " + response.getNetMessage()
                            + "ErrorMsg = " + JsonUtils.toJson(response.getError()));
                    trace.reportEvent(sourceInfo.getSourceInfo(), null, AppHelper.buildSmsResponseEvent("fail", CallbackAdapter.appendResponseCode(response, new StringBuilder(), ""), response.getNetMessage()));
                    // Posting null is how observers learn that the request failed.
                    viewModel.smsRandCodeLiveData.postValue(null);
                }
                return;
            }
            case 7: {
                // Here target holds the CloudDataType rather than an object being acted on.
                // CloudApplySpaceRequest request = (CloudApplySpaceRequest) this.payload;
                // ICloudApplySpaceCallback callback = (ICloudApplySpaceCallback) this.context;
                // Library internal: the space request inside the cloud sync SDK's
                // CloudSpaceController (not in the tree); nothing here builds type 7.
                // CloudSpaceController.a((String) this.extra, (CloudDataType) this.target, request, callback);
                return;
            }
            case 8: {
                AcNetResponse response = (AcNetResponse) this.payload;
                // The response is traced first. A success then opens the FIDO client, and codes
                // 101403 and 101404 map to their own callback codes.
                boolean isQuerySuccess = response.isSuccess() && response.getData() != null;
                TraceManager trace = TraceManager.TraceManagerHolder.INSTANCE;
                String resultId = isQuerySuccess ? "success" : "fail";
                String errorCode = CallbackAdapter.appendResponseCode(response, new StringBuilder(), "");
                String netMessage = response.getNetMessage();
                HashMap eventMap = TraceMaps.newMap("log_tag", "account_login_register", 6, "event_id",
                        "pk_query_pk_response");
                eventMap.put("type", "network");
                eventMap.put("result_id", resultId);
                eventMap.put("error_code", errorCode);
                eventMap.put("error_msg", netMessage);
                trace.reportEvent((AcSourceInfo) this.extra, null, Collections.unmodifiableMap(eventMap));
                CloudKeyValueOperator operator = (CloudKeyValueOperator) this.context;
                // The operator bundles the activity (first), the start result string (second) and
                // the callback (third) that receives every outcome of this case.
                AuthCallback<String> secondaryHelper = (AuthCallback<String>) operator.third;
                if (isQuerySuccess) {
                    ((AcPasskeyInfoResponse) response.getData()).getKeyId();
                    ((AcPasskeyInfoResponse) response.getData()).getRpId();
                    Context activity = (Activity) operator.first;
                    String startResult = (String) operator.second;
                    // A start result is opened only when its scheme is written exactly fido: or
                    // FIDO:; for example "Fido:..." falls through to the failure below.
                    if (startResult.startsWith("fido:") || startResult.startsWith("FIDO:")) {
                        Uri requestUrl = Uri.parse(startResult);
                        Intent startAppIntent = new Intent("android.intent.action.VIEW", requestUrl);
                        // With the intent tied to one package, startActivity throws
                        // ActivityNotFoundException when that app is absent, and the catch turns
                        // this into a failure.
                        startAppIntent.setPackage("com.fido.fido2client");
                        try {
                            activity.startActivity(startAppIntent);
                        } catch (Exception exception) {
                            secondaryHelper.onFailure(CodeConstant.SignInCode.PASSKEY_AUTH_FAIL, "Jump to fidoApp failed!");
                            return;
                        }
                        // onSuccess is reached only after the activity starts without throwing.
                        secondaryHelper.onSuccess("");
                        return;
                    }
                    secondaryHelper.onFailure(CodeConstant.SignInCode.PASSKEY_AUTH_FAIL, "Jump to fidoApp failed!");
                } else if (response.getCode() == 101403) {
                    // Code 101403 is passed on as -318080 with the server message, and 101404
                    // below as -318081 with an empty message.
                    Logger2.logError("PasskeyHelper", "Server NO_PASSKEY_RECORD");
                    String errorMsg = response.getNetMessage();
                    secondaryHelper.onFailure(-318080, errorMsg);
                } else if (response.getCode() == 101404) {
                    Logger2.logError("PasskeyHelper", "Server PASSKEY_SERVICE_NOT_SUPPORT");
                    secondaryHelper.onFailure(-318081, "");
                } else {
                    // Every other failure, including a success reply without data, logs the code,
                    // message and error JSON and reports PASSKEY_AUTH_FAIL.
                    Logger2.logError("PasskeyHelper",
                            "passkeyQuery code:" + response.getCode() + " message:" + response.getNetMessage()
                            + " msgObject = " + JsonUtils.toJson(response.getError()));
                    secondaryHelper.onFailure(CodeConstant.SignInCode.PASSKEY_AUTH_FAIL, "passkeyQuery failed:" + response.getNetMessage() + JsonUtils.toJson(response.getError()));
                }
                return;
            }
            case 9: {
                // Hands the slots to the refresh executor as target, core provider, source info
                // and JS callback.
                RefreshTokenExecutor.executeRefresh((RefreshTokenExecutor) this.target, (ICoreProvider) this.payload, (AcSourceInfo) this.extra, (JsApiCallback) this.context);
                return;
            }
            case 10: {
                // Downloads the head image through Glide and stores its cache file path under a
                // per-user key; for example, user id 42 gives omoji_bg_glide_cache_path_42.
                View view = (UserCenterHeadView) this.target;
                Context context = (Context) this.payload;
                String headImageUrl = (String) this.extra;
                String userId = (String) this.context;
                try {
                    // Glide rejects a blocking get() on the main thread, so this case must run on
                    // a background executor. A failed download or lookup is only logged, and
                    // nothing is stored.
                    FutureTarget<File> future = Glide.with(context).downloadOnly().load(headImageUrl).submit();
                    // get() blocks until the file is ready or the load fails.
                    String cacheFilePath = future.get().getAbsolutePath();
                    // The view's own context is used for the prefs write, while the payload
                    // context drives Glide.
                    AccountPrefs.putValue(view.getContext(), "omoji_bg_glide_cache_path_" + userId, cacheFilePath);
                } catch (Exception e2) {
                    Logger2.logError("UserCenterHeadView", "save glide cache path fail.");
                }
                return;
            }
            default: {
                // Reached by every type not handled above, not only by one specific code.
                OpenCameraExecutor.runFileToBase64Task((OpenCameraExecutor) this.target, (FragmentActivity) this.payload, (JsApiCallback) this.extra, (FragmentManager) this.context);
            }
        }
    }

    public ActionRunnable(PasskeyHelper helper, AcNetResponse response, AcSourceInfo acSourceInfo, CloudKeyValueOperator passkeyCheckOperator, FragmentActivity activity) {
        this.type = 8;
        this.target = helper;
        this.payload = response;
        this.extra = acSourceInfo;
        this.context = passkeyCheckOperator;
    }

    public ActionRunnable(SmsLoginViewModel viewModel, String phone, String code, LoginRegisterSourceInfo sourceInfo) {
        this.type = 6;
        this.target = viewModel;
        this.extra = phone;
        this.payload = code;
        this.context = sourceInfo;
    }
}
