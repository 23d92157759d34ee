/*
 * Turns LiveData updates into screen changes for the sign-in, verification, settings and logout
 * screens, with one observer class serving all of them. Each instance is built with a kind and a
 * target. onChanged switches on the kind, casts the target to the screen type that branch expects,
 * and casts the incoming value to the data type that branch reads. The dispatcher keeps no state
 * of its own and its branches share none. They write the target's fields, call its methods, or
 * start further observations, as cases 1, 2 and 19 do on the target's lifecycle.
 */
package com.jalrovik.callback4;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.preference.Preference;
import androidx.preference.PreferenceGroup;

import com.garberex.appcompat.preference.COUIBottomPreference;
import com.garberex.appcompat.preference.COUIJumpPreference;
import com.garberex.appcompat.preference.COUIPreferenceCategory;
import com.jalrovik.au.AppInfoResolver;
import com.jalrovik.base.BaseHelper;
import com.jalrovik.callback3.DispatchObserver;
import com.jalrovik.callbacks.LogoutRemindCallback;
import com.jalrovik.callbacks.UrlResultObserver;
import com.jalrovik.account.callback.CaptureFinishCallback;
import com.jalrovik.common.AuthCallbackHelper;
import androidx.lifecycle.Observer;
import com.jalrovik.common2.CommonUtils;
import com.jalrovik.config.ConfigCenter;
import com.jalrovik.verify.callback.ChainStepCallback;
import com.jalrovik.verify.callback.ContainerResultCallback;
import com.platform.account.base.utils.AcStringConvertHelper;
import com.jalrovik.family.FamilyMemberListHost;
import kotlin.jvm.internal.Intrinsics;
import com.jalrovik.log.Logger2;
import com.jalrovik.signin.sms.SmsInputFragment;
import com.jalrovik.loginregister3.BaseLoginRegisterFragment;
import com.jalrovik.loginverify.ScanPermissionFragment;
import com.jalrovik.logout.RemindStep;
import com.jalrovik.findphone2.OldTokenLiveDataProvider;
import com.jalrovik.modify.ModifyFullNameFragment;
import com.jalrovik.account.signin2.ScanConfirmFragment;
import com.jalrovik.account.signin2.ScanLoginFragment;
import com.jalrovik.signin.BindTypeBinder;
import com.jalrovik.signin.ValidTypeBinder;
import com.jalrovik.login.AbstractLoginFragment;
import com.jalrovik.callback.LogoutCallback;
import com.jalrovik.trafficlogin.TrafficLoginFragment;
import com.jalrovik.account.login.LoginHelper;
import com.platform.account.base.utils.ui.KeyboardUtils;
import com.jalrovik.toast.ToastHelper;
import com.jalrovik.usercenter.RestoreLoginProvider;
import com.jalrovik.viewmodel.UserCenterViewModel;
import com.jalrovik.a.AcUserInfoSync;
import com.jalrovik.thirdauth.ThirdBindFragment;
import com.jalrovik.verifydialog.CheckDialogFragment;
import com.jalrovik.verifydialog.LoadingDialogFragment;
import com.jalrovik.verifydialog.ProgressUpdatable;
import com.oplus.account.R;
import com.platform.account.verify.verifysystembasic.webview.executor.SelectCountryH5ContainerFragment;
import com.platform.account.settings.entity.AccountFeatureEntity;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.base.data.Country;
import com.platform.account.support.eventbus.JSFinishEvent;
import com.platform.account.db.record.table.AcLoginRecord;
import com.platform.account.db.userinfo.table.AcUserInfo;
import com.platform.account.feedback.api.bean.AcFeedbackResponse;
import com.platform.account.security.bean.ManageLoginInfoBean;
import com.platform.account.security.entity.LoginRecordEntity;
import com.platform.account.security.ui.AcLoginRecordDetailActivity;
import com.platform.account.security.ui.AcLoginRecordListActivity;
import com.platform.account.security.ui.LoginRecordPreference;
import com.platform.account.settings.ui.AccountAppSettingActivity;
import com.platform.account.settings.ui.AccountFeatureManageActivity;
import com.platform.account.sign.chain.sendvalidcode.bean.ValidCodeTimerResult;
import com.platform.account.sign.common.activity.AccountSignInBaseActivity;
import com.platform.account.sign.common.bean.AccountLoginRegisterState;
import com.platform.account.sign.config.bean.LoginRegisterTypeConfig;
import com.platform.account.sign.config.bean.LoginRegisterTypeId;
import com.platform.account.sign.login.scan.bean.CheckQrCodeUIStatus;
import com.platform.account.sign.login.scan.bean.QrCodeStatus;
import com.platform.account.sign.login.ssoid.bean.LoginSsoIdBean;
import com.platform.account.sign.logout.data.AcLogoutStepResult;
import com.platform.account.sign.logout.fragment.AcLogoutRemindFragment;
import com.platform.account.signin.entity.AcLoginResult;
import com.platform.account.support.newnet.bean.AcNetResponse;
import com.platform.account.userinfo.api.bean.AcSettingConfigResponse;
import com.platform.account.userinfo.ui.AcUserCenterActivity;
import com.platform.account.userinfo.ui.AccountCaptureActivity;
import com.platform.account.verify.verifysystembasic.data.VerifySysProgressBean;
import com.platform.account.verify.verifysystembasic.ui.VerifySystemBasicMainActivity;
import com.platform.account.zxing.AcCaptureActivity;
import com.platform.usercenter.old.safe.SafeVerificationActivity2;
import com.platform.usercenter.old.safe.event.DialogValidateOperateEvent;
import com.platform.usercenter.old.safe.parser.SafeGetVerificationStatusProtocol;
import com.platform.usercenter.support.eventbus.JSDomLoadFinishEvent;
import com.platform.usercenter.support.webview.WebviewPanelFragment;

