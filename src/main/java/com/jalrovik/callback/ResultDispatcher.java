/*
 * Reacts to LiveData and event-bus emissions across many account screens through one Observer
 * type. Each instance holds a case id and a target object, and onChanged casts the emitted value
 * and the target to the types that case expects, then updates that screen: dialogs, input fields,
 * navigation, result intents or replies. The creator must pair the id with a target of the
 * matching class and observe a source that emits the matching value type, or the casts throw
 * ClassCastException. Several cases start further work by observing other LiveData with other
 * dispatcher or observer classes, chaining one screen's flow across several emissions.
 */
package com.jalrovik.callback;

import android.app.Activity;
import android.app.ActivityOptions;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.jalrovik.base.BaseHelper;
import com.jalrovik.account.biometric.BiometricValidateHelper;
import com.jalrovik.account.signin.action.BiometricLoginFragment;
import com.jalrovik.bootguide.BootGuideBaseFragment;
import com.jalrovik.account.AccountUtils;
import com.jalrovik.callback3.DispatchObserver;
import com.jalrovik.common.CommonHelper;
import androidx.lifecycle.Observer;
import com.platform.account.sign.login.adapter.AccountLoginComponentAdapter;
import com.garberex.appcompat.dialog.COUIAlertDialogBuilder;
import com.jalrovik.dispatch.CallbackDispatcher;
import com.platform.account.base.livedata.LiveEventBus;
import com.jalrovik.params.IntentParams;
import com.jalrovik.family.FamilyGuideFragment;
import com.jalrovik.family.FamilyMemberListHost;
import com.jalrovik.family.FamilyInviteMemberFragment;
import com.jalrovik.family.FamilyMemberListFragment;
import com.jalrovik.family.InviteSuccessFragment;
import com.platform.account.family.viewmodel.FamilyShareViewModel;
import com.jalrovik.familystate.FamilyInfoRequest;
import com.jalrovik.modify.ModifyFullNameFragment;
import com.jalrovik.identity.NetworkChecker;
import com.jalrovik.json.JsonHelper;
import com.platform.account.base.utils.ui.KeyboardUtils;
import com.jalrovik.thirdapi.AcKeyStore;
import com.jalrovik.location.LoadingDialog;
import com.jalrovik.lockscreen.AccessTokenObserver;
import com.jalrovik.log.Logger2;
import com.platform.account.sign.common.constant.LoginRegisterErrorConstants;
import com.jalrovik.signin.SignInViewModel;
import com.jalrovik.oauth.ThirdOauthManager;
import com.jalrovik.findphone2.OldTokenLiveDataProvider;
import com.jalrovik.signin.sms.PhoneOneKeyLoginFragment;
import com.platform.account.sign.login.fragment.AccountPwdLoginChildFragment;
import com.jalrovik.safedialog.VerifyDialogHelper;
import com.jalrovik.account.signin2.ScanConfirmFragment;
import com.platform.account.sign.common.fragment.AccountSecondLoginFragment;
import com.platform.account.sign.common.fragment.AccountBaseVerifyFragment;
import com.jalrovik.session.AccountSession;
import com.jalrovik.signin.sms.SmsInputFragment;
import com.jalrovik.statistics.StatisticsHelper;
import com.jalrovik.a.AcUserInfoSync;
import com.jalrovik.thirdauth.ThirdLoginFragment;
import com.jalrovik.thirdauth.ThirdBindFragment;
import com.jalrovik.trace2.TraceManager;
import com.jalrovik.account.callback.UserInfoDetailFragment;
import com.jalrovik.redpoint.RedPointManager;
import com.jalrovik.router.Router;
import com.jalrovik.common2.CommonUtils;
import com.oplus.account.R;
import com.platform.account.acwebview.api.WebViewLauncher;
import com.platform.account.api.ICoreProvider;
import com.platform.account.base.basic.Resource;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.base.data.AppInfo;
import com.platform.account.base.data.BizAppInfo;
import com.platform.account.base.exception.ComponentException;
import com.platform.account.db.biometric.AcBiometricDbManager;
import com.platform.account.db.biometric.tables.AcBiometricBindData;
import com.platform.account.db.record.table.AcLoginRecord;
import com.platform.account.db.userinfo.table.AcUserInfo;
import com.platform.account.family.data.request.FamilyShareGetFamilyMembers;
import com.platform.account.family.ui.AcFamilyMainActivity;
import com.platform.account.feedback.api.bean.AcFeedbackResponse;
import com.platform.account.open.GameCenterSwitchActivity;
import com.platform.account.security.ui.AcFingerprintLockscreenActivity;
import com.platform.account.settings.ui.AccountAppSettingActivity;
import com.platform.account.sign.boot.bean.BootNotifyResult;
import com.platform.account.sign.chain.sendvalidcode.bean.SendValidCodeType;
import com.platform.account.sign.common.activity.AccountSignInBaseActivity;
import com.platform.account.sign.common.bean.AccountLoginRegisterResult;
import com.platform.account.sign.common.bean.AccountLoginRegisterState;
import com.platform.account.sign.config.bean.LoginRegisterTypeConfig;
import com.platform.account.sign.config.bean.LoginRegisterTypeId;
import com.platform.account.sign.dialog.verifymethod.AccountOtherVerifyMethodPanelFragment;
import com.platform.account.sign.invalid.AcLoginTokenInvalidActivity;
import com.platform.account.signin.entity.AcLoginResult;
import com.platform.account.support.newnet.bean.AcNetResponse;
import com.platform.account.third.biometric.constans.BiometricContants;
import com.platform.account.trustdevice.api.bean.TrustDeviceCodeBean;
import com.platform.account.trustdevice.ui.AcTrustDeviceCodeFragment;
import com.platform.account.verify.verifysystembasic.data.VerifySDKBean;
import com.platform.usercenter.old.safe.SafeVerificationActivity2;
import com.platform.usercenter.old.safe.event.DialogValidateOperateEvent;
import com.platform.usercenter.old.safe.parser.SafeGetVerificationStatusProtocol;
import com.platform.usercenter.sdk.UCVerifyRequestEntity;
import com.platform.usercenter.sdk.UCVerifyResultEntity;
import com.platform.usercenter.support.eventbus.JSFinishAllEvent;
import com.platform.usercenter.support.js.JSCommondMethod;
import com.platform.usercenter.support.webview.UcLoadingWebActivity;
import com.platform.usercenter.webview.jsbridge.JsCallback;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * Single Observer whose behaviour is fixed at construction by caseId. Both fields are final, so
 * one instance always runs the same branch for every value it receives.
 */
