/*
 * Routes many unrelated UI, network and system callbacks through one class: each constructor call
 * fixes an integer `mode` and a `target`, and every interface method casts `target` to the type it
 * expects and forwards or handles the event for it. Methods that serve more than one caller switch
 * on `mode` to choose the branch; the others ignore it. The class holds no state besides these two
 * final fields, so one instance can be registered for one role and reused for repeated events. A
 * mismatch between `mode`, the method invoked and the runtime type of `target` surfaces as a
 * `ClassCastException` at the cast.
 */
package com.jalrovik.dispatch;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.MenuItem;

import androidx.activity.result.ActivityResult;
import androidx.appcompat.widget.Toolbar;
import androidx.concurrent.futures.CallbackToFutureAdapter;
import androidx.fragment.app.Fragment;
import androidx.preference.Preference;

import com.garberex.appcompat.material.navigation.NavigationBarView;
import com.garberex.appcompat.toolbar.COUICustomToolbar;
import com.garberex.appcompat.toolbar.collapsable.OnToolbarLayoutScrollStateListener;
import com.jalrovik.account.callback.UserCenterFragment;
import com.jalrovik.account.callback.UserInfoDetailFragment;
import com.garberex.appcompat.dialog.COUIAlertDialogBuilder;
import com.jalrovik.app.AppCommon;
import com.jalrovik.avatar.ExternalPageNavigator;
import com.jalrovik.avatar2.AvatarFragment;
import com.jalrovik.avatar2.AvatarResultCallback;
import com.jalrovik.avatar2.AvatarSelectDialogFragment;
import com.jalrovik.callback.ResultDispatcher;
import com.jalrovik.captcha.CaptchaVerifier;
import com.platform.account.base.constant.CodeConstant;
import com.platform.account.base.constant.PackageConstant;
import com.jalrovik.cloudsync.CloudSyncTask;
import com.jalrovik.dialog.ActionDialogClickListener;
import com.jalrovik.dialog.ItemClickListener;
import com.jalrovik.family.FamilyMemberListFragment;
import com.jalrovik.findphone2.OldTokenLiveDataProvider;
import kotlin.jvm.functions.Function1;
import com.jalrovik.identity.ConfigUtils;
import com.jalrovik.log.Logger2;
import com.jalrovik.common.CommonHelper;
import com.jalrovik.compat.CallbackAdapter;
import com.jalrovik.loginverify.ScanPermissionFragment;
import com.jalrovik.loginverify.VerifyCallback;
import com.jalrovik.callback.LogoutCallback;
import com.jalrovik.logout.dialog.LogoutBindPhoneDialogFragment;
import com.jalrovik.navigation.BlockedPageNavigator;
import com.jalrovik.photo.PhotoCaptureHandler;
import com.jalrovik.history.HistoryRemoveFragment;
import com.jalrovik.response.ResponseCallback;
import com.google.android.gms.tasks.OnSuccessListener;
import com.jalrovik.verifydialog.VerifyDialogChecker;
import com.jalrovik.session.AccountSession;
import com.jalrovik.state.StateObservable;
import com.jalrovik.state.StateValue;
import io.reactivex.rxjava3.core.ObservableEmitter;
import com.jalrovik.trace2.TraceManager;
import com.platform.account.glide.GlideUtil;
import com.jalrovik.url.UrlPathUtils;
import com.jalrovik.userinfo.OriginalAvatarRequest;
import com.jalrovik.userinfo.SourceInfoRequest;
import com.jalrovik.userinfo.UserInfoViewModel;
import com.platform.account.userinfo.AvatarTrace;
import com.jalrovik.common2.CommonUtils;
import com.oplus.account.R;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.base.widget.AccountCardSingleInputView;
import com.platform.account.country.AcGetCountryCallingCodeDelegate;
import com.platform.account.base.data.Country;
import com.platform.account.country.ui.SelectCountryPanelFragment;
import com.platform.account.external.business.findphone.data.FindPhoneSwitchStatusBean;
import com.platform.account.sign.dialog.verifymethod.AccountOtherVerifyMethodPanelFragment;
import com.platform.account.sign.login.record.AcLoginRecordPanelFragment;
import com.platform.account.sign.logout.data.AcLogoutStepResult;
import com.platform.account.verify.verifysystembasic.observer.SelectActionTypeObserver;
import com.platform.usercenter.old.api.bean.CommonResponse;
import com.platform.usercenter.old.safe.SafeVerificationActivity2;
import com.platform.usercenter.old.safe.SafeVerificationMainActivity2;
import com.platform.usercenter.old.safe.parser.SafeGetVerificationStatusProtocol;

