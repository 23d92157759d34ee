/*
 * Runs a QR-scan flow on top of an `AppCompatActivity`: ask for camera permission, open the
 * capture screen, then route the scanned text. Text that does not start with `fido:` or `FIDO:` is
 * checked against the allowed scan domains. It is either opened in the account web view or shown
 * in a warning dialog. Passkey codes go to a routed passkey provider; when no passkey exists, the
 * user is sent through identity verification and then safe passkey registration. The constructor
 * registers the permission launcher. `onCreate` must run, via the lifecycle, before `launch()`,
 * because it registers the capture launcher and the JS-finish observer. Almost every outcome
 * finishes the host activity.
 */
package com.platform.account.userinfo.observer;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContract;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentResultListener;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import com.garberex.appcompat.dialog.COUIAlertDialogBuilder;
import com.jalrovik.router.ArouterRouter;
import com.platform.account.acwebview.api.AccountWebViewManager;
import com.platform.account.api.ICoreProvider;
import com.platform.account.api.IPasskeyProvider;
import com.platform.account.base.basic.Resource;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.base.dialog.BottomAuthorityDialog;
import com.platform.account.base.interfaces.Callback;
import com.platform.account.base.livedata.LiveEventBus;
import com.platform.account.base.log.AccountLogUtil;
import com.platform.account.base.permission.PermissionsManager;
import com.platform.account.base.utils.app.AppInfoUtil;
import com.platform.account.base.utils.os.DeviceUtil;
import com.platform.account.base.utils.ui.CustomToast;
import com.platform.account.callback.PasskeyCallback;
import com.platform.account.callback.PasskeyQRCallback;
import com.platform.account.support.eventbus.JSFinishEvent;
import com.platform.account.support.eventbus.UserLoginVerityEvent;
import com.platform.account.support.help.JSSecurityChecker;
import com.platform.account.support.help.UcPermissionDialogHelper;
import com.platform.account.support.trace.AcTraceManager;
import com.platform.account.support.trace.AccountTrace;
import com.platform.account.userinfo.AccountPasskeyLoginTrace;
import com.platform.account.userinfo.R;
import com.platform.account.userinfo.ScanTrace;
import com.platform.account.userinfo.TechnologyTrace;
import com.platform.account.verify.verifysystembasic.data.VerifySDKBean;
import com.platform.account.verify.verifysystembasic.observer.VerifyCall;
import com.platform.account.verify.verifysystembasic.observer.VerifySDKHelper;
import com.platform.account.zxing.AcCaptureActivity;

public class CaptureObserver implements DefaultLifecycleObserver {

    private static final String TAG = CaptureObserver.class.getSimpleName();
    private ActivityResultLauncher<String> mLauncher;
    private ActivityResultLauncher<String> mCameraLauncher;
    private final AppCompatActivity mTargetAppCompatActivity;
    /**
     * Used twice: to pick the matching entry from the verify config list, and as the business name
     * passed to the verify SDK.
     */
    private static final String BUSINESSNAME_PASSKEY_VALIDATE = "REGISTER-PASSKEY-SECOND-VALIDATE";
    private AcSourceInfo mSourceInfo;