public final class ResultDispatcher implements Observer {
    /**
     * Chooses the branch in onChanged. Ids 0 to 24 have their own cases; any other value falls to
     * the default branch, which drives the phone one-key login button.
     */
    public final int caseId;
    /**
     * The screen, view or callback the case acts on. It is cast on every emission, so its class
     * must match what the chosen case expects.
     */
    public final Object target;

    public ResultDispatcher(int caseId, Object target) {
        this.caseId = caseId;
        this.target = target;
    }

    /**
     * Runs on each emission. The switch casts obj and the target for this caseId, and every branch
     * returns after handling, so no two cases ever run for one value.
     */
    @Override
    public final void onChanged(Object obj) {
        // Holds the biometric ssoid in case 3, which only replaces it when a valid binding is
        // found. Case 23 uses it as the fallback when the intent action is null.
        String str = "";
        // Stays null unless case 5 resolves the core provider through the router.
        ICoreProvider iCoreProvider = null;
        Object obj2 = this.target;
        switch (this.caseId) {
            case 0:
                // Case 0 builds the trusted-device confirmation dialog from the emitted bean.
                TrustDeviceCodeBean trustDeviceCodeBean = (TrustDeviceCodeBean) obj;
                AcTrustDeviceCodeFragment acTrustDeviceCodeFragment = (AcTrustDeviceCodeFragment) obj2;
                Logger2.info("TrustDeviceCodeFragment", "getTrustDeviceCodeData");
                // A null bean is logged and ignored, and any dialog already on screen is left
                // showing.
                if (trustDeviceCodeBean == null) {
                    Logger2.error("TrustDeviceCodeFragment", "trustDeviceCodeData is null.");
                    return;
                }
                // Whatever dialog the fragment currently shows is dismissed first, so a new
                // emission never stacks a second dialog on top of the first.
                android.app.Dialog loadingDialog = acTrustDeviceCodeFragment.currentDialog;
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
                // Order matters: the dismiss flag wins over validity. An invalid bean returns
                // silently after the previous dialog has already been closed above.
                if (trustDeviceCodeBean.isDialogDismiss()) {
                    acTrustDeviceCodeFragment.handleDialogDismiss();
                    return;
                } else if (!trustDeviceCodeBean.isDataValid()) {
                    return;
                } else {
                    Logger2.info("TrustDeviceCodeFragment", "createTrustDeviceCodeConfirmDialog");
                    // Both buttons get listeners that carry the fragment and the bean. "Not
                    // allowed" is the negative button and "allowed" the positive one.
                    COUIAlertDialogBuilder alertDialogBuilder = new COUIAlertDialogBuilder(acTrustDeviceCodeFragment.requireContext());
                    alertDialogBuilder.setTitle(acTrustDeviceCodeFragment.getString(R.string.ac_string_trusted_device_code_account_operation_verify));
                    alertDialogBuilder.setMessage(trustDeviceCodeBean.getOperateTip());
                    alertDialogBuilder.setNegativeButton(acTrustDeviceCodeFragment.getString(R.string.ac_string_trusted_device_code_not_allowed), new ChangePasswordDialogListener(acTrustDeviceCodeFragment, trustDeviceCodeBean, 0));
                    alertDialogBuilder.setPositiveButton(acTrustDeviceCodeFragment.getString(R.string.ac_string_userinfo_trusted_device_allowed), new ShowCodeDialogListener(acTrustDeviceCodeFragment, trustDeviceCodeBean, 0));
                    // The dialog is not cancelable, so the user has to pick one of the two
                    // buttons.
                    alertDialogBuilder.setCancelable(false);
                    // The dismiss listener is attached to the builder under the "confirm" type
                    // before show() is called, so it takes effect on the dialog that show()
                    // returns.
                    acTrustDeviceCodeFragment.setDismissListener(trustDeviceCodeBean, alertDialogBuilder, "confirm");
                    // The shown dialog is stored so the next emission can dismiss it at the top of
                    // this case, and currentDialogType records that it is the confirm dialog.
                    acTrustDeviceCodeFragment.currentDialog = alertDialogBuilder.show();
                    acTrustDeviceCodeFragment.currentDialogType = "confirm";
                    return;
                }
            case 1:
                ((AccountBaseVerifyFragment) obj2).initValidType((LoginRegisterTypeConfig) obj);
                return;
            case 2:
                List list = (List) obj;
                AccountSecondLoginFragment secondLoginFragment = (AccountSecondLoginFragment) obj2;
                // Case 2 hands the list to the adapter even when it is null or empty, so stale
                // rows are cleared before the visibility check.
                AccountLoginComponentAdapter componentListAdapter = secondLoginFragment.mAdapter;
                componentListAdapter.setDataList(list);
                componentListAdapter.notifyDataSetChanged();
                // The list is shown only when it has at least one entry. Null and empty lists both
                // hide it and log a warning.
                if (list != null && list.size() != 0) {
                    secondLoginFragment.mRvComponentList.setVisibility(View.VISIBLE);
                    return;
                }
                Logger2.warn("AccountSecondLoginFragment", "setComponentListData typeConfigs is empty");
                secondLoginFragment.mRvComponentList.setVisibility(View.GONE);
                return;
            case 3:
                List observedList = (List) obj;
                // Case 3 ignores the emitted list and reads the view model's own LiveData values
                // instead.
                SignInViewModel signInViewModel = ((BiometricLoginFragment) obj2).biometricViewModel;
                // An existing selection is never overwritten, so a record the user already picked
                // survives later emissions.
                if (signInViewModel.selectLoginRecord.getValue() != null) {
                    Logger2.info("AcLoginRecordViewModel", "initBiometricLoginData selectLoginRecord is not null");
                    return;
                }
                List<AcLoginRecord> list2 = signInViewModel.loginRecordList.getValue();
                if (BaseHelper.isEmptyList(list2)) {
                    Logger2.info("AcLoginRecordViewModel", "initBiometricLoginData recordList is null or empty");
                    return;
                }
                // An ssoid is taken only when all three checks pass: the device supports
                // biometrics, a last "biometrics" bind record exists, and the keystore reports no
                // biometric change for that ssoid (15 is passed through as is). Otherwise str
                // keeps its initial value.
                Application application = signInViewModel.getApp();
                if (!BiometricValidateHelper.isBiometricSupported(application)) {
                    Logger2.warn("AcBiometricRepo", "getLastBiometricLoginSSOID isSupportBiometric false");
                } else {
                    AcBiometricBindData lastBindRecord = AcBiometricDbManager.getLastBindRecord("biometrics");
                    if (lastBindRecord == null) {
                        Logger2.warn("AcBiometricRepo", "getLastBiometricLoginSSOID getLastBindRecord null");
                    } else {
                        AcKeyStore acKeyStore = ThirdOauthManager.getInstance(application).getBiometricApi();
                        if (acKeyStore != null && acKeyStore.checkBiometricChange(lastBindRecord.getSsoid(), 15) == BiometricContants.BIOMETRIC_NOT_CHANGE) {
                            str = lastBindRecord.getSsoid();
                        }
                    }
                }
                // The first loop only tests whether any record carries the ssoid. If none does,
                // the case logs and leaves the selection unset.
                boolean z = false;
                for (AcLoginRecord acLoginRecord : list2) {
                    if (str.equals(acLoginRecord.getSsoid())) {
                        z = true;
                        break;
                    }
                }
                if (!z) {
                    CommonHelper.logInfo("initBiometricLoginData isExistBySsoid is false ", str, "AcLoginRecordViewModel");
                    return;
                }
                // The first matching record becomes the selection. Example: records with ssoids A
                // and B and a bound ssoid B select B's record.
                for (AcLoginRecord acLoginRecord2 : list2) {
                    if (str.equals(acLoginRecord2.getSsoid())) {
                        signInViewModel.selectLoginRecord.setValue(acLoginRecord2);
                        return;
                    }
                }
                return;
            case 4:
                // Case 4 maps dialog events from the safe-verification flow onto the container
                // activity.
                DialogValidateOperateEvent dialogValidateOperateEvent = (DialogValidateOperateEvent) obj;
                SafeVerificationActivity2 safeVerificationContainerActivity = (SafeVerificationActivity2) obj2;
                // A null event is ignored. The flags are checked in a fixed order (startRequest,
                // endRequest, reshowDialog, fail), and only the first one that is set is handled.
                if (dialogValidateOperateEvent != null) {
                    if (dialogValidateOperateEvent.startRequest) {
                        safeVerificationContainerActivity.showLoadingDialog(false);
                        return;
                    } else if (dialogValidateOperateEvent.endRequest) {
                        safeVerificationContainerActivity.hideLoadingDialog();
                        return;
                    } else if (dialogValidateOperateEvent.reshowDialog) {
                        // The event's tag is cast to the verification-status result the loading
                        // holder needs to show the dialog again.
                        safeVerificationContainerActivity.loadingHolder.reshowDialog(safeVerificationContainerActivity, (SafeGetVerificationStatusProtocol.GetSafeVerificationStatusResult) dialogValidateOperateEvent.reShowDialogTag);
                        return;
                    } else if (dialogValidateOperateEvent.fail) {
                        // The token-invalid and cancel reasons send localized messages. Any other
                        // reason is passed through as the failure message itself.
                        if ("VERIFY_RESULT_CODE_TOKEN_INVALID".equals(dialogValidateOperateEvent.failReson)) {
                            CommonUtils.sendTokenInvalidResult(safeVerificationContainerActivity.getString(R.string.ac_string_diff_uc_safe_verification_validate_result_token_invalid), safeVerificationContainerActivity.resultEntity, safeVerificationContainerActivity.messenger);
                        } else if ("VERIFY_RESULT_CODE_CANCEL".equals(dialogValidateOperateEvent.failReson)) {
                            CommonUtils.sendCancelResult(safeVerificationContainerActivity.getString(R.string.ac_string_diff_uc_safe_verification_validate_result_cancel), safeVerificationContainerActivity.resultEntity, safeVerificationContainerActivity.messenger);
                        } else {
                            CommonUtils.sendFailedResult(dialogValidateOperateEvent.failReson, safeVerificationContainerActivity.resultEntity, safeVerificationContainerActivity.messenger);
                        }
                        // Every fail event ends the activity after the result has been sent to the
                        // messenger.
                        safeVerificationContainerActivity.finishWithTransition();
                        return;
                    } else {
                        return;
                    }
                }
                return;
            case 5:
                // Case 5 reads the verify-SDK configuration for the fingerprint lock screen.
                Resource resource = (Resource) obj;
                AcFingerprintLockscreenActivity.FingerprintLockscreenFragment fingerprintLockscreenFragment = (AcFingerprintLockscreenActivity.FingerprintLockscreenFragment) obj2;
                // The whole resource is serialized to JSON for the log before its status is
                // checked.
                Logger2.info("AcFingerprintLockscreenActivity", "getVerifyInfo =  " + JsonHelper.toJson(resource));
                // A non-success status is ignored with no log. A successful resource with null
                // data also returns quietly.
                if (Resource.isSuccessed(resource.status)) {
                    Object data = resource.data;
                    if (data == null) {
                        return;
                    }
                    List<VerifySDKBean.ValidateInfo> list3 = ((VerifySDKBean.Response) data).getValidateSystemConfigList();
                    if (list3 != null && !list3.isEmpty()) {
                        // Only the first entry whose business name is "OPERATE-BIOMETRIC" is
                        // handled; the case returns right after it, so later matches are never
                        // seen.
                        for (VerifySDKBean.ValidateInfo validateInfo : list3) {
                            if ("OPERATE-BIOMETRIC".equals(validateInfo.getBusinessName())) {
                                // needsRefresh is set before the provider lookup, so it stays true
                                // even when the lookup fails below.
                                fingerprintLockscreenFragment.needsRefresh = true;
                                try {
                                    // A missing provider is turned into a ComponentException,
                                    // which is caught and logged at once. iCoreProvider then stays
                                    // null and the check below returns.
                                    Router.getInstance();
                                    IProvider provider = Router.getProvider(ICoreProvider.class);
                                    if (provider == null) {
                                        throw new ComponentException("ICoreProvider".concat("is not express"));
                                    }
                                    iCoreProvider = (ICoreProvider) provider;
                                } catch (ComponentException e) {
                                    Logger2.error("AcFingerprintLockscreenActivity", "getProvider IAccountProvider error " + e.getMessage());
                                }
                                if (iCoreProvider == null) {
                                    Logger2.error("AcFingerprintLockscreenActivity", "startVerifySDK provider is null");
                                    return;
                                }
                                // The access-token observer carries the fragment and the matched
                                // validate info. It is bound to the view lifecycle, so it stops
                                // receiving once the fragment's view is destroyed.
                                AccessTokenObserver accessTokenObserver = new AccessTokenObserver(0, fingerprintLockscreenFragment, validateInfo);
                                iCoreProvider.getLiveDataAccessToken().observe(fingerprintLockscreenFragment.getViewLifecycleOwner(), accessTokenObserver);
                                return;
                            }
                        }
                        return;
                    }
                    Logger2.error("AcFingerprintLockscreenActivity", "configList is null or is empty");
                    return;
                }
                return;
            case 6:
                // Case 6 passes the emitted JSON straight to the stored JS callback.
                JSCommondMethod.callbackToJs((JsCallback) obj2, (JSONObject) obj);
                return;
            case 7:
                AcNetResponse acNetResponse = (AcNetResponse) obj;
                AccountAppSettingActivity accountAppSettingActivity = (AccountAppSettingActivity) obj2;
                // Case 7 ignores null responses, failures and responses with null data, leaving
                // the help item and stored response as they were.
                if (acNetResponse == null || !acNetResponse.isSuccess() || acNetResponse.getData() == null) {
                    return;
                }
                AcFeedbackResponse acFeedbackResponse = (AcFeedbackResponse) acNetResponse.getData();
                // The feedback response is kept on the activity, and the help menu item's
                // visibility follows its display flag.
                accountAppSettingActivity.feedbackResponse = acFeedbackResponse;
                accountAppSettingActivity.helpMenuItem.setVisible(acFeedbackResponse.isDisplayEnable());
                return;
            case 8:
                AccountLoginRegisterState accountLoginRegisterState = (AccountLoginRegisterState) obj;
                ScanConfirmFragment scanConfirmFragment = (ScanConfirmFragment) obj2;
                // Case 8: isOneKeyLogin mirrors whether the login/register chain has started.
                scanConfirmFragment.isOneKeyLogin = accountLoginRegisterState.isStart();
                // 0 is View.VISIBLE, so the success state is refreshed only while the success
                // group is already showing.
                if (scanConfirmFragment.successGroup.getVisibility() == 0) {
                    scanConfirmFragment.showSuccessState(true);
                }
                // Only a finished state whose result is non-null and unsuccessful sends the user
                // back to scan login. A finished success or a null result does nothing here.
                if (accountLoginRegisterState.isFinish()) {
                    AccountLoginRegisterResult loginRegisterResult = accountLoginRegisterState.getLoginRegisterResult();
                    if (loginRegisterResult != null && !loginRegisterResult.isSuccess()) {
                        Logger2.info("AccountScanConfirmFragment", "loginRegisterResult fail");
                        scanConfirmFragment.returnToScanLogin();
                        return;
                    }
                    return;
                }
                return;
            case 9:
                JSFinishAllEvent jSFinishAllEvent = (JSFinishAllEvent) obj;
                UcLoadingWebActivity ucLoadingWebActivity = (UcLoadingWebActivity) obj2;
                // Case 9 closes the page only for finish-all events of type TYPE_UC_LOADING, and
                // only when a page stack exists. The stack is cleared before finish().
                if (ucLoadingWebActivity.pageStack != null && JSFinishAllEvent.TYPE_UC_LOADING.equals(jSFinishAllEvent.type)) {
                    ucLoadingWebActivity.pageStack.clear();
                    ucLoadingWebActivity.finish();
                    return;
                }
                return;
            case 10:
                AcUserInfo acUserInfo = (AcUserInfo) obj;
                ModifyFullNameFragment modifyFullNameFragment = (ModifyFullNameFragment) obj2;
                // Case 10 fills the full-name form. A null user info is only logged.
                if (acUserInfo != null) {
                    // Skipped when the fragment is detached, since getString and the view fields
                    // need an attached fragment.
                    if (modifyFullNameFragment.isAdded()) {
                        String firstName = acUserInfo.getFirstName();
                        String hint;
                        // A country of "CN", in any case, hides the last-name field and labels the
                        // first field as the real name. Any other country shows a last-name field
                        // limited to 50 characters and prefilled from the user info.
                        modifyFullNameFragment.isChinaRegion = "CN".equalsIgnoreCase(acUserInfo.getCountry());
                        if (modifyFullNameFragment.isChinaRegion) {
                            modifyFullNameFragment.lastNameLayout.setVisibility(View.GONE);
                            hint = modifyFullNameFragment.getString(R.string.ac_string_userinfo_activity_show_user_profile_usertab_real_name);
                        } else {
                            modifyFullNameFragment.lastNameLayout.setVisibility(View.VISIBLE);
                            String lastName = acUserInfo.getLastName();
                            modifyFullNameFragment.lastNameLayout.getEditText().setFilters(new InputFilter[]{new InputFilter.LengthFilter(50)});
                            hint = modifyFullNameFragment.getString(R.string.ac_string_userinfo_user_modify_fullname_hint_first_name);
                            modifyFullNameFragment.lastNameLayout.getEditText().setText(lastName);
                            modifyFullNameFragment.lastNameLayout.getEditText().setFastDeletable(true);
                            modifyFullNameFragment.lastNameLayout.getEditText().updateDeletableStatus(true);
                        }
                        // The first-name field is filled and focused in both layouts, with its
                        // hint chosen by the region branch above.
                        modifyFullNameFragment.firstNameLayout.getEditText().setText(firstName);
                        modifyFullNameFragment.firstNameLayout.getEditText().setTopHint(hint);
                        modifyFullNameFragment.firstNameLayout.getEditText().requestFocus();
                        modifyFullNameFragment.firstNameLayout.getEditText().setFastDeletable(true);
                        modifyFullNameFragment.firstNameLayout.getEditText().updateDeletableStatus(true);
                        return;
                    }
                    return;
                }
                Logger2.info("ModifyFullNameFragment", "load mUserExtraInfo error is null");
                return;
            case 11:
                // Case 11 hands the selected verify method string to the panel fragment's static
                // handler.
                AccountOtherVerifyMethodPanelFragment.onVerifyMethodSelected((AccountOtherVerifyMethodPanelFragment) obj2, (String) obj);
                return;
            case 12:
                // Case 12 delivers the boot-guide outcome either to the calling activity or to a
                // configured action.
                BootNotifyResult bootNotifyResult = (BootNotifyResult) obj;
                BootGuideBaseFragment bootGuideFragment = (BootGuideBaseFragment) obj2;
                // With no action configured, the result goes back through setResult as RESULT_OK
                // with the result's string form, and the activity finishes.
                if (TextUtils.isEmpty(bootGuideFragment.action)) {
                    Logger2.info("AcBootGuideBaseFragment", "notifyResult-----TextUtils.isEmpty(extraAction)");
                    Intent intent = new Intent();
                    intent.putExtra("notifyResult", bootNotifyResult.toString());
                    bootGuideFragment.requireActivity().setResult(Activity.RESULT_OK, intent);
                    bootGuideFragment.requireActivity().finish();
                    return;
                }
                // A scene transition is used only when both intent extras are true; if either is
                // false, a plain start is used.
                boolean booleanExtra = bootGuideFragment.requireActivity().getIntent().getBooleanExtra("is_need_transition", false);
                boolean booleanExtra2 = bootGuideFragment.requireActivity().getIntent().getBooleanExtra("is_need_exit_transition", false);
                Logger2.info("AcBootGuideBaseFragment", "notifyResult isNeedTransition " + booleanExtra + " isNeedExitTransition " + booleanExtra2);
                // On success the configured action in packageName is started with resultCode -1,
                // the value of Activity.RESULT_OK, and extraFrom "account".
                if (bootNotifyResult.getResult() == BootNotifyResult.RESULT_SUCCESS) {
                    Logger2.info("AcBootGuideBaseFragment", "notifyResult-------RESULT_OK");
                    Intent intent2 = new Intent();
                    intent2.setPackage(bootGuideFragment.packageName);
                    intent2.setAction(bootGuideFragment.action);
                    intent2.putExtra("resultCode", -1);
                    intent2.putExtra("extraFrom", "account");
                    // With the transition, the activity finishes after the transition instead of
                    // at once.
                    if (booleanExtra && booleanExtra2) {
                        bootGuideFragment.startActivity(intent2, ActivityOptions.makeSceneTransitionAnimation(bootGuideFragment.requireActivity()).toBundle());
                        bootGuideFragment.requireActivity().finishAfterTransition();
                        return;
                    } else {
                        bootGuideFragment.startActivity(intent2);
                        bootGuideFragment.requireActivity().finish();
                        return;
                    }
                }
                Logger2.info("AcBootGuideBaseFragment", "notifyResult-----RESULT_CODE_FAILURE");
                // Any non-success result starts the same action with resultCode 10001.
                Intent intent3 = new Intent();
                intent3.setPackage(bootGuideFragment.packageName);
                intent3.setAction(bootGuideFragment.action);
                intent3.putExtra("extraFrom", "account");
                intent3.putExtra("resultCode", 10001);
                if (booleanExtra && booleanExtra2) {
                    bootGuideFragment.startActivity(intent3, ActivityOptions.makeSceneTransitionAnimation(bootGuideFragment.requireActivity()).toBundle());
                } else {
                    bootGuideFragment.startActivity(intent3);
                }
                // After a failure the activity stays open unless the result message is exactly "JP
                // not support", which finishes it.
                if (!"JP not support".equals(bootNotifyResult.getResultMsg())) {
                    return;
                }
                bootGuideFragment.requireActivity().finish();
                return;
            case 13:
                // Case 13 prefills the password-login account field from a login record. A null
                // record changes nothing.
                AcLoginRecord acLoginRecord3 = (AcLoginRecord) obj;
                AccountPwdLoginChildFragment pwdLoginFragment = (AccountPwdLoginChildFragment) obj2;
                if (acLoginRecord3 != null) {
                    Logger2.info("AccountPwdLoginChildFragment", "initAccountStyleWithLoginRecord~~");
                    String accountIdMask = acLoginRecord3.getAccountIdMask();
                    // An email bind type gets the email hint and type 2. Every other bind type is
                    // treated as a phone number with type 4 and the record's country calling code.
                    if (LoginRegisterTypeId.EMAIL.getType().equals(acLoginRecord3.getBindType())) {
                        pwdLoginFragment.mInputAccount.setHint(pwdLoginFragment.getString(R.string.ac_string_input_email_hint));
                        pwdLoginFragment.mInputAccount.setAccountType(2);
                        pwdLoginFragment.mInputAccount.setInputText(accountIdMask);
                        AcUserInfoSync.updateAccessibility(pwdLoginFragment.mInputAccount, accountIdMask);
                    } else {
                        // The phone input's maximum length is set to the masked id's length, so
                        // the whole masked value fits.
                        pwdLoginFragment.mInputAccount.setMaxInputPhoneCount(accountIdMask.length());
                        pwdLoginFragment.mInputAccount.setAccountType(4);
                        pwdLoginFragment.mInputAccount.setCountryCallingCode(acLoginRecord3.getCountry());
                        pwdLoginFragment.mInputAccount.setInputText(accountIdMask);
                        pwdLoginFragment.mInputAccount.setHint(pwdLoginFragment.getString(R.string.ac_string_input_phone_hint));
                        // For phones the accessibility text is the calling code followed by the
                        // masked number; for emails it is the masked id alone.
                        AcUserInfoSync.updateAccessibility(pwdLoginFragment.mInputAccount, pwdLoginFragment.mInputAccount.getCountryCallingCode() + accountIdMask);
                    }
                    // Focus then moves to the password field and the soft keyboard is opened, so
                    // the user can type the password at once.
                    pwdLoginFragment.mInputPassword.getEditText().setFocusable(true);
                    pwdLoginFragment.mInputPassword.getEditText().requestFocus();
                    KeyboardUtils.showSoftInput(pwdLoginFragment.requireActivity());
                    return;
                }
                return;
            case 14:
                AcNetResponse acNetResponse2 = (AcNetResponse) obj;
                FamilyInviteMemberFragment familyInviteMemberFragment = (FamilyInviteMemberFragment) obj2;
                // Case 14 handles the family invite response. The response is read before any null
                // check.
                Logger2.info("AcFamilyInviteMemberFragment", "sendInvite code=" + acNetResponse2.getCode() + ",message=" + acNetResponse2.getErrorMessage());
                // The loading dialog is closed on every outcome, before success or failure is
                // known.
                androidx.appcompat.app.AlertDialog loadingDialog2 = familyInviteMemberFragment.dialog;
                if (loadingDialog2 != null) {
                    loadingDialog2.dismiss();
                }
                if (acNetResponse2.isSuccess()) {
                    // Success sends two log reports, the built send-invite event and a five-entry
                    // map, then switches the view model to the invite-success page.
                    BaseHelper.reportAccountLog(com.jalrovik.util.CommonUtils.buildSendInviteEvent("success", ""));
                    // Capacity 5 matches the five keys put below, and the map is reported through
                    // an unmodifiable wrapper.
                    HashMap hashMap = new HashMap(5);
                    hashMap.put("method_id", "send_done_statistics");
                    hashMap.put("log_tag", "104");
                    hashMap.put("event_id", "104001");
                    hashMap.put("result", "success");
                    hashMap.put("className", "AcFamilyInviteMemberFragment");
                    BaseHelper.reportAccountLog(Collections.unmodifiableMap(hashMap));
                    familyInviteMemberFragment.viewModel.setFragmentClass(InviteSuccessFragment.class);
                    return;
                }
                // Failure reports the code and message in the built event, then a second map with
                // method_id "fail_statistics".
                BaseHelper.reportAccountLog(com.jalrovik.util.CommonUtils.buildSendInviteEvent("fail", "errorCode " + acNetResponse2.getCode() + " msg " + acNetResponse2.getErrorMessage()));
                HashMap hashMap2 = new HashMap(5);
                hashMap2.put("method_id", "fail_statistics");
                hashMap2.put("log_tag", "104");
                hashMap2.put("event_id", "104001");
                hashMap2.put("result", "fail");
                hashMap2.put("className", "AcFamilyInviteMemberFragment");
                BaseHelper.reportAccountLog(Collections.unmodifiableMap(hashMap2));
                int code = acNetResponse2.getCode();
                String errorMessage = acNetResponse2.getErrorMessage();
                // Codes 1110801 and 1110802 both show the not-registered dialog. 1110801 uses the
                // account title and 1110802 the email title.
                if (1110801 == code || 1110802 == code) {
                    String string3 = 1110801 == code ? familyInviteMemberFragment.getString(R.string.ac_string_family_share_invite_dialog_not_regiser_account_tips) : familyInviteMemberFragment.getString(R.string.ac_string_family_share_invite_dialog_email_not_regiser_account_tips);
                    Context requireContext = familyInviteMemberFragment.requireContext();
                    COUIAlertDialogBuilder alertDialogBuilder2 = new COUIAlertDialogBuilder(requireContext);
                    alertDialogBuilder2.setTitle(string3);
                    alertDialogBuilder2.setMessage(R.string.ac_string_family_safe_validate_dialog_error_not_regiser_account_detail);
                    alertDialogBuilder2.setPositiveButton(R.string.ac_string_ui_know, null);
                    alertDialogBuilder2.show();
                    return;
                } else if (!TextUtils.isEmpty(errorMessage)) {
                    Context requireContext2 = familyInviteMemberFragment.requireContext();
                    COUIAlertDialogBuilder alertDialogBuilder3 = new COUIAlertDialogBuilder(requireContext2);
                    alertDialogBuilder3.setTitle(errorMessage);
                    alertDialogBuilder3.setPositiveButton(R.string.ac_string_ui_know, null);
                    alertDialogBuilder3.show();
                    return;
                } else {
                    return;
                }
            case 15:
                AcNetResponse acNetResponse3 = (AcNetResponse) obj;
                AcFamilyMainActivity acFamilyMainActivity = (AcFamilyMainActivity) obj2;
                // Case 15 routes the family main screen on the member query result. A failed query
                // is logged and shows the guide page.
                if (acNetResponse3.isSuccess()) {
                    // A non-empty member list is stored in the shared view model before the member
                    // list page is shown.
                    if (!BaseHelper.isEmptyList((List) acNetResponse3.getData())) {
                        FamilyShareViewModel acStateHolder = acFamilyMainActivity.viewModel;
                        acStateHolder.setMemberList((List) acNetResponse3.getData());
                        // isManager is set to true at the first member that is both the current
                        // user and a manager. This code only ever sets it true, never false.
                        for (FamilyShareGetFamilyMembers.FamilyMember member : acStateHolder.getMemberList()) {
                            if (member.myself && member.manager) {
                                acStateHolder.isManager = true;
                                break;
                            }
                        }
                        acFamilyMainActivity.showFragment(FamilyMemberListHost.FamilyMemberListFragment.class);
                        return;
                    }
                    // An empty or null list starts a family info request whose LiveData is
                    // observed by another dispatcher with case 22, bound to the activity's
                    // lifecycle.
                    Logger2.error("AcFamilyMainActivity", "queryMembers data is null or empty");
                    com.jalrovik.callback2.ResultDispatcher resultDispatcher = new com.jalrovik.callback2.ResultDispatcher(22, acFamilyMainActivity);
                    FamilyShareViewModel acStateHolder2 = acFamilyMainActivity.viewModel;
                    AcSourceInfo sourceInfo = acFamilyMainActivity.getSourceInfo();
                    new FamilyInfoRequest(acStateHolder2, sourceInfo).getLiveData().observe(acFamilyMainActivity, resultDispatcher);
                    return;
                }
                Logger2.error("AcFamilyMainActivity", "queryMembers code=" + acNetResponse3.getCode() + ",message=" + acNetResponse3.getErrorMessage());
                acFamilyMainActivity.showFragment(FamilyGuideFragment.class);
                return;
            case 16:
                AcNetResponse acNetResponse4 = (AcNetResponse) obj;
                FamilyMemberListFragment.FamilyMemberDetailFragment familyMemberDetailFragment = (FamilyMemberListFragment.FamilyMemberDetailFragment) obj2;
                // Case 16: the progress dialog is closed before the result is checked, so it also
                // closes on failure, which is only logged.
                familyMemberDetailFragment.dismissProgressDialog();
                Logger2.info("AcFamilyMemberFragment", "revokeInvite code=" + acNetResponse4.getCode() + ",message=" + acNetResponse4.getErrorMessage());
                if (acNetResponse4.isSuccess()) {
                    // On success the revoked member is removed from the view model's shared list
                    // before going back, so the previous page sees the updated list.
                    familyMemberDetailFragment.viewModel.getMemberList().remove(familyMemberDetailFragment.selectedMember);
                    familyMemberDetailFragment.requireActivity().onBackPressed();
                    return;
                }
                return;
            case 17:
                AcLoginResult acLoginResult = (AcLoginResult) obj;
                GameCenterSwitchActivity gameCenterSwitchActivity = (GameCenterSwitchActivity) obj2;
                // Case 17 starts the game-center switch after a successful login and closes the
                // activity otherwise.
                if (acLoginResult.isSuccess()) {
                    Logger2.info("GameCenterSwitchActivity", "login success");
                    gameCenterSwitchActivity.startSwitch();
                    return;
                }
                Logger2.info("GameCenterSwitchActivity", "login failed");
                gameCenterSwitchActivity.finish();
                return;
            case 18:
                String str3 = (String) obj;
                AcLoginTokenInvalidActivity acLoginTokenInvalidActivity = (AcLoginTokenInvalidActivity) obj2;
                // Case 18 opens a non-empty URL in the web view. A null or empty URL is only
                // logged, and the dialogs are dismissed in both cases.
                if (!TextUtils.isEmpty(str3)) {
                    WebViewLauncher.openUrl(acLoginTokenInvalidActivity, str3, null);
                } else {
                    Logger2.error("AcLoginTokenInvalidActivity", "getFreezeUrl is null");
                }
                acLoginTokenInvalidActivity.dismissDialogs();
                return;
            case 19:
                String str4 = (String) obj;
                ThirdBindFragment thirdBindFragment = (ThirdBindFragment) obj2;
                // Case 19: valueOf throws IllegalArgumentException for a string that is not a
                // SendValidCodeType constant name.
                switch (SendValidCodeType.valueOf(str4)) {
                    case VOICE:
                    case WHATSAPP:
                        // Voice and WhatsApp send the code with the type name, then close the
                        // bottom sheet tagged "AccountThirdBindFragment" if it is present.
                        thirdBindFragment.sendValidCode(str4);
                        Fragment panelFragment = thirdBindFragment.getChildFragmentManager().findFragmentByTag("AccountThirdBindFragment");
                        if (panelFragment instanceof com.garberex.appcompat.panel.COUIBottomSheetDialogFragment) {
                            ((com.garberex.appcompat.panel.COUIBottomSheetDialogFragment) panelFragment).dismiss();
                        }
                        break;
                    case INBOUND_SMS:
                        // Inbound SMS opens the SMS input page with the extend info, the entered
                        // phone number and the calling code. Any other type is ignored.
                        Bundle bundle = new Bundle();
                        bundle.putString("extra_check_extend_info", thirdBindFragment.extraCheckExtendInfo);
                        bundle.putString("EXTRA_PHONE_NUMBER_KEY", thirdBindFragment.accountInput.getInputText());
                        bundle.putString("EXTRA_CALLING_CODE_KEY", thirdBindFragment.accountInput.getCountryCallingCode());
                        ((AccountSignInBaseActivity) thirdBindFragment.requireActivity()).replaceFragment(SmsInputFragment.class, false, bundle);
                        break;
                    default:
                        break;
                }
                return;
            case 20:
                LoginRegisterTypeConfig loginRegisterTypeConfig = (LoginRegisterTypeConfig) obj;
                ThirdLoginFragment mainThirdLoginFragment = (ThirdLoginFragment) obj2;
                // Case 20 stores the text resource before refreshing the button, so
                // updateButtonText reads the new value.
                int mainThirdLoginText = loginRegisterTypeConfig.getMainThirdLoginText();
                int mainThirdLoginIcon = loginRegisterTypeConfig.getMainThirdLoginIcon();
                mainThirdLoginFragment.loginButtonTextRes = mainThirdLoginText;
                mainThirdLoginFragment.updateButtonText();
                Drawable drawable = null;
                // An icon id of 0 means no icon, and the null drawable clears any icon shown
                // before.
                if (mainThirdLoginIcon != 0) {
                    drawable = mainThirdLoginFragment.getResources().getDrawable(mainThirdLoginIcon);
                    // setCompoundDrawables draws nothing without bounds, so the icon is sized to a
                    // square of the 20dp dimension.
                    int dimensionPixelSize = mainThirdLoginFragment.getResources().getDimensionPixelSize(R.dimen.ac_dimen_common_20_dp);
                    drawable.setBounds(0, 0, dimensionPixelSize, dimensionPixelSize);
                }
                mainThirdLoginFragment.loginButton.setCompoundDrawables(drawable, null, null, null);
                return;
            case 21:
                AcUserInfo acUserInfo2 = (AcUserInfo) obj;
                UserInfoDetailFragment userInfoDetailFragment = (UserInfoDetailFragment) obj2;
                // Case 21 ignores a null user info apart from a warning.
                if (acUserInfo2 == null) {
                    Logger2.warn("AcUserInfoDetailFragment", "userProfileInfo is null");
                    return;
                }
                Logger2.warn("AcUserInfoDetailFragment", "mSettingGuildViewModel.queryLocal()~~~~");
                // Whether the red-point nodes were empty is captured before the refresh, and the
                // nodes are reported only in that case.
                boolean isEmptyList = BaseHelper.isEmptyList(RedPointManager.Holder.INSTANCE.redPointNodes);
                userInfoDetailFragment.userInfo = acUserInfo2;
                userInfoDetailFragment.refreshRedPoint();
                if (isEmptyList) {
                    userInfoDetailFragment.reportRedPointNodes();
                    return;
                }
                return;
            case 22:
                LoginRegisterTypeConfig loginRegisterTypeConfig2 = (LoginRegisterTypeConfig) obj;
                // Case 22 hides the target TextView only for the FIND_PHONE config id; other ids
                // leave its visibility alone.
                if (LoginRegisterTypeId.FIND_PHONE.getType().equals(loginRegisterTypeConfig2.getId())) {
                    ((TextView) obj2).setVisibility(View.GONE);
                    return;
                }
                return;
            case 23:
                // Case 23 starts the safe-verification activity. A true value runs the full check,
                // and false ends with a cancel result.
                Boolean bool = (Boolean) obj;
                SafeVerificationActivity2 safeVerificationActivity2 = (SafeVerificationActivity2) obj2;
                if (bool.booleanValue()) {
                    Logger2.info("SafeVerificationActivity2", "checkSupportNewVerifySdk false start old check");
                    // The result defaults to a cancel entity, so any reply sent before the fields
                    // below are filled reports cancel with empty request code and operate key.
                    safeVerificationActivity2.resultEntity = new UCVerifyResultEntity("", "", false, safeVerificationActivity2.getString(R.string.ac_string_diff_uc_safe_verification_validate_result_cancel), "", "VERIFY_RESULT_CODE_CANCEL");
                    try {
                        // A failing intent read is swallowed, leaving requestEntity as it was
                        // before; the null checks below then catch a missing request.
                        safeVerificationActivity2.requestEntity = (UCVerifyRequestEntity) safeVerificationActivity2.getIntent().getParcelableExtra("KEY_REQUEST_INTENT_EXTRA_VERIFY_REQUEST");
                    } catch (Exception unused) {
                    }
                    // The request needs a messenger and non-empty operateKey and requestCode.
                    // Without any of them the activity reports "-323043", sends a failed result
                    // and finishes.
                    if (safeVerificationActivity2.requestEntity != null && safeVerificationActivity2.requestEntity.messenger != null && !TextUtils.isEmpty(safeVerificationActivity2.requestEntity.operateKey) && !TextUtils.isEmpty(safeVerificationActivity2.requestEntity.requestCode)) {
                        UCVerifyRequestEntity uCVerifyRequestEntity = safeVerificationActivity2.requestEntity;
                        BaseHelper.reportAccountLog(CommonUtils.buildSafeVerificationInitLog(uCVerifyRequestEntity.operateKey, uCVerifyRequestEntity.requestCode));
                        AppInfo fromJson = null;
                        try {
                            fromJson = AppInfo.fromJson(safeVerificationActivity2.getIntent().getStringExtra(IntentParams.Keys.APP_INFO));
                        } catch (Exception unused2) {
                        }
                        // Source info is set only when the APP_INFO extra parses; the app key is
                        // built from its package name and app version.
                        if (fromJson != null) {
                            safeVerificationActivity2.setSourceInfo(new AcSourceInfo(new BizAppInfo(fromJson.getPackageName(), AccountSession.buildAppKey(safeVerificationActivity2, fromJson.getPackageName(), String.valueOf(fromJson.appVersion)), "", "", "")));
                        }
                        // Copying the messenger and the request ids into the result entity routes
                        // every later reply to the caller that made the request.
                        safeVerificationActivity2.messenger = safeVerificationActivity2.requestEntity.messenger;
                        safeVerificationActivity2.resultEntity.requestCode = safeVerificationActivity2.requestEntity.requestCode;
                        safeVerificationActivity2.resultEntity.operateKey = safeVerificationActivity2.requestEntity.operateKey;
                        safeVerificationActivity2.loadingHolder = new VerifyDialogHelper();
                        // With no network the activity reports "-323044", replies with the
                        // connection error and finishes, without showing the loading dialog.
                        if (!NetworkChecker.isNetworkAvailable(safeVerificationActivity2)) {
                            safeVerificationActivity2.reportExit("fail", "-323044", "net not pass");
                            CommonUtils.sendFailedResult(safeVerificationActivity2.getString(R.string.ac_string_ui_error_connect), safeVerificationActivity2.resultEntity, safeVerificationActivity2.messenger);
                            safeVerificationActivity2.finishWithTransition();
                        } else {
                            safeVerificationActivity2.showLoadingDialog(false);
                            // The old-token LiveData is observed through a ResultCallback with
                            // case 6 that wraps a CallbackDispatcher with case 29, both holding
                            // the activity.
                            CallbackDispatcher callbackDispatcher = new CallbackDispatcher(29, safeVerificationActivity2);
                            OldTokenLiveDataProvider.getOldTokenLiveData().observe(safeVerificationActivity2, new com.jalrovik.callback2.ResultCallback(6, safeVerificationActivity2, callbackDispatcher));
                            try {
                                // The entrance trace is sent only when the account name differs
                                // from this package. A trace failure is logged and does not stop
                                // the flow.
                                String callingPackage = AccountUtils.getAccountName(safeVerificationActivity2);
                                if (!callingPackage.equalsIgnoreCase(safeVerificationActivity2.getPackageName())) {
                                    TraceManager traceManager = TraceManager.Holder.INSTANCE;
                                    AcSourceInfo traceSourceInfo = safeVerificationActivity2.getSourceInfo();
                                    String action = safeVerificationActivity2.getIntent().getAction();
                                    // The intent action falls back to str when it is null,
                                    // followed by ",pkg=" and the account name.
                                    traceManager.reportEvent(traceSourceInfo, null, com.jalrovik.utils.CommonUtils.entranceViewEvent("SafeVerificationActivity2", (action != null ? action : str) + ",pkg=" + callingPackage));
                                }
                            } catch (Exception unused3) {
                                Logger2.error("SafeVerificationActivity2", "entrance trace failed");
                            }
                        }
                    } else {
                        safeVerificationActivity2.reportExit("fail", "-323043", "params not pass");
                        CommonUtils.sendFailedResult("传入参数异常", safeVerificationActivity2.resultEntity, safeVerificationActivity2.messenger);
                        safeVerificationActivity2.finishWithTransition();
                    }
                    // Both event-bus observers are registered in the true branch whatever the
                    // parameter and network checks decided above, and both are bound to the
                    // activity's lifecycle.
                    LiveEventBus eventBus = LiveEventBus.get();
                    eventBus.with("DialogValidateOperateEvent").observe(safeVerificationActivity2, new com.jalrovik.callback4.ResultDispatcher(22, safeVerificationActivity2));
                    eventBus.with("DialogValidateResultEvent").observe(safeVerificationActivity2, new DispatchObserver(21, safeVerificationActivity2));
                    return;
                }
                try {
                    safeVerificationActivity2.resultEntity = new UCVerifyResultEntity("", "", false, safeVerificationActivity2.getString(R.string.ac_string_diff_uc_safe_verification_validate_result_cancel), "", "VERIFY_RESULT_CODE_CANCEL");
                    try {
                        safeVerificationActivity2.requestEntity = (UCVerifyRequestEntity) safeVerificationActivity2.getIntent().getParcelableExtra("KEY_REQUEST_INTENT_EXTRA_VERIFY_REQUEST");
                    } catch (Exception unused4) {
                    }
                    // On false the activity reports "-323041", sends a cancel result with an empty
                    // message and finishes. Any exception in these steps is printed and does not
                    // block the finish.
                    safeVerificationActivity2.reportExit("fail", "-323041", "cta not pass");
                    CommonUtils.sendCancelResult("", safeVerificationActivity2.resultEntity, safeVerificationActivity2.messenger);
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
                safeVerificationActivity2.finishWithTransition();
                return;
            case 24:
                // Library internal: androidx.biometric.BiometricFragment and its package-private view model, left out; see README.
                return;
            default:
                AccountLoginRegisterState accountLoginRegisterState2 = (AccountLoginRegisterState) obj;
                PhoneOneKeyLoginFragment phoneOneKeyLoginFragment = (PhoneOneKeyLoginFragment) obj2;
                // The default branch shows the in-progress text while the one-key login chain has
                // started, and the idle label otherwise.
                if (accountLoginRegisterState2.isStart()) {
                    phoneOneKeyLoginFragment.loginButton.setText(R.string.ac_string_ui_onekey_login_dialog_ing);
                } else {
                    phoneOneKeyLoginFragment.loginButton.setText(R.string.ac_string_ui_onekey_login_location_telphone);
                }
                // A finished chain whose inner error code equals ONE_KEY_LOGIN_FALLBACK's falls
                // back to the SMS input page, passing the SIM card and true to replaceFragment.
                if (accountLoginRegisterState2.isFinish() && accountLoginRegisterState2.getLoginRegisterResult().getLoginRegisterChainError().getInnerErrorCode() == LoginRegisterErrorConstants.ONE_KEY_LOGIN_FALLBACK.getInnerErrorCode()) {
                    Bundle bundle2 = new Bundle();
                    bundle2.putParcelable("extra_sim_card", phoneOneKeyLoginFragment.simCard);
                    ((AccountSignInBaseActivity) phoneOneKeyLoginFragment.requireActivity()).replaceFragment(SmsInputFragment.class, true, bundle2);
                    return;
                }
                return;
        }
    }
}