import java.io.File;
import java.util.concurrent.CountDownLatch;

/**
 * Shared callback implementation; {@code mode} selects which behaviour applies to {@code target}.
 */
public final class CallbackDispatcher implements androidx.camera.core.impl.utils.futures.AsyncFunction, CallbackToFutureAdapter.Resolver,
        Toolbar.OnMenuItemClickListener, LogoutBindPhoneDialogFragment.Listener,
        LogoutCallback, NavigationBarView.c, StateObservable.StateListener,
        AcGetCountryCallingCodeDelegate.CountryCallback,
        Preference.OnPreferenceClickListener, OnSuccessListener, AvatarSelectDialogFragment.AvatarDialogCallback,
        OnToolbarLayoutScrollStateListener, com.garberex.appcompat.panel.COUIBottomSheetDialogFragment.b, ResponseCallback, androidx.activity.result.ActivityResultCallback, androidx.fragment.app.FragmentResultListener {

    /**
     * Branch selector read only by the switching methods: 0 in `apply`, 1 and 3 in
     * `attachCompleter`, 22 in `onActivityResult`, 20 in `onPreferenceClick`, 18 in
     * `onFragmentResult`, 4 in `onMenuItemClick` and 8 in `onResponse`. Any other value takes that
     * method's default branch.
     */
    public final int mode;
    /**
     * Receiver of every event; its expected type is fixed by the method invoked and, where there
     * is a switch, by `mode`, so the creator must pair them consistently.
     */
    public final Object target;

    /**
     * Stores both values unchanged; nothing is validated here, so a wrong pairing only fails later
     * at the cast inside the invoked callback.
     */
    public CallbackDispatcher(int mode, Object target) {
        this.mode = mode;
        this.target = target;
    }

    /**
     * Handles the avatar page's navigation bar, so `target` must be an `AvatarFragment`. The
     * change item opens an external page and the save item downloads the original avatar; both
     * report a trace event first.
     */
    @Override
    public boolean a(MenuItem menuItem) {
        final AvatarFragment avatarFragment = (AvatarFragment) this.target;
        // `getClass()` on the cast reference throws `NullPointerException` right away when
        // `target` is null, before any trace event is sent.
        avatarFragment.getClass();
        if (menuItem.getItemId() == R.id.navigation_change) {
            TraceManager traceManager = TraceManager.TraceManagerHolder.INSTANCE;
            traceManager.reportEvent(avatarFragment.sourceInfo, null,
                    AvatarTrace.avatarPageButtonClick(avatarFragment.getString(R.string.ac_string_userinfo_avatar_replace),
                            avatarFragment.origin));
            // `TextUtils.equals` accepts null, so an `origin` of null or any value other than
            // "ExternalPage" becomes "detail"; for example, "ExternalPage" passes through
            // unchanged while "settings" becomes "detail".
            String pageSource = TextUtils.equals(avatarFragment.origin, "ExternalPage") ?
                    avatarFragment.origin : "detail";
            ExternalPageNavigator.open(avatarFragment.requireActivity(), avatarFragment.dialogListener,
                    pageSource, avatarFragment.userInfo, R.id.content_container);
        } else if (menuItem.getItemId() == R.id.navigation_save) {
            TraceManager traceManager = TraceManager.TraceManagerHolder.INSTANCE;
            traceManager.reportEvent(avatarFragment.sourceInfo, null,
                    AvatarTrace.avatarPageButtonClick(avatarFragment.getString(R.string.ac_string_userinfo_avatar_save),
                            avatarFragment.origin));
            String picturesDir = Environment.DIRECTORY_PICTURES;
            String fileSeparator = File.separator;
            Context context = avatarFragment.requireContext();
            String[] permissions = ConfigUtils.PERMISSIONS;
            // Builds the folder relative to external storage: for a package `com.example.app` this
            // gives "Pictures/com.example.app", and `savePath` prefixes it with the external
            // storage root and a separator.
            String relativeDir = picturesDir + fileSeparator + context.getPackageName();
            String savePath = Environment.getExternalStorageDirectory().getPath() + fileSeparator + relativeDir;
            UserInfoViewModel userInfoViewModel = avatarFragment.viewModel;
            Context requireContext = avatarFragment.requireContext();
            String originalAvatarUrl = avatarFragment.userInfo.getOriginalAvatarUrl();
            userInfoViewModel.getClass();
            // The request writes into `relativeDir` while the callback gets the absolute
            // `savePath`; observing with the fragment ties delivery to its lifecycle, so results
            // stop once the fragment is destroyed.
            new OriginalAvatarRequest(requireContext, originalAvatarUrl, relativeDir).getLiveData().observe(avatarFragment,
                    new AvatarResultCallback(avatarFragment, savePath));
        }
        // Returns true for every item, including ids matching neither branch, so the click is
        // always reported as handled.
        return true;
    }

    @Override
    public com.google.common.util.concurrent.ListenableFuture apply(Object input) {
        switch (mode) {
            case 0:
                // Library internal: the private state of androidx.camera.view.CameraController, left out; see README.
                return null;
            default:
                // Library internal: androidx.camera.camera2.internal.Camera2CapturePipeline, left out; see README.
                return null;
        }
    }

    /**
     * Builds and shows a confirm-removal dialog for a `HistoryRemoveFragment` target and returns
     * the dialog already showing. The positive button hands the fragment to
     * `ActionDialogClickListener` with selector 1; the negative button has no listener, so it only
     * dismisses.
     */
    public androidx.appcompat.app.AlertDialog createRemoveDialog(Bundle savedInstanceState) {
        final Fragment removeDialogHost = (HistoryRemoveFragment) target;
        Context context = removeDialogHost.requireContext();
        COUIAlertDialogBuilder dialogBuilder = new COUIAlertDialogBuilder(context);
        dialogBuilder.setTitle(R.string.ac_string_please_confirm_remove_title);
        dialogBuilder.setMessage(R.string.ac_string_please_confirm_remove);
        dialogBuilder.setPositiveButton(R.string.ac_string_remove, new ActionDialogClickListener(1, removeDialogHost));
        dialogBuilder.setNegativeButton(R.string.ac_string_ui_cancel, null);
        return dialogBuilder.show();
    }

    @Override
    public void onActivityResult(Object activityResult) {
        // Mode 22 hands the raw result to the photo capture handler; every other mode treats
        // `target` as the user centre fragment returning from its logout launcher.
        switch (mode) {
            case 22:
                ((PhotoCaptureHandler) this.target).onCaptureResult((ActivityResult) activityResult);
                return;
            default: {
                ActivityResult result = (ActivityResult) activityResult;
                final UserCenterFragment userCenterFragment = (UserCenterFragment) this.target;
                userCenterFragment.getClass();
                Logger2.info("AcUserCenterFragment", "logout launcher result code is " + result.getResultCode());
                // Only `RESULT_OK` is acted on; any other result code is just logged and the
                // screen is left unchanged.
                if (result.getResultCode() == Activity.RESULT_OK) {
                    Logger2.info("AcUserCenterFragment", "user info logout, but not go here");
                    // When the activity is no longer a usable Glide context, the UI is not
                    // refreshed and the activity is finished instead.
                    if (GlideUtil.isValidContextForGlide(userCenterFragment.requireActivity())) {
                        // The view model is refreshed first and then re-rendered from locally
                        // stored user info under the fragment's source info.
                        userCenterFragment.viewModel.refreshUi(userCenterFragment.requireContext());
                        userCenterFragment.viewModel.refreshUiByLocalUserInfo(userCenterFragment.requireContext(), userCenterFragment.getSourceInfo());
                    } else {
                        userCenterFragment.requireActivity().finish();
                    }
                }
                return;
            }
        }
    }

    @Override
    public void onCountryFetched(Country country) {
        AcGetCountryCallingCodeDelegate.notifyCountry(
                (AccountCardSingleInputView.CountryCodeListener) target, country);
    }

    @Override
    public void onStateChanged(StateValue stateValue) {
        ((StateObservable.StateListener) this.target).onStateChanged(stateValue);
    }

    @Override
    public Object attachCompleter(CallbackToFutureAdapter.Completer completer) {
        switch (mode) {
            case 1:
                // Library internal: androidx.camera.camera2.internal.Camera2CapturePipeline, left out; see README.
                return null;
            case 3:
                // Library internal: androidx.camera.camera2.internal.CaptureSession (not public), left out; see README.
                return null;
            default:
                // Library internal: a request listener of androidx.camera.camera2.internal, left out; see README.
                return null;
        }
    }

    /**
     * Runs only while the `UserInfoDetailFragment` is added, not detached or being removed, and
     * still has a view, so observing with it as lifecycle owner below is valid. Only the one
     * specific result code starts a reload; every other code is ignored.
     */
    @Override
    public void onPickResult(int resultCode) {
        final UserInfoDetailFragment userInfoDetailFragment = (UserInfoDetailFragment) target;
        if (userInfoDetailFragment.isAdded() && !userInfoDetailFragment.isDetached() && !userInfoDetailFragment.isRemoving() &&
                userInfoDetailFragment.getView() != null) {
            if (resultCode == -327001) {
                UserInfoViewModel userInfoViewModel = userInfoDetailFragment.userInfoViewModel;
                AcSourceInfo sourceInfo = userInfoDetailFragment.getSourceInfo();
                userInfoViewModel.getClass();
                // `distinctUntilChanged` forwards a value only when it differs from the previous
                // one, so repeated identical source info does not trigger `ResultDispatcher`
                // again.
                androidx.lifecycle.Transformations.distinctUntilChanged(new SourceInfoRequest(sourceInfo).getLiveData()).observe(userInfoDetailFragment,
                        new ResultDispatcher(21, userInfoDetailFragment));
            }
        }
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        final Object host = this.target;
        switch (mode) {
            // Mode 20 asks for confirmation before moving the selected member out of the family;
            // the hint text embeds the member's real name or account name.
            case 20: {
                final FamilyMemberListFragment.FamilyMemberDetailFragment memberFragment = (FamilyMemberListFragment.FamilyMemberDetailFragment) host;
                memberFragment.getClass();
                Logger2.info("AcFamilyMemberFragment", "showRemoveMemberDialog");
                String string = memberFragment.getString(R.string.ac_string_family_remove_member_from_family_hint,
                        memberFragment.selectedMember.getRealNameOrAccountName());
                Context context = memberFragment.requireContext();
                COUIAlertDialogBuilder dialogBuilder = new COUIAlertDialogBuilder(context);
                dialogBuilder.setTitle(R.string.ac_string_family_move_out_title);
                dialogBuilder.setMessage(string);
                // Confirming hands the fragment to `ActionDialogClickListener` with selector 4;
                // cancel has no listener and only closes the dialog.
                dialogBuilder.setPositiveButton(R.string.ac_string_family_move_out, new ActionDialogClickListener(4, memberFragment));
                dialogBuilder.setNegativeButton(R.string.ac_string_ui_cancel, null);
                dialogBuilder.show();
                return true;
            }
            // Every other mode opens the cloud storage page from the family member list, aiming an
            // intent at the cloud package constant.
            default: {
                final Fragment fragment = (FamilyMemberListFragment) host;
                fragment.getClass();
                Intent intent = new Intent();
                String cloudPackage = PackageConstant.HT_CLOUD_PKGNAME;
                intent.setPackage(cloudPackage);
                // `NEW_TASK` lets the page start in its own task, and `CLEAR_TOP` reuses an
                // existing instance by clearing activities above it.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("enter_from", fragment.requireContext().getPackageName());
                // The action depends on the cloud app's version: below 101 the storage-upgrade
                // action is used, at 101 or higher the storage-setting action. Either way, if the
                // fixed package is not available the action comes from `UrlPathUtils.resolve`.
                if (!(AccountSession.getVersionCode(fragment.requireContext(), cloudPackage) >= 101)) {
                    AppCommon appCommon = AppCommon.Holder.INSTANCE;
                    intent.setAction(AccountSession.isPackageAvailable(appCommon.context, "com.heytap.cloud") ?
                            "com.heytap.cloud.STORAGE_UP" : UrlPathUtils.resolve(""));
                } else {
                    AppCommon appCommon = AppCommon.Holder.INSTANCE;
                    intent.setAction(AccountSession.isPackageAvailable(appCommon.context, "com.heytap.cloud") ?
                            "com.heytap.cloud.action.STORAGE_SETTING" :
                            UrlPathUtils.resolve(""));
                }
                // `startActivity` throws when no activity resolves the intent; the exception is
                // logged and the click is still reported as handled.
                try {
                    fragment.startActivity(intent);
                } catch (Exception exception) {
                    CallbackAdapter.logErrorMessage(exception, new StringBuilder("jumpCloudService "),
                            "AcFamilyMemberListFragment");
                }
                return true;
            }
        }
    }

    @Override
    public void onFragmentResult(String requestKey, Bundle bundle) {
        switch (mode) {
            // Mode 18 receives the captcha outcome. A missing key reads as an empty string, which
            // matches neither failure marker and so goes to `verify`. Nothing happens when the
            // observer has no verifier.
            case 18:
                final SelectActionTypeObserver selectActionTypeObserver = (SelectActionTypeObserver) this.target;
                String string = bundle.getString("verify_captcha_result", "");
                CaptchaVerifier captchaVerifierAction = selectActionTypeObserver.actionObserver;
                if (captchaVerifierAction != null) {
                    Logger2.info("SelectActionTypeObserver", "doVerifySysWork start for captchaCode");
                    // Failure and cancel both report the result first and then finish the host
                    // activity, but only while the host fragment is added and has an activity;
                    // otherwise the method simply returns.
                    if ("captcha_fail".equalsIgnoreCase(string)) {
                        Logger2.info("SelectActionTypeObserver",
                                "doVerifySysWork start for captchaCode fail return ");
                        selectActionTypeObserver.sendResult();
                        if (selectActionTypeObserver.hostFragment.isAdded()) {
                            Activity activity = selectActionTypeObserver.hostFragment.getActivity();
                            if (activity != null) {
                                activity.finish();
                                return;
                            } else {
                                return;
                            }
                        }
                    } else if ("CAPTCHA_VERIFY_FAIL_REASON_CANCLE".equalsIgnoreCase(string)) {
                        Logger2.info("SelectActionTypeObserver",
                                "doVerifySysWork start for captchaCode fail KEY_CAPTCHA_VERIFY_FAIL_REASON_CANCLE ");
                        selectActionTypeObserver.sendResult();
                        if (selectActionTypeObserver.hostFragment.isAdded()) {
                            Activity activity = selectActionTypeObserver.hostFragment.getActivity();
                            if (activity != null) {
                                activity.finish();
                                return;
                            } else {
                                return;
                            }
                        }
                    } else {
                        // Any other string, including the empty default, is treated as a captcha
                        // code and passed to the verifier.
                        captchaVerifierAction.verify(string);
                    }
                }
                return;
            // Every other mode handles the scan permission prompt. Authorization launches the
            // camera permission request; denial notifies the optional finish callback and then
            // removes the fragment, in that order.
            default:
                final ScanPermissionFragment scanPermissionFragment = (ScanPermissionFragment) this.target;
                scanPermissionFragment.getClass();
                boolean authorized = bundle.getBoolean("authority_bundle_key", false);
                if (authorized) {
                    scanPermissionFragment.permissionLauncher.launch("android.permission.CAMERA");
                } else {
                    ScanPermissionFragment.ScanFinishedCallback scanFinishedCallback = scanPermissionFragment.callback;
                    if (scanFinishedCallback != null) {
                        scanFinishedCallback.onFinished();
                    }
                    scanPermissionFragment.removeSelf();
                }
        }
    }

    /**
     * Logs the read failure and counts the latch down, so a thread awaiting the block store read
     * is released even on error instead of waiting indefinitely.
     */
    public void onErrorWithCaught(Exception exception) {
        CallbackAdapter.logErrorMessage(exception, new StringBuilder("try to read block store fail "),
                "BlockStoreProvider");
        ((CountDownLatch) target).countDown();
    }

    /**
     * Maps a provider query failure onto the switch status bean: each of the two recognized codes
     * gets its own result code and key, and any other code falls into the generic throwable
     * result. All three results use the same "account" tag, and only the last two log the message.
     */
    public void onQueryFailed(int code, String message) {
        final FindPhoneSwitchStatusBean findPhoneSwitchStatusBean = (FindPhoneSwitchStatusBean) target;
        if (code == -328000) {
            Logger2.warn("FindPhoneManager", "queryFindPhoneInfoFromProviderAsync client is null");
            findPhoneSwitchStatusBean.setResult(-325032, "find_phone_result_client_is_null",
                    "account");
        } else if (code == -328002) {
            CommonHelper.logInfo("queryFindPhoneInfoFromProviderAsync e: ", message, "FindPhoneManager");
            findPhoneSwitchStatusBean.setResult(-325037, "find_phone_result_remote_exception",
                    "account");
        } else {
            CommonHelper.logInfo("queryFindPhoneInfoFromProviderAsync e: ", message, "FindPhoneManager");
            findPhoneSwitchStatusBean.setResult(-325030, "find_phone_result_throwable",
                    "account");
        }
    }

    /**
     * Turns a bind-phone dialog outcome into a logout step result for the `LogoutCallback` target.
     * Only 1 builds a result with the flags true/false; 0, 2, 3, 4 and 6 each get their own code
     * and text with false/true, and any other value, for example 5, gets "bind phone unknow".
     */
    public void onBindPhoneResult(int bindResult) {
        final LogoutCallback logoutCallback = (LogoutCallback) target;
        if (bindResult == 0) {
            logoutCallback.onResponse(new AcLogoutStepResult(false, true,
                    -322037, "need bind phone"));
        } else if (bindResult != 1) {
            if (bindResult != 2) {
                if (bindResult != 3) {
                    if (bindResult != 4) {
                        if (bindResult != 6) {
                            logoutCallback.onResponse(new AcLogoutStepResult(false, true,
                                    -322081, "bind phone unknow"));
                        } else {
                            logoutCallback.onResponse(new AcLogoutStepResult(false, true,
                                    -322082, "need bind phone,get url error"));
                        }
                    } else {
                        logoutCallback.onResponse(new AcLogoutStepResult(false, true,
                                -322080, "bind phone fragment already open"));
                    }
                } else {
                    logoutCallback.onResponse(new AcLogoutStepResult(false, true,
                            -322079, "bind phone back cancel"));
                }
            } else {
                logoutCallback.onResponse(new AcLogoutStepResult(false, true,
                        -322078, "bind phone btn cancel"));
            }
        } else {
            logoutCallback.onResponse(new AcLogoutStepResult(true, false,
                    -322077, "bind phone logout"));
        }
    }

    /**
     * Dismissing the country panel finishes the whole hosting activity, not just the panel.
     */
    @Override
    public void onDismiss() {
        ((SelectCountryPanelFragment) target).requireActivity().finish();
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // Mode 4 delegates to the login record panel; every other mode delegates to the
        // other-verify-method panel, and that handler's boolean is returned unchanged.
        if (mode == 4) {
            return AcLoginRecordPanelFragment.handleMenuItemClick((AcLoginRecordPanelFragment) target,
                    item);
        } else {
            return AccountOtherVerifyMethodPanelFragment.handleMenuItemClick((AccountOtherVerifyMethodPanelFragment) target,
                    item);
        }
    }

    @Override
    public void onResponse(Object response) {
        switch (mode) {
            // Mode 8 pushes the logout step result into the emitter; the emitter is not completed
            // here, so more results can follow.
            case 8:
                ((ObservableEmitter) this.target).onNext((AcLogoutStepResult) response);
                return;
            default: {
                // Library internal: the reporter of the cloud sync SDK's response handler (an inner class's outer
                // instance, this$0), out of reach; see README.
                // CloudSyncTask.Reporter reporter = ((CloudSyncTask.ResponseHandler) target).this$0.reporter;
                // if (reporter != null) {
                //     reporter.report("1003");
                // }
                return;
            }
        }
    }

    /**
     * Handles the safe verification status response for a `SafeVerificationActivity2` target. A
     * null response is reported as a failure, the network error title is sent back through the
     * messenger and the activity finishes.
     */
    @Override
    public void onResult(Object result) {
        CommonResponse commonResponse = (CommonResponse) result;
        final SafeVerificationActivity2 safeVerificationActivity2 = (SafeVerificationActivity2) this.target;
        if (commonResponse == null) {
            safeVerificationActivity2.reportExit("fail", "", "GetSafeVerificationStatusResult not pass");
            CommonUtils.sendFailedResult(safeVerificationActivity2.getString(R.string.ac_string_ui_dialog_net_error_title),
                    safeVerificationActivity2.resultEntity, safeVerificationActivity2.messenger);
            safeVerificationActivity2.finishWithTransition();
            return;
        }
        safeVerificationActivity2.getClass();
        SafeGetVerificationStatusProtocol.GetSafeVerificationStatusResult safeVerificationStatusResult =
                (SafeGetVerificationStatusProtocol.GetSafeVerificationStatusResult)
                        commonResponse.data;
        // The response counts as invalid if it is not successful, has no data, has an empty
        // process token or lacks an auth list.
        if (!commonResponse.isSuccess() || safeVerificationStatusResult == null ||
                TextUtils.isEmpty(safeVerificationStatusResult.processToken) ||
                safeVerificationStatusResult.authList == null) {
            safeVerificationActivity2.reportExit("fail",
                    "" + commonResponse.getCode(),
                    "GetSafeVerificationStatusResult fail");
            // For the two SSO codes only the loading dialog is hidden and the blocked page opens;
            // no failed result is sent and the activity is not finished here.
            if (CodeConstant.Net.SSO_USERID_NOT_EXISTS == commonResponse.getCode() || CodeConstant.Net.SSO_TOKEN_NOT_EXIST == commonResponse.getCode()) {
                safeVerificationActivity2.hideLoadingDialog();
                BlockedPageNavigator.open(safeVerificationActivity2,
                        safeVerificationActivity2.getSourceInfo());
                return;
            }
            CommonUtils.sendFailedResult(commonResponse.getMessage(),
                    safeVerificationActivity2.resultEntity, safeVerificationActivity2.messenger);
            safeVerificationActivity2.finishWithTransition();
        } else if ((safeVerificationStatusResult.isPassAuth) ||
                safeVerificationStatusResult.authList.size() > 0) {
            if ((safeVerificationStatusResult.isPassAuth)) {
                String processToken = safeVerificationStatusResult.processToken;
                // Verification already passed: the old token LiveData is observed with the
                // activity as owner, and `VerifyCallback` receives the process token together with
                // the listener built with selector 20.
                ItemClickListener onTokenReady = new ItemClickListener(20, safeVerificationActivity2);
                VerifyCallback callback = new VerifyCallback(1,
                        safeVerificationActivity2, processToken, onTokenReady);
                OldTokenLiveDataProvider.getOldTokenLiveData().observe(safeVerificationActivity2,
                        callback);
            } else if (safeVerificationStatusResult.authList.size() > 0) {
                // A dialog is shown in place only when the request asked for it and the checker
                // accepts this status; after showing it the method returns and the activity stays
                // open.
                if (safeVerificationActivity2.requestEntity.verifyInDialog) {
                    safeVerificationActivity2.loadingHolder.getClass();
                    if (VerifyDialogChecker.canShowInDialog(safeVerificationStatusResult)) {
                        safeVerificationActivity2.hideLoadingDialog();
                        safeVerificationActivity2.loadingHolder.show(safeVerificationActivity2, safeVerificationStatusResult);
                        return;
                    }
                }
                // Otherwise the main verification activity starts with the status result, the
                // original request and the container flag set to false; this activity then applies
                // the transition and finishes.
                Intent intent = new Intent();
                intent.setClass(safeVerificationActivity2, SafeVerificationMainActivity2.class);
                intent.putExtra("intent_extra_safe_status_result", safeVerificationStatusResult);
                intent.putExtra("KEY_REQUEST_INTENT_EXTRA_VERIFY_REQUEST", safeVerificationActivity2.requestEntity);
                intent.putExtra("intent_extra_safe_launch_container",
                        false);
                safeVerificationActivity2.startActivity(intent);
                safeVerificationActivity2.overridePendingTransition(R.anim.ac_anim_res_heytap_push_up_enter, R.anim.coui_push_down_exit_activitydialog);
                safeVerificationActivity2.finish();
            }
        } else {
            // Reached when the response is valid but neither passed nor offering any auth method;
            // it ends the same way as a null response.
            safeVerificationActivity2.reportExit("fail", "", "GetSafeVerificationStatusResult");
            CommonUtils.sendFailedResult(safeVerificationActivity2.getString(R.string.ac_string_ui_dialog_net_error_title),
                    safeVerificationActivity2.resultEntity, safeVerificationActivity2.messenger);
            safeVerificationActivity2.finishWithTransition();
        }
    }

    @Override
    public void onScrollData(int top, int offset, int left) {
        // Forwards the three scroll values in their original order to the custom toolbar.
        final COUICustomToolbar coUICustomToolbar = (COUICustomToolbar) this.target;
        coUICustomToolbar.onScrollData(top, offset, left);
    }

    @Override
    public void onSuccess(Object value) {
        // Calls the function held in `target` with the success value; whatever it returns is
        // discarded.
        Function1 function1 = (Function1) target;
        function1.invoke(value);
    }
}