    /**
     * Activity result launchers must be registered before the activity is started, which is why
     * registration happens here and in `onCreate` rather than in `launch()`.
     */
    public CaptureObserver(@NonNull AppCompatActivity activity, AcSourceInfo sourceInfo) {
        mTargetAppCompatActivity = activity;
        mSourceInfo = sourceInfo;
        mCameraLauncher = activity.registerForActivityResult(new ActivityResultContracts.RequestPermission(), result -> {
            if (result) {
                // The trace id is just the current time in milliseconds, for example 1700000000000
                // becomes "1700000000000".
                String traceId = String.valueOf(System.currentTimeMillis());
                AccountTrace.INSTANCE.upload(TechnologyTrace.registerForActivityResult(traceId));
                AccountTrace.INSTANCE.upload(ScanTrace.scanPage());
                // `mLauncher` is only set in `onCreate`, so it is null if permission is granted
                // before the observer receives `onCreate`; the activity is closed rather than left
                // blank.
                if (mLauncher == null) {
                    AccountLogUtil.e(TAG, "AcCaptureActivity mLauncher = null ");
                    activity.finish();
                    return;
                }
                // The input string is ignored by `CaptureContract`, so an empty string is enough.
                mLauncher.launch("");
            } else {
                UcPermissionDialogHelper.showPermissionDeniedDialog(activity, new UcPermissionDialogHelper.PermissionDeniedDialogCallback() {
                    @Override
                    public void gotoSettings() {
                        mTargetAppCompatActivity.finish();
                    }

                    @Override
                    public void onCancle() {
                        mTargetAppCompatActivity.finish();
                    }
                }, Manifest.permission.CAMERA);
            }
        });
    }


    private String appendUrl(String qrContent) {
        if (qrContent.contains("?")) {
            return qrContent + "&from_id=2";
        }
        return qrContent + "?from_id=2";
    }

    /**
     * Observed with the activity as lifecycle owner, so events only arrive while it is active. A
     * "needReScan" operation restarts the whole scan from the permission check; any other non-null
     * event closes the activity.
     */
    private void initEvent() {
        LiveEventBus.get()
                .with("type_JsFinish", JSFinishEvent.class)
                .observe(mTargetAppCompatActivity, value -> {
                    if (value != null) {
                        // 动作操作类
                        JSFinishEvent.JSFinishOperate operate = value.operate;
                        if (operate != null && "needReScan".equals(operate.operateType)) {
                            launch();
                        } else {
                            mTargetAppCompatActivity.finish();
                        }
                    }
                });
    }

    /**
     * Shown when the scanned passkey QR has no matching passkey. It is not cancelable, so the user
     * must choose: confirm starts identity verification, and cancel finishes the activity.
     */
    private void jumpVerify() {
        // 上报弹框弹出
        AcTraceManager.getInstance().upload(mSourceInfo, AccountPasskeyLoginTrace.pkVerifyDialog());
        COUIAlertDialogBuilder builder = new COUIAlertDialogBuilder(mTargetAppCompatActivity)
                .setTitle(R.string.ac_string_dialog_passkey_jump_verify)
                .setPositiveButton(R.string.ac_string_userinfo_user_verify_id, (dialog, which) -> {
                    // 上报弹框确认点击
                    AcTraceManager.getInstance().upload(mSourceInfo, AccountPasskeyLoginTrace.pkVerifyDialogClick("success"));
                    startOperateVerify();
                    dialog.dismiss();
                })
                .setNegativeButton(R.string.ac_string_ui_cancel, (dialog, which) -> {
                    // 上报弹框“取消”点击
                    AcTraceManager.getInstance().upload(mSourceInfo, AccountPasskeyLoginTrace.pkVerifyDialogClick("fail"));
                    dialog.dismiss();
                    mTargetAppCompatActivity.finish();
                });
        builder.setCancelable(false);
        builder.show();
    }

    /**
     * The provider is found through the router. If lookup throws, the error is reported and
     * `callback.onFailure` is invoked, which makes the caller treat the code as an ordinary link.
     */
    private void passkeyQrParse(Activity activity, AcSourceInfo sourceInfo, String qrCodeData, PasskeyQRCallback callback) {
        IPasskeyProvider iPasskeyProvider = null;
        try {
            iPasskeyProvider = (IPasskeyProvider) ArouterRouter.getInstance().build("/passkey/passkey").navigation();
        } catch (Exception e) {
            AcTraceManager.getInstance().reportError(e, sourceInfo, AccountPasskeyLoginTrace.loginPkQrParseImplNull());
            AccountLogUtil.e(TAG, "Get IPasskeyProvider failed:" + e.getMessage());
            callback.onFailure("Get IPasskeyProvider failed:" + e.getMessage());
        }
        if (iPasskeyProvider != null) {
            iPasskeyProvider.passkeyQrParse(activity, sourceInfo, qrCodeData, callback);
        }
    }