import java.lang.ref.SoftReference;
import java.text.DateFormat;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * The kind, the target's type and the observed value's type must agree with the casts in the
 * chosen branch. Otherwise the first change delivered throws ClassCastException.
 */
public final class ResultDispatcher implements Observer {
    /**
     * The screen object that the chosen branch updates. It stays referenced for as long as the
     * observer itself is registered.
     */
    public final Object target;
    /**
     * Picks the branch in onChanged. Values 0 to 24 have their own case, and any other value falls
     * to the default branch.
     */
    public final int kind;
    /**
     * Note the argument order: kind comes first, then target.
     */
    public ResultDispatcher(int kind,Object target) {
        this.kind = kind;
        this.target = target;
    }
    @Override
    public final void onChanged(Object value) {
        switch (kind) {
            // Reached for any kind outside 0 to 24, for example 25 or -1. It expects an SMS input
            // fragment and a login/register state.
            default: {
                AccountLoginRegisterState loginRegisterState = (AccountLoginRegisterState) value;
                SmsInputFragment loginStateFragment = (SmsInputFragment) target;
                // getClass() is called only for its side effect: it throws NullPointerException
                // when the target is null, before any field is touched.
                loginStateFragment.getClass();
                // The loading flag is written before refreshLoginButton so that the refresh sees
                // the new start state.
                loginStateFragment.loading = loginRegisterState.isStart();
                loginStateFragment.refreshLoginButton();
                break;
            }
            case 24:
                // The error path of androidx.biometric's BiometricFragment (its view model and
                // error methods are private to the library); nothing in this program observes
                // with this case.
                break;
            // Promotes a second login type to the main slot when the remembered login record was
            // made with a different bind type. A null record, a record whose bind type equals the
            // current main type id, or a record with no matching second config leaves the screen
            // unchanged.
            case 23: {
                AcLoginRecord acLoginRecord = (AcLoginRecord) value;
                BaseLoginRegisterFragment fragment = (BaseLoginRegisterFragment) target;
                fragment.getClass();
                if (acLoginRecord != null) {
                    String str = acLoginRecord.getBindType();
                    if (!fragment.loginViewModel.getMainTypeId().equals(str)) {
                        List<LoginRegisterTypeConfig> list = fragment.loginViewModel.secondTypeConfigs.getValue();
                        // The lookup matches both the record's bind type and its valid type
                        // against the current second-type configs. A null result means no config
                        // fits both.
                        LoginRegisterTypeConfig loginRegisterTypeConfig = LoginHelper.findConfigWithLoginIdAndValidType(str, acLoginRecord.getValidType(), list);
                        if (loginRegisterTypeConfig != null) {
                            fragment.loginViewModel.replaceMainLoginFromSecond(fragment.sourceInfo, loginRegisterTypeConfig);
                        }
                    }
                }
                break;
            }
            // The event's flags are tested in a fixed order and only the first true one acts:
            // startRequest, then endRequest, then reshowDialog, then fail. An event with both
            // startRequest and fail set therefore only shows the loading dialog.
            case 22: {
                DialogValidateOperateEvent dialogValidateOperateEvent = (DialogValidateOperateEvent) value;
                SafeVerificationActivity2 activity = (SafeVerificationActivity2) target;
                activity.getClass();
                if (dialogValidateOperateEvent != null) {
                    if (dialogValidateOperateEvent.startRequest) {
                        activity.showLoadingDialog(false);
                    } else if (dialogValidateOperateEvent.endRequest) {
                        activity.hideLoadingDialog();
                    } else if (dialogValidateOperateEvent.reshowDialog) {
                        SafeGetVerificationStatusProtocol.GetSafeVerificationStatusResult getSafeVerificationStatusResult
                                = (SafeGetVerificationStatusProtocol.GetSafeVerificationStatusResult) dialogValidateOperateEvent.reShowDialogTag;
                        activity.loadingHolder.reshowDialog(activity, getSafeVerificationStatusResult);
                    } else if (dialogValidateOperateEvent.fail) {
                        // The exit is reported before any result is sent. The failure reason then
                        // selects one of three result messages.
                        activity.reportExit("fail", "-323047", dialogValidateOperateEvent.failReson);
                        // The constants are compared on the left, so a null failReson does not
                        // throw. It falls through to the generic failed result.
                        if ("VERIFY_RESULT_CODE_TOKEN_INVALID".equals(dialogValidateOperateEvent.failReson)) {
                            CommonUtils.sendTokenInvalidResult(activity.getString(R.string.ac_string_diff_uc_safe_verification_validate_result_token_invalid),
                                    activity.resultEntity, activity.messenger);
                        } else if ("VERIFY_RESULT_CODE_CANCEL".equals(dialogValidateOperateEvent.failReson)) {
                            CommonUtils.sendCancelResult(activity.getString(R.string.ac_string_diff_uc_safe_verification_validate_result_cancel),
                                    activity.resultEntity, activity.messenger);
                        } else {
                            CommonUtils.sendFailedResult(dialogValidateOperateEvent.failReson, activity.resultEntity, activity.messenger);
                        }
                        // Finishing comes last, after the result has been handed to the messenger.
                        activity.finishWithTransition();
                    }
                }
                break;
            }
            // Posts the selected country to the parent fragment manager as a fragment result under
            // COUNTRY_CALLBACK_KEY. A null country is still posted, as a bundle whose entry is
            // null.
            case 21: {
                Country country = (Country) value;
                SelectCountryH5ContainerFragment selectCountryH5ContainerFragment
                        = (SelectCountryH5ContainerFragment) target;
                selectCountryH5ContainerFragment.getClass();
                Bundle bundle = new Bundle();
                bundle.putParcelable("COUNTRY_CALLBACK_KEY", country);
                // getParentFragmentManager throws IllegalStateException when the fragment is not
                // attached. The isAdded check avoids that, and the catch below only logs.
                if (selectCountryH5ContainerFragment.isAdded()) {
                    try {
                        selectCountryH5ContainerFragment.getParentFragmentManager().setFragmentResult("COUNTRY_CALLBACK_KEY", bundle);
                    } catch (Exception e) {
                        Logger2.logError("SelectCountryH5ContainerFragment", "getParentFragmentManager() is null");
                    }
                }
                break;
            }
            case 20: {
                JSFinishEvent finishEvent = (JSFinishEvent) value;
                AccountCaptureActivity accountCaptureActivity = (AccountCaptureActivity) target;
                accountCaptureActivity.getClass();
                if (finishEvent != null) {
                    JSFinishEvent.JSFinishOperate finishOperate = finishEvent.operate;
                    // On "needReScan", any fragment under the tag is removed and a new one
                    // is added under the same tag in the same transaction. A null operate or any
                    // other operateType finishes the activity, while a null event is ignored.
                    if (finishOperate != null && "needReScan".equals(finishOperate.operateType)) {
                        // The existing permission fragment is looked up before the transaction
                        // starts. Remove and add can then share one transaction, so no moment
                        // exists with two fragments under the same tag.
                        Fragment fragment = accountCaptureActivity.getSupportFragmentManager().findFragmentByTag("AcScanPermissionFragment");
                        FragmentManager supportFragmentManager = accountCaptureActivity.getSupportFragmentManager();
                        androidx.fragment.app.FragmentTransaction transaction = supportFragmentManager.beginTransaction();
                        if (fragment != null) {
                            transaction.remove(fragment);
                        }
                        ScanPermissionFragment scanPermissionFragment = new ScanPermissionFragment();
                        // The capture callback is set before the fragment is added, so it is
                        // present when the fragment starts.
                        scanPermissionFragment.callback = new CaptureFinishCallback(accountCaptureActivity);
                        transaction.add(scanPermissionFragment, "AcScanPermissionFragment");
                        // commitAllowingStateLoss lets this run even after the activity has saved
                        // its state. In that case the transaction may not survive a restore.
                        transaction.commitAllowingStateLoss();
                    } else {
                        accountCaptureActivity.finish();
                    }
                }
                break;
            }
            // Restores a login only when no user profile arrived and the core provider reports
            // both an empty access token and no login. Either a token or a logged-in state skips
            // the restore and just logs.
            case 19: {
                AcUserInfo acUserInfo = (AcUserInfo) value;
                AcUserCenterActivity acUserCenterActivity = (AcUserCenterActivity) target;
                acUserCenterActivity.getClass();
                Logger2.logInfo("AcUserCenterActivity", "start");
                if (acUserInfo != null) {
                    Logger2.logInfo("AcUserCenterActivity", "start userProfileInfo is not null");
                } else if (TextUtils.isEmpty(acUserCenterActivity.coreProvider.getAccessToken()) && !acUserCenterActivity.coreProvider.isLogin()) {
                    Logger2.logInfo("AcUserCenterActivity", "start restore");
                    final UserCenterViewModel userCenterViewModel = acUserCenterActivity.userCenterViewModel;
                    AcSourceInfo sourceInfo = acUserCenterActivity.getSourceInfo();
                    // The view model is only null-checked here. The restore goes through a new
                    // provider built from the activity's source info.
                    userCenterViewModel.getClass();
                    RestoreLoginProvider restoreLoginProvider = new RestoreLoginProvider(sourceInfo);
                    // The login-result observer is bound to the activity's lifecycle, so it stops
                    // receiving once the activity is destroyed.
                    restoreLoginProvider.getLiveData().observe(acUserCenterActivity, acUserCenterActivity.getLoginResultObserver());
                } else {
                    Logger2.logInfo("AcUserCenterActivity", "start is login true");
                }
                break;
            }
            case 18: {
                ((ThirdBindFragment) target).updateCodeButton((ValidCodeTimerResult) value);
                break;
            }
            // The button text follows the start flag on every state. The result is examined only
            // when the state is finished and the fragment is still attached, since requireContext
            // would throw otherwise.
            case 17: {
                final AccountLoginRegisterState accountLoginRegisterState = (AccountLoginRegisterState) value;
                TrafficLoginFragment fragment = (TrafficLoginFragment) target;
                fragment.getClass();
                if (accountLoginRegisterState.isStart()) {
                    fragment.loginButton.setText(R.string.ac_string_ui_onekey_login_dialog_ing);
                } else {
                    fragment.loginButton.setText(R.string.ac_string_ui_onekey_login_location_telphone);
                }
                if (accountLoginRegisterState.isFinish() && fragment.isAdded()) {
                    // A cancel only logs. A failure drops the main login for this source and then
                    // toasts. A success does nothing here.
                    if (accountLoginRegisterState.getLoginRegisterResult().isCancel()) {
                        Logger2.logInfo("AccountTrafficLoginFragment", "is cancel");
                    } else if (!accountLoginRegisterState.getLoginRegisterResult().isSuccess()) {
                        fragment.sharedAccountRepo.removeMainLogin(fragment.activityViewModel.sourceInfo);
                        ToastHelper.showToast(fragment.requireContext(), R.string.ac_string_activity_login_fail);
                    }
                }
                break;
            }
            // Shows, updates or hides one of two dialogs. The type "show_loading_type" uses tag
            // "b" and "show_check_type" uses tag "c". Any other type leaves the dialog null, so
            // the event has no effect.
            case 16: {
                VerifySysProgressBean verifySysProgressBean = (VerifySysProgressBean) value;
                VerifySystemBasicMainActivity activity = (VerifySystemBasicMainActivity) target;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                // A null progress bean throws NullPointerException here, before any dialog work.
                Intrinsics.checkNotNullParameter(verifySysProgressBean, "progress");
                FragmentManager supportFragmentManager = activity.getSupportFragmentManager();
                Intrinsics.checkNotNullExpressionValue(supportFragmentManager, "getSupportFragmentManager(...)");
                SoftReference<FragmentManager> reference = new SoftReference<>(supportFragmentManager);
                String loadingType = verifySysProgressBean.getLoadingType();
                DialogFragment orginDialogFragment;
                // loading dialog
                if (Intrinsics.areEqual(loadingType, "show_loading_type")) {
                    FragmentManager manager = reference.get();
                    // A dialog already registered under "b" is reused. A fragment of another class
                    // under that tag would fail this cast. If the reference yields no manager, the
                    // lookup is null and a fresh dialog is built.
                    orginDialogFragment = (LoadingDialogFragment) (manager != null ? manager.findFragmentByTag("b") : null);
                    if (orginDialogFragment == null) {
                        int tip = verifySysProgressBean.getTip();
                        boolean cancel = verifySysProgressBean.isCancel();
                        Bundle bundle = new Bundle();
                        LoadingDialogFragment loadingDialogFragment = new LoadingDialogFragment();
                        // The tip is stored under "title" and the cancel flag under "isCancel",
                        // both in the new dialog's arguments.
                        bundle.putInt("title", tip);
                        bundle.putBoolean("isCancel", cancel);
                        loadingDialogFragment.setArguments(bundle);
                        orginDialogFragment = loadingDialogFragment;
                    }
                } else if (Intrinsics.areEqual(loadingType, "show_check_type")) {
                    FragmentManager manager = reference.get();
                    orginDialogFragment = (CheckDialogFragment) (manager != null ? manager.findFragmentByTag("c") : null);
                    if (orginDialogFragment == null) {
                        int tip = verifySysProgressBean.getTip();
                        Bundle bundle = new Bundle();
                        CheckDialogFragment checkDialogFragment = new CheckDialogFragment();
                        bundle.putInt("title", tip);
                        checkDialogFragment.setArguments(bundle);
                        orginDialogFragment = checkDialogFragment;
                    }
                } else {
                    orginDialogFragment = null;
                }
                // show/hide
                if(verifySysProgressBean.isShow()) {
                    // An attached dialog is updated in place, and only if it implements
                    // ProgressUpdatable. An unattached one, which is always a freshly built dialog
                    // here, is shown instead.
                    if (orginDialogFragment != null && orginDialogFragment.isAdded()) {
                        if (orginDialogFragment instanceof ProgressUpdatable) {
                            ((ProgressUpdatable) orginDialogFragment).update(verifySysProgressBean);
                        }
                    } else if (orginDialogFragment != null) {
                        // The tag is chosen from the dialog's class so that it matches the lookup
                        // tags above, letting the next event find this dialog again.
                        FragmentManager manager = activity.getSupportFragmentManager();
                        String tag = null;
                        if(orginDialogFragment instanceof LoadingDialogFragment) tag = "b";
                        else if(orginDialogFragment instanceof CheckDialogFragment) tag = "c";
                        orginDialogFragment.show(manager, tag);
                    }
                }else{
                    // Only an attached dialog is dismissed. A dialog built for a hide event is
                    // never shown and is simply dropped.
                    if (orginDialogFragment != null && orginDialogFragment.isAdded()) {
                        orginDialogFragment.dismiss();
                    }
                }
                break;
            }
            case 15: {
                AcNetResponse acNetResponse = (AcNetResponse) value;
                FamilyMemberListHost.FamilyMemberListFragment familyMemberListFragment = (FamilyMemberListHost.FamilyMemberListFragment) target;
                // The progress dialog closes on every response; the host activity finishes only on
                // success. A null response throws here.
                familyMemberListFragment.dismissProgressDialog();
                // The code and error message are logged for every response, successful or not.
                Logger2.logInfo("AcFamilyMemberListFragment", "dissolveFamily code=" + acNetResponse.getCode() + ",message=" + acNetResponse.getErrorMessage());
                if (acNetResponse.isSuccess()) {
                    familyMemberListFragment.requireActivity().finish();
                }
                break;
            }
            // Shows the account name, or falls back to the SSO id when the name is null or empty,
            // since TextUtils.isEmpty treats both the same. The view text and the sync call
            // receive the same value.
            case 14: {
                LoginSsoIdBean loginSsoIdBean = (LoginSsoIdBean) value;
                AbstractLoginFragment fragment = (AbstractLoginFragment) target;
                fragment.getClass();
                String accountName;
                if (TextUtils.isEmpty(loginSsoIdBean.getAccountName())) {
                    accountName = loginSsoIdBean.getSsoId();
                } else {
                    accountName = loginSsoIdBean.getAccountName();
                }
                fragment.userNameView.setText(accountName);
                AcUserInfoSync.syncText(fragment.userNameView, accountName);
                break;
            }
            // Fills the account input from the last login record: email records switch the input
            // to type 2 and show the mask as is, while all others are treated as phone input of
            // type 4. A null record changes nothing.
            case 13: {
                AcLoginRecord acLoginRecord = (AcLoginRecord) value;
                BindTypeBinder bindTypeBinder = (BindTypeBinder) target;
                bindTypeBinder.getClass();
                if (acLoginRecord != null) {
                    // The bind type is saved on the binder before the input is refilled, so later
                    // reads match the shown record.
                    bindTypeBinder.bindType = acLoginRecord.getBindType();
                    String str = acLoginRecord.getAccountIdMask();
                    if (LoginRegisterTypeId.EMAIL.getType().equals(acLoginRecord.getBindType()))
                    {
                        bindTypeBinder.accountInput.setAccountType(2);
                        bindTypeBinder.accountInput.setInputText(str);
                        AcUserInfoSync.syncText(bindTypeBinder.accountInput, str);
                    }
                    else
                    {
                        // The phone length cap equals the mask's length. For example, a mask of 11
                        // characters allows 11 characters.
                        bindTypeBinder.accountInput.setMaxInputPhoneCount(str.length());
                        bindTypeBinder.accountInput.setAccountType(4);
                        bindTypeBinder.accountInput.setCountryCallingCode(acLoginRecord.getCountry());
                        bindTypeBinder.accountInput.setInputText(str);
                        // For phones the synced text is the calling code immediately followed by
                        // the mask, with no separator between them.
                        AcUserInfoSync.syncText(bindTypeBinder.accountInput, bindTypeBinder.accountInput.getCountryCallingCode() + str);
                    }
                    bindTypeBinder.accountLayout.setEnabled(true);
                    bindTypeBinder.accountLayout.getEditText().setFocusable(true);
                    bindTypeBinder.accountLayout.getEditText().requestFocus();
                    // Focus is requested first and the soft keyboard is hidden afterwards. The
                    // field ends up focused with the keyboard down.
                    KeyboardUtils.hideSoftInput(bindTypeBinder.requireActivity());
                }
                break;
            }

            case 12: {
                LoginRegisterTypeConfig loginRegisterTypeConfig = (LoginRegisterTypeConfig) value;
                ValidTypeBinder validTypeBinder = (ValidTypeBinder) target;
                validTypeBinder.getClass();
                final List<String> list = loginRegisterTypeConfig.getValidTypes();
                // Only the entry at index 1 is labelled. With zero or one valid type, the view is
                // gone; with more, it is visible.
                if (list.size() > 1) {
                    validTypeBinder.validTypeView.setVisibility(View.VISIBLE);
                    // Index 1 is the second valid type. The first entry gets no label here.
                    String type = list.get(1);
                    validTypeBinder.validTypeText.setText(loginRegisterTypeConfig.getValidTypeText(type));
                } else {
                    validTypeBinder.validTypeView.setVisibility(View.GONE);
                }
                break;
            }

            // Loads the user's full name into the edit field. Null user info gives an empty name.
            case 11: {
                AcUserInfo acUserInfo = (AcUserInfo) value;
                ModifyFullNameFragment cancellableTask = (ModifyFullNameFragment) target;
                String str = "";
                if (acUserInfo != null) {
                    cancellableTask.getClass();
                    str = acUserInfo.getUserName();
                }
                cancellableTask.fullName = str;
                // This replaces any earlier input filters with a single 18-character cap. It is
                // set before setText, which runs the filters: a 20-character name shows as its
                // first 18 characters, while fullName keeps all 20.
                cancellableTask.nameInput.getEditText().setFilters(new InputFilter[]{new InputFilter.LengthFilter(18)});
                cancellableTask.nameInput.getEditText().setText(cancellableTask.fullName);
                cancellableTask.nameInput.requestFocus();
                cancellableTask.nameInput.getEditText().setFastDeletable(true);
                // Fast delete is turned on and the delete status is refreshed in the same step.
                cancellableTask.nameInput.getEditText().updateDeletableStatus(true);
                break;
            }
            // Toasts a success message or the error message. The fragment's task is cancelled on
            // both paths, after the toast.
            case 10: {
                AcNetResponse acNetResponse = (AcNetResponse) value;
                ModifyFullNameFragment modifyFullNameFragment = (ModifyFullNameFragment) target;
                modifyFullNameFragment.getClass();
                if (acNetResponse.isSuccess()) {
                    ToastHelper.showToast(modifyFullNameFragment.requireContext(), R.string.ac_string_userinfo_tips_user_modify_profile_success);
                } else {
                    ToastHelper.showToast(modifyFullNameFragment.requireContext(), acNetResponse.getError().getMessage());
                    Logger2.logInfo("ModifyFullNameFragment", "load mUserExtraInfo error" + acNetResponse.getCode() + acNetResponse.getError().getMessage());
                }
                modifyFullNameFragment.task.cancel();
                break;
            }
            case 9: {
                // Handling of the DOM-load event is left entirely to the panel fragment's static
                // helper.
                WebviewPanelFragment.handleDomLoadFinish((WebviewPanelFragment) target, (JSDomLoadFinishEvent) value);
                break;
            }
            // Moves to the confirm page once the QR code is scanned or confirmed, passing the view
            // model's qid under "extra_qid". Other statuses are ignored. The host activity must be
            // a sign-in base activity, or the cast throws.
            case 8: {
                CheckQrCodeUIStatus checkQrCodeUIStatus = (CheckQrCodeUIStatus) value;
                ScanLoginFragment fragment = (ScanLoginFragment) target;
                fragment.getClass();
                QrCodeStatus qrCodeStatus = checkQrCodeUIStatus.getPageStatus();
                if (qrCodeStatus == QrCodeStatus.SCANNED || qrCodeStatus == QrCodeStatus.CONFIRMED) {
                    String str = fragment.scanViewModel.qid;
                    Logger2.logInfo("AccountScanLoginFragment", "jumpScanConfirmPage qid = " + str);
                    Bundle bundle = new Bundle();
                    bundle.putString("extra_qid", str);
                    ((AccountSignInBaseActivity) fragment.requireActivity()).replaceFragment(ScanConfirmFragment.class, false, bundle);
                }
                break;
            }
            // Only a successful response carrying data stores the feedback response and sets the
            // help menu's visibility from it. A null response or a failure leaves both as they
            // were.
            case 7: {
                AcNetResponse acNetResponse = (AcNetResponse) value;
                ScanConfirmFragment AcScanConfirmFragment = (ScanConfirmFragment) target;
                AcScanConfirmFragment.getClass();
                if (acNetResponse != null) {
                    if (acNetResponse.isSuccess() && acNetResponse.getData() != null) {
                        AcFeedbackResponse acFeedbackResponse = (AcFeedbackResponse) acNetResponse.getData();
                        AcScanConfirmFragment.feedbackResponse = acFeedbackResponse;
                        AcScanConfirmFragment.helpMenuItem.setVisible(acFeedbackResponse.isDisplayEnable());
                    }
                }
                break;
            }
            case 6: {
                // The incoming list replaces the local feature list completely before the reload.
                // The bottom preference is appended after the reloaded content.
                List<AccountFeatureEntity> list = (List) value;
                AccountFeatureManageActivity.AccountFeatureManageFragment accountFeatureManageFragment = (AccountFeatureManageActivity.AccountFeatureManageFragment) target;
                accountFeatureManageFragment.localFeatures.clear();
                accountFeatureManageFragment.localFeatures.addAll(list);
                accountFeatureManageFragment.reloadFeatures();
                accountFeatureManageFragment.getPreferenceScreen().addPreference(new COUIBottomPreference(accountFeatureManageFragment.requireContext(), null));
                // The enabled and disabled names are read after reloadFeatures runs, so the report
                // reflects whatever state it leaves.
                String onAbilityNames = accountFeatureManageFragment.enabledFeatureNames.toString();
                String offAbilityNames = accountFeatureManageFragment.disabledFeatureNames.toString();
                // The map from the helper is extended with the page's event fields and then
                // wrapped as unmodifiable before it is reported. The report is sent on every
                // emission.
                HashMap map = AuthCallbackHelper.createMap("method_id", "service_function_show", 8, "log_tag",
                        "self_setup_page");
                map.put("event_id","ability_page");
                map.put("type","view");
                map.put("event_result","empty");
                map.put("page_mode","native_page");
                map.put("on_ability_name",onAbilityNames);
                map.put("off_ability_name",offAbilityNames);
                BaseHelper.reportAccountLog(Collections.unmodifiableMap(map));
                break;
            }
            case 5: {
                // A new category is added to the screen first and then filled. The saved setting
                // entities are replaced by the incoming list.
                List list = (List) value;
                AccountAppSettingActivity.AccountAppSettingFragment accountAppSettingFragment = (AccountAppSettingActivity.AccountAppSettingFragment) target;
                PreferenceGroup preferenceCategory = new COUIPreferenceCategory(accountAppSettingFragment.requireContext(), null);
                accountAppSettingFragment.getPreferenceScreen().addPreference(preferenceCategory);
                accountAppSettingFragment.settingInfoEntities.clear();
                accountAppSettingFragment.settingInfoEntities.addAll(list);
                Iterator iterator = list.iterator();
                while (iterator.hasNext()) {
                    AcSettingConfigResponse acSettingConfigResponse = (AcSettingConfigResponse) iterator.next();
                    Preference jumpPreference = new COUIJumpPreference(accountAppSettingFragment.requireContext(), null);
                    // Each preference key is the settings id as a string, for example id 7 gives
                    // key "7". Clicks are routed to the fragment, which implements the click
                    // listener.
                    jumpPreference.setKey(String.valueOf(acSettingConfigResponse.getSettingsId()));
                    jumpPreference.setTitle(acSettingConfigResponse.getTitle());
                    jumpPreference.setOnPreferenceClickListener(accountAppSettingFragment);
                    preferenceCategory.addPreference(jumpPreference);
                }
                // The bottom preference goes after the category, so it closes the list. An empty
                // list gives an empty category followed by the bottom preference.
                accountAppSettingFragment.getPreferenceScreen().addPreference(new COUIBottomPreference(accountAppSettingFragment.requireContext(), null));
                break;
            }
            case 4: {
                // Only the value 1 hides the progress view, and other values leave it as it is.
                // Comparing with 1 unboxes the Integer, so a null value throws
                // NullPointerException.
                Integer n = (Integer) value;
                AcCaptureActivity activity = (AcCaptureActivity) target;
                if (1 == n) {
                    activity.progressView.setVisibility(View.GONE);
                }
                break;
            }
            case 3: {
                AcNetResponse acNetResponse = (AcNetResponse) value;
                AcLoginRecordListActivity.LoginRecordListFragment fragment = (AcLoginRecordListActivity.LoginRecordListFragment) target;
                fragment.getClass();
                // Success with data shows either the empty tip or the grouped records. Any other
                // response shows a network error message derived from the response code, and hides
                // the list.
                if (acNetResponse.isSuccess() && acNetResponse.getData() != null) {
                    ManageLoginInfoBean.GetLoginInfoResult acLoginRecordListResponse = (ManageLoginInfoBean.GetLoginInfoResult) acNetResponse.getData();
                    List<LoginRecordEntity> list = acLoginRecordListResponse.loginRecords;
                    if (BaseHelper.isEmptyList(list)) {
                        fragment.pageStatusView.setVisibility(View.VISIBLE);
                        fragment.pageStatusView.showEmpty(fragment.getString(R.string.ac_string_userinfo_user_login_status_manager_empty_list_tip), "");
                        fragment.getListView().setVisibility(View.GONE);
                    } else {
                        fragment.pageStatusView.setVisibility(View.GONE);
                        fragment.getListView().setVisibility(View.VISIBLE);
                        // dateStr starts empty, so the first record always opens a new dated
                        // category. The group created before the loop is replaced before anything
                        // is added to it.
                        String dateStr = "";
                        AppInfoResolver.AppInfo appInfo = null;
                        PreferenceGroup dateGroup = new COUIPreferenceCategory(fragment.requireContext(), null);
                        // One pixel height, read from a dimension resource, is shared by all
                        // record preferences.
                        int preferenceHeight = fragment.getResources().getDimensionPixelSize(R.dimen.ac_dimen_common_36_dp);
                        Iterator iterator = list.iterator();
                        while (iterator.hasNext()) {
                            LoginRecordEntity loginRecordEntity = (LoginRecordEntity) iterator.next();
                            // Style 3 is DateFormat.SHORT, so each record's login time is
                            // formatted as a short locale date.
                            String date = DateFormat.getDateInstance(3).format(Long.valueOf(loginRecordEntity.loginTime));
                            // records of one day are grouped under a category titled with the date
                            if (!TextUtils.equals(dateStr, date)) {
                                dateStr = date;
                                dateGroup = new COUIPreferenceCategory(fragment.requireContext(), null);
                                dateGroup.setTitle(date);
                                fragment.getPreferenceScreen().addPreference(dateGroup);
                            }
                            // Label and icon are resolved from the record's package, device type
                            // and login source.
                            appInfo = AppInfoResolver.resolve(loginRecordEntity.loginPackage, loginRecordEntity.deviceType, loginRecordEntity.loginSource);
                            LoginRecordPreference preference = new LoginRecordPreference(fragment.requireContext(), preferenceHeight);
                            // getExtras creates the extras bundle only if absent, so an existing one
                            // keeps its entries when the record is added.
                            preference.getExtras().putParcelable("KEY_LOGIN_RECORD", loginRecordEntity);
                            preference.setOnPreferenceClickListener(fragment);
                            // preference.b1 = true; (a field internal to the COUI preference)
                            preference.setTitle(appInfo.label);
                            Drawable icon = appInfo.icon;
                            // setIcon replaces the icon and refreshes only when the drawable
                            // instance differs, so an unchanged icon triggers no extra refresh.
                            preference.setIcon(icon);
                            preference.setSummary(loginRecordEntity.deviceName);
                            // The time of day also uses the SHORT style and is shown as the
                            // preference's assignment text.
                            String time = DateFormat.getTimeInstance(3).format(Long.valueOf(loginRecordEntity.loginTime));
                            // Null-safe change test: a null time counts as changed only when the
                            // assignment is non-null, and a non-null time only when it differs.
                            if (time == null && preference.getAssignment() != null || time != null && !time.equals(preference.getAssignment())) {
                                preference.setAssignment(time);
                            }
                            dateGroup.addPreference(preference);
                        }
                        // The bottom preference follows the last date group.
                        Preference bottomPreference = new COUIBottomPreference(fragment.requireContext(), null);
                        fragment.getPreferenceScreen().addPreference(bottomPreference);
                    }
                } else {
                    // The code picks the localized network status message shown in the error view.
                    int errorCode= acNetResponse.getCode();
                    fragment.pageStatusView.setVisibility(View.VISIBLE);
                    fragment.pageStatusView.showError( AcStringConvertHelper.getNetStatusMessage(fragment.getContext(), errorCode));
                    fragment.getListView().setVisibility(View.GONE);
                }
                break;
            }
            // Chooses the password page from the user's status. "FREE_PWD" observes the
            // completePasswordUrl config with a UrlResultObserver of kind 4, and any other status
            // observes modifyPassword with a DispatchObserver of kind 3. Null user info does
            // nothing, and every emission registers a fresh observer.
            case 2: {
                AcUserInfo acUserInfo = (AcUserInfo) value;
                AcLoginRecordDetailActivity fragment = (AcLoginRecordDetailActivity) target;
                fragment.getClass();
                if (acUserInfo != null) {
                    if ("FREE_PWD".equals(acUserInfo.getStatus())) {
                        try {
                            // Only this branch guards against exceptions: a failure is logged and
                            // no page opens.
                            ConfigCenter.Holder.INSTANCE.getLiveData(fragment.getSourceInfo(), "completePasswordUrl")
                                    .observe(fragment, new UrlResultObserver(4, fragment));
                        } catch (Exception exception) {
                            AuthCallbackHelper.logErrorWithPrefix(exception, "jumpCompletePassword Exception:", "AcLoginRecordDetailActivity");
                        }
                    } else {
                        ConfigCenter.Holder.INSTANCE.getLiveData(fragment.getSourceInfo(), "modifyPassword").observe(fragment, new DispatchObserver(3,fragment));
                    }
                }
                break;
            }
            // On success, the old token is observed next, with a chain step callback that forwards
            // to the container's result callback. On failure, a token-invalid result is sent and
            // the activity finishes.
            case 1: {
                AcLoginResult acLoginResult = (AcLoginResult) value;
                SafeVerificationActivity2 containerActivity = (SafeVerificationActivity2) target;
                containerActivity.getClass();
                if (acLoginResult.isSuccess()) {
                    Logger2.logInfo("SafeVerificationContainerActivity", "login success");
                    ContainerResultCallback resultCallback = new ContainerResultCallback(containerActivity, 0);
                    OldTokenLiveDataProvider.getOldTokenLiveData().observe(containerActivity, new ChainStepCallback(0, containerActivity, resultCallback));
                } else {
                    Logger2.logInfo("SafeVerificationContainerActivity", "login fail");
                    CommonUtils.sendTokenInvalidResult(containerActivity.getString(R.string.ac_string_diff_uc_safe_verification_validate_result_token_invalid), containerActivity.resultEntity, containerActivity.messenger);
                    // Finishing follows the token-invalid result, as in case 22.
                    containerActivity.finishWithTransition();
                }
                break;
            }
            // Maps the logout remind state string to a small index, then acts on that index. An
            // unknown string maps to -1 and changes nothing, and a null string throws on the
            // getClass check.
            case 0: {
                String str = (String) value;
                AcLogoutRemindFragment acLogoutRemindFragment = (AcLogoutRemindFragment) target;
                acLogoutRemindFragment.getClass();
                str.getClass();
                int i2 = -1;
                switch (str) {
                    default:
                        break;
                    case "showLogoutView":
                        i2 = 1;
                        break;
                    case "showLoadingView":
                        i2 = 2;
                        break;
                    case "getRemindInfoFail":
                        // This is the last label of the switch, so the missing break lets nothing
                        // fall through.
                        i2 = 0;
                }
                switch (i2) {
                    default: break;
                    case 0:
                        // With no remind callback (the logout screen opened the page), the spinner
                        // stops and only cancel stays. Otherwise the step state is set to 3 before
                        // the failure result is delivered.
                        AcLogoutRemindFragment.RemindCallback remindCallback = acLogoutRemindFragment.remindCallback;
                        if (remindCallback == null) {
                            acLogoutRemindFragment.loadingView.setVisibility(View.GONE);
                        } else {
                            LogoutRemindCallback logoutRemindCallback = (LogoutRemindCallback) remindCallback;
                            ((RemindStep) logoutRemindCallback.step).state = 3;
                            AcLogoutStepResult result = new AcLogoutStepResult(false, true, -322042,
                                    "remind get server info fail");
                            ((LogoutCallback) logoutRemindCallback.callback).onResponse(result);
                        }
                        break;
                    case 1:
                        // The remind info is ready: the loading view is hidden and the logout view
                        // is shown.
                        acLogoutRemindFragment.loadingView.setVisibility(View.GONE);
                        acLogoutRemindFragment.logoutView.setVisibility(View.VISIBLE);
                        break;
                    case 2:
                        acLogoutRemindFragment.loadingView.setVisibility(View.VISIBLE);
                        // The loading view is made visible before it starts. The logout view is
                        // hidden while loading.
                        acLogoutRemindFragment.loadingView.start();
                        acLogoutRemindFragment.logoutView.setVisibility(View.GONE);
                        break;
                }
                break;
            }

        }
    }
}