    /**
     * On success or failure of the registration, a toast is shown and the activity is finished, so
     * this is always the last step of the verify path.
     */
    private void passkeyRegistrationSafe(String appID, String businessID, String ticketNo) {
        IPasskeyProvider iPasskeyProvider = null;
        try {
            iPasskeyProvider = (IPasskeyProvider) ArouterRouter.getInstance().build("/passkey/passkey").navigation();
        } catch (Exception e) {
            AcTraceManager.getInstance().reportError(e, mSourceInfo, AccountPasskeyLoginTrace.pkSafeRegisterImplNull());
            AccountLogUtil.e(TAG, "Get IPasskeyProvider failed:" + e.getMessage());
        }
        if (iPasskeyProvider != null) {
            // The ticket number comes from the completed identity verification, and the app and
            // business ids come from the verify config chosen in `startOperateVerify`.
            iPasskeyProvider.passkeyRegistrationSafe(mSourceInfo, appID, businessID, ticketNo, new PasskeyCallback<String>() {
                @Override
                public void onFailure(String error) {
                    AccountLogUtil.i(TAG, "passkeyRegistrationSafe onFailure:" + error);
                    CustomToast.showToast(mTargetAppCompatActivity, R.string.ac_string_toast_passkey_verify_fail);
                    mTargetAppCompatActivity.finish();
                }

                @Override
                public void onSuccess(String s) {
                    AccountLogUtil.i(TAG, "passkeyRegistrationSafe onSuccess");
                    CustomToast.showToast(mTargetAppCompatActivity, R.string.ac_string_toast_passkey_verify_success);
                    mTargetAppCompatActivity.finish();
                }
            });
        }
    }

    /**
     * Only domains accepted by the scan checker are opened in the web view. Anything else goes to
     * the warning dialog, which also closes the activity when dismissed.
     */
    private void processQRData(String data) {
        if (!JSSecurityChecker.getInstance().isAvailableDomainForScan(mTargetAppCompatActivity, data)) {
            showQRErrorTips(data);
            return;
        }
        AccountWebViewManager.openWebView(mTargetAppCompatActivity, appendUrl(data), null);
        mTargetAppCompatActivity.finish();
    }
    /**
     * The lint suppression relates to `resolveActivity`, whose answer depends on which packages
     * are visible to this app.
     */
    @SuppressLint("QueryPermissionsNeeded")
    private void showQRErrorTips(String qrCodeContent) {
        final COUIAlertDialogBuilder builder = new COUIAlertDialogBuilder(mTargetAppCompatActivity);
        // Both dialog buttons dismiss the dialog, so this listener makes every choice end by
        // finishing the activity.
        builder.setOnDismissListener(new DialogInterface.OnDismissListener() {

            @Override
            public void onDismiss(DialogInterface dialog) {
                // close the activity
                mTargetAppCompatActivity.finish();
            }
        });
        builder.setTitle(R.string.ac_string_scan_safe_tips).setMessage(mTargetAppCompatActivity.getString(R.string.ac_string_userinfo_scan_safe_detail) + qrCodeContent).setPositiveButton(R.string.ac_string_userinfo_dialog_scan_open, (DialogInterface dialog, int which) -> {
            // open the content as a link
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            intent.setData(Uri.parse(qrCodeContent));
            // The link is opened only if some activity can handle it; otherwise the dialog just
            // closes.
            if (intent.resolveActivity(mTargetAppCompatActivity.getPackageManager()) != null) {
                mTargetAppCompatActivity.startActivity(intent);
            }
            dialog.dismiss();
        }).setNegativeButton(R.string.ac_string_userinfo_dialog_scan_close, (dialog, which) -> dialog.dismiss()).create().show();
    }

    /**
     * Fetches the verify configuration as observable data: loading states are skipped, and a
     * failure or empty data finishes the activity.
     */
    private void startOperateVerify() {
        AccountLogUtil.i(TAG, "startOperateVerify...");
        VerifyCall.getVerifyConfig(mSourceInfo.getPackageName()).observe(mTargetAppCompatActivity, com->{
            if (Resource.isLoading(com.status)) {
                return;
            }
            if (!Resource.isSuccessed(com.status) || com.data == null) {
                mTargetAppCompatActivity.finish();
                return;
            }
            // The access token is read from the data-center provider and handed to the verify SDK
            // as the logged-in credential.
            String accessToken = ((ICoreProvider) ArouterRouter.getInstance().build("/acDataCenter/DataCenterProvider").navigation()).getAccessToken();
            String targetAppId = "";
            String targetBizId = "";
            // Takes the first config whose business name matches. If none matches, both ids stay
            // empty strings and are still passed on.
            for (VerifySDKBean.ValidateInfo config: com.data.getValidateSystemConfigList()) {
                if (config.getBusinessName().equals(BUSINESSNAME_PASSKEY_VALIDATE)) {
                    targetAppId = config.getAppId();
                    targetBizId = config.getBusinessId();
                    break;
                }
            }
            // Copied into separate locals so the anonymous callback below can capture them, since
            // the loop variables are reassigned.
            String finalAppId = targetAppId;
            String finalBizId = targetBizId;
            VerifySDKHelper verifySDKHelper = new VerifySDKHelper(mTargetAppCompatActivity, new Callback<UserLoginVerityEvent>() {
                @Override
                public void callback(UserLoginVerityEvent event) {
                    // A non-null ticket number is the only success signal; a null ticket finishes
                    // the activity even though the callback fired.
                    boolean isSuccess = event.ticketNo != null;
                    AcTraceManager.getInstance().upload(mSourceInfo, AccountPasskeyLoginTrace.pkVerifyResult(isSuccess ? "success" : "fail", event.msg));
                    if (isSuccess) {
                        passkeyRegistrationSafe(finalAppId, finalBizId, event.ticketNo);
                    } else {
                        mTargetAppCompatActivity.finish();
                    }
                }

                @Override
                public void failedCallBack(UserLoginVerityEvent failedData) {
                    Callback.super.failedCallBack(failedData);
                    AcTraceManager.getInstance().upload(mSourceInfo, AccountPasskeyLoginTrace.pkVerifyResult("fail", failedData.msg));
                    mTargetAppCompatActivity.finish();
                }

                @Override
                public void clickCallBack(boolean confirm) {
                    Callback.super.clickCallBack(confirm);
                }
            });
            AcTraceManager.getInstance().upload(mSourceInfo, AccountPasskeyLoginTrace.pkLaunchVerify());
            verifySDKHelper.launchLoggedVerify(accessToken, com, BUSINESSNAME_PASSKEY_VALIDATE);
        });
    }

    /**
     * When permission is already held, the request still goes through the permission launcher: it
     * reports granted right away, so the scanner is opened by one shared path.
     */
    public void launch() {
        FragmentActivity activity = mTargetAppCompatActivity;
        // 查看是否已有相机权限
        if(PermissionsManager.getInstance().checkPermission(activity, Manifest.permission.CAMERA)){
            mCameraLauncher.launch(Manifest.permission.CAMERA);
        } else {
            FragmentManager fragmentManager = activity.getSupportFragmentManager();
            // On these builds a bottom explanation dialog is shown before the system prompt. Its
            // result bundle decides whether to ask for permission or close, and its back result
            // also closes the activity.
            if (DeviceUtil.isExp()){
                //国际化
                BottomAuthorityDialog bottomAuthorityDialog = BottomAuthorityDialog
                        .newInstance(activity.getString(
                                R.string.ac_string_userinfo_scan_authority_dialog_content,   AppInfoUtil
                                        .getAppName(activity, activity.getPackageName())));
                fragmentManager.setFragmentResultListener(
                        "authority_request_key", activity,
                        (requestKey, bundle) -> {
                            boolean result = bundle.getBoolean(
                                    "authority_bundle_key",
                                    false);
                            if (!result) {
                                activity.finish();
                            } else {
                                mCameraLauncher.launch(Manifest.permission.CAMERA);
                            }
                        });
                bottomAuthorityDialog.show(fragmentManager, "BottomAuthorityDialog");
                fragmentManager.setFragmentResultListener(
                        "center_authority_dialog_back", activity,
                        new FragmentResultListener() {
                            @Override
                            public void onFragmentResult(@NonNull String s, @NonNull Bundle bundle) {
                                activity.finish();
                            }
                        });
            } else {
                mCameraLauncher.launch(Manifest.permission.CAMERA);
            }
        }
    }

    @Override
    public void onCreate(@NonNull LifecycleOwner owner) {
        mLauncher = mTargetAppCompatActivity.registerForActivityResult(new CaptureContract(AcCaptureActivity.class), data -> {
            // Covers both a cancelled scan and a missing result, since the contract returns null
            // in those cases.
            if (TextUtils.isEmpty(data)) {
                mTargetAppCompatActivity.finish();
                return;
            }
            // 非 passkey 二维码按普通链接处理
            if (!data.startsWith("fido:") && !data.startsWith("FIDO:")) {
                processQRData(data);
                return;
            }
            // On tablets passkey codes are not handled; the dialog explains this, and cancelling
            // or confirming it finishes the activity.
            if (DeviceUtil.isPad()) {
                new COUIAlertDialogBuilder(mTargetAppCompatActivity)
                        .setTitle(R.string.ac_string_dialog_passkey_pad_title)
                        .setOnCancelListener(dialog -> mTargetAppCompatActivity.finish())
                        .setNegativeButton(R.string.ac_string_ui_i_have_know, (dialog, which) -> {
                            dialog.dismiss();
                            mTargetAppCompatActivity.finish();
                        }).show();
                return;
            }
            passkeyQrParse(mTargetAppCompatActivity, mSourceInfo, data, new PasskeyQRCallback() {
                @Override
                public void onFailure(String error) {
                    // A parse failure falls back to treating the same text as a normal link.
                    AccountLogUtil.e(TAG, "passkeyQrParse onFailure:" + error);
                    processQRData(data);
                }

                @Override
                public void onPasskeyNotFound(String error) {
                    AccountLogUtil.e(TAG, "onPasskeyNotFound:" + error);
                    jumpVerify();
                }

                @Override
                public void onServiceNotSupport() {
                    AccountLogUtil.i(TAG, "passkeyQrParse not support");
                    CustomToast.showToast(mTargetAppCompatActivity, R.string.ac_string_ui_network_status_tips_server_error);
                    mTargetAppCompatActivity.finish();
                }

                @Override
                public void onSuccess() {
                    AccountLogUtil.i(TAG, "passkeyQrParse onSuccess");
                    mTargetAppCompatActivity.finish();
                }
            });
        });
        // The JS-finish observer is registered here rather than in the constructor, once the
        // activity is in its create stage.
        initEvent();
    }


    /**
     * Starts the given activity class and reads back the scanned string. The input argument is
     * unused.
     */
    private static class CaptureContract extends ActivityResultContract<String, String> {

        private final Class mTargetCls;

        public CaptureContract(Class cls){
            mTargetCls = cls;
        }
        @NonNull
        @Override
        public Intent createIntent(@NonNull Context context, String s) {
            return new Intent(context, mTargetCls);
        }

        @Override
        public String parseResult(int resultCode, @Nullable Intent intent) {
            // A result is only read when the scan activity returned `RESULT_OK` with an intent.
            // Back navigation or any other code yields null, which the caller treats as "finish".
            if (resultCode == Activity.RESULT_OK && null != intent) {
                try {
                     return intent.getStringExtra("scan_result_string");
                } catch (Exception e) {
                   return null;
                }
            } else {
                AccountLogUtil.w(TAG, "qr null or qr back");
            }
            return null;
        }
    }
}
