/*
 * Turns LiveData emissions from many account screens into updates on those screens, so one
 * Observer class can serve them all. A caller builds a dispatcher with a kind number and the
 * screen, activity or view model it belongs to, then registers it on a LiveData. Each onChanged
 * call casts the emitted value and the target to the types that kind expects, then changes the
 * target's views, LiveData, dialogs, navigation or trace events. Nothing is stored beyond the two
 * final fields, so repeated emissions are handled independently, and a target of the wrong type
 * for its kind fails with ClassCastException when that case casts it.
 */
package com.jalrovik.camera;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.core.util.Pair;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.preference.Preference;
import androidx.preference.PreferenceGroup;

import com.garberex.appcompat.preference.COUIBottomPreference;
import com.garberex.appcompat.preference.COUIPreferenceCategory;
import com.jalrovik.compat.CallbackAdapter;
import com.garberex.appcompat.dialog.COUIAlertDialogBuilder;
import com.jalrovik.app.AppCommon;
import com.jalrovik.account.callback.AvatarResultCallback;
import com.jalrovik.account.callback.UserCenterFragment;
import com.jalrovik.account.signin.action.BiometricLoginFragment;
import com.platform.account.base.constant.CodeConstant;
import com.platform.account.sign.BiometricLoginTrace;
import com.jalrovik.bootguide.BootGuideBaseFragment;
import com.jalrovik.bootnotify.BootNotifyViewModel;
import com.jalrovik.webview.JsResultCancelListener;
import com.platform.account.sign.common.constant.LoginRegisterErrorConstants;
import com.jalrovik.common.AuthCallbackHelper;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import com.jalrovik.darkmode.NightModeUtils;
import androidx.appcompat.app.AlertDialog;
import com.jalrovik.viewmodel.AccountFeatureManageViewModel;
import com.jalrovik.viewmodel.FeatureSupportLiveData;
import com.jalrovik.misc.AppHelper;
import com.jalrovik.util.JsonUtils;
import com.jalrovik.log.Logger2;
import com.jalrovik.lockscreen.WebBizCallback;
import com.jalrovik.loginregister3.BaseLoginRegisterFragment;
import com.jalrovik.loginregister2.LoginRegisterViewModel;
import com.jalrovik.signin.sms.PhoneOneKeyLoginFragment;
import com.jalrovik.logout.dialog.ProtectAccountDialogFragment;
import com.jalrovik.account.util.AccountUtils;
import com.jalrovik.userinfo.SafeInsideAdapter;
import com.jalrovik.account.signin2.ScanConfirmFragment;
import com.platform.usercenter.webview.FragmentSecurityWebViewLoading;
import com.jalrovik.loginform.AccountInputFragment;
import com.jalrovik.toast.ToastHelper;
import com.jalrovik.tokeninvalid.TokenInvalidDialogClickListener;
import com.jalrovik.trace2.TraceManager;
import com.jalrovik.viewmodel.UserCenterViewModel;
import com.jalrovik.verify.SafeVerifyActivityDelegate;
import com.oplus.account.R;
import com.platform.account.acwebview.activity.AccountWebViewActivity;
import com.platform.account.acwebview.api.WebViewLauncher;
import com.platform.account.base.basic.Resource;
import com.platform.account.base.basic.Status;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.support.eventbus.JSFinishEvent;
import com.platform.account.base.widget.AccountCardSingleInputView;
import com.platform.account.base.widget.COUIEmptyStatusPage;
import com.platform.account.db.record.table.AcLoginRecord;
import com.platform.account.db.token.AcTokenDbManager;
import com.platform.account.db.token.table.AcPrimaryTokenInfo;
import com.platform.account.db.userinfo.table.AcUserInfo;
import com.platform.account.family.ui.AcFamilyMainActivity;
import com.platform.account.security.bean.TrustedDeviceCode;
import com.platform.account.security.ui.AcLoggedDeviceAuthActivity;
import com.platform.account.security.ui.AcLoginRecordDetailActivity;
import com.platform.account.settings.ui.AccountFeatureManageActivity;
import com.platform.account.settings.ui.AccountOpenSourceActivity;
import com.platform.account.settings.widget.AccountOpenSourcePreference;
import com.platform.account.sign.boot.bean.BootNotifyResult;
import com.platform.account.sign.common.constant.LoginRegisterChainError;
import com.platform.account.sign.config.bean.LoginRegisterTitleInfo;
import com.platform.account.sign.config.bean.LoginRegisterTypeConfig;
import com.platform.account.sign.config.bean.LoginRegisterTypeId;
import com.platform.account.sign.config.bean.LoginUserInfoResponse;
import com.platform.account.sign.invalid.AcLoginTokenInvalidActivity;
import com.platform.account.sign.login.phoneonekey.bean.PhoneSimCardBean;
import com.platform.account.signin.entity.AcLoginResult;
import com.platform.account.support.newnet.bean.AcNetResponse;
import com.platform.account.support.newnet.bean.TokenStatusBean;
import com.platform.account.token.manager.AcTokenManager;
import com.platform.account.userinfo.ui.AcUserCenterActivity;
import com.platform.account.userinfo.ui.AcUserSettingSafeInsideActivity;
import com.platform.account.userinfo.verification.UserVerificationDialogActivity;
import com.platform.account.webview.activity.BaseWebViewActivity;
import com.platform.usercenter.support.eventbus.JSClientTitleEvent;
import com.platform.usercenter.support.webview.UcLoadingWebActivity;
import com.platform.usercenter.support.webview.WebviewPanelFragment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Observer shared by many screens; {@code kind} selects which handler receives the observed value
 * and {@code target} is the object that handler works on.
 */
public final class ResultDispatcher implements Observer {
    /**
     * Picks the branch of onChanged; kinds 0 to 22 have their own cases and any other value runs
     * the default branch, which expects an account-protection network response.
     */
    public final int kind;
    /**
     * The object the chosen branch works on, cast per kind, for example a fragment, an activity, a
     * view model or a Context; it is held for as long as the dispatcher is registered.
     */
    public final Object target;

    /**
     * Neither argument is checked here; a wrong kind/target pairing only shows up when onChanged
     * runs and casts the target.
     */
    public ResultDispatcher(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        // Only the default branch reads this; it stays "fail" unless the response reports success,
        // and it becomes the "result_id" trace value.
        String str = "fail";
        // Only case 8 uses this; it stays null when the mediator has no value yet, so the new pair
        // then carries a null config.
        LoginRegisterTypeConfig loginRegisterTypeConfig = null;
        Object obj2 = this.target;
        switch (this.kind) {
            // Hands the raw emitted value to the target's run method without inspecting it.
            case 0:
                ((ResultRelay.ActionHandler) obj2).run(obj);
                return;
            case 1:
                final AcLoginRecord acLoginRecord = (AcLoginRecord) obj;
                final BiometricLoginFragment biometricLoginFragment = (BiometricLoginFragment) obj2;
                biometricLoginFragment.getClass();
                // Ignores null records and any record whose bind type is not the biometric type,
                // leaving the screen as it was.
                if (acLoginRecord == null || !LoginRegisterTypeId.BIOMETRIC.getType().equals(acLoginRecord.getBindType())) {
                    return;
                }
                final String userNameMask = acLoginRecord.getUserNameMask();
                final String avatarUrl = acLoginRecord.getAvatarUrl();
                biometricLoginFragment.userNameView.setText(userNameMask);
                // An empty avatar URL uses the default circle avatar directly; otherwise Glide
                // loads the URL and falls back to the same drawable while loading and on error.
                if (TextUtils.isEmpty(avatarUrl)) {
                    biometricLoginFragment.avatarView.setImageResource(R.drawable.uc_default_avatar_circle);
                } else {
                    com.bumptech.glide.Glide.with(biometricLoginFragment).load(avatarUrl).error(R.drawable.uc_default_avatar_circle).placeholder(R.drawable.uc_default_avatar_circle).into(biometricLoginFragment.avatarView);
                }
                // An empty masked user name counts as a failed record load: a "fail" trace event
                // is sent and the failure state is shown instead of the account views.
                if (TextUtils.isEmpty(userNameMask)) {
                    TraceManager.Holder.INSTANCE.reportEvent(biometricLoginFragment.getSourceInfo(), null, BiometricLoginTrace.bioRecordListResponse("fail"));
                    biometricLoginFragment.showLoadFailed();
                    return;
                }
                // A usable name reports "success", hides the loading state and the status
                // animation, and shows the name and the switch-account control.
                TraceManager.Holder.INSTANCE.reportEvent(biometricLoginFragment.getSourceInfo(), null, BiometricLoginTrace.bioRecordListResponse("success"));
                biometricLoginFragment.loadStateView.setVisibility(View.GONE);
                biometricLoginFragment.statusAnimView.playAnimation();
                biometricLoginFragment.statusAnimView.setVisibility(View.GONE);
                biometricLoginFragment.userNameView.setVisibility(View.VISIBLE);
                biometricLoginFragment.switchAccountView.setVisibility(View.VISIBLE);
                return;
            case 2:
                // A SUCCESS resource carries the URL to open in its data; any other status shows
                // the resource's message as a toast.
                final Resource resource = (Resource) obj;
                boolean equals = Status.SUCCESS.equals(resource.status);
                Context context = (Context) obj2;
                if (equals) {
                    WebViewLauncher.openUrl(context, (String) resource.data, null);
                    return;
                } else {
                    ToastHelper.showToastMessage(context, resource.message);
                    return;
                }
            case 3:
                AcNetResponse<TrustedDeviceCode, Object> acNetResponse = (AcNetResponse) obj;
                final AcLoggedDeviceAuthActivity acLoggedDeviceAuthActivity = (AcLoggedDeviceAuthActivity) obj2;
                // The loading dialog is dismissed and cleared before the response is inspected, so
                // it closes on success and on failure alike.
                AlertDialog loadingDialog = acLoggedDeviceAuthActivity.loadingDialog;
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                    acLoggedDeviceAuthActivity.loadingDialog = null;
                }
                // All three outcomes below open UserVerificationDialogActivity; only a successful
                // response with a non-empty validate code passes extras to it.
                if (acNetResponse.isSuccess()) {
                    TrustedDeviceCode data = acNetResponse.getData();
                    Logger2.info("AcLoggedDeviceAuthActivity", "isSucceed json=" + JsonUtils.toJson(data));
                    // A successful response with no data or an empty validate code still opens the
                    // verification screen, just without extras.
                    if (data == null || TextUtils.isEmpty(data.getValidateCode())) {
                        acLoggedDeviceAuthActivity.startActivity(new Intent(acLoggedDeviceAuthActivity, UserVerificationDialogActivity.class));
                        return;
                    }
                    // Passes the validate code, device name and validation business type under the
                    // extra keys the verification screen reads.
                    Intent intent = new Intent(acLoggedDeviceAuthActivity, UserVerificationDialogActivity.class);
                    intent.putExtra("EXTRA_VALIDATECODE", data.getValidateCode());
                    intent.putExtra("EXTRA_DEVICENAME", data.getDeviceName());
                    intent.putExtra("EXTRA_VALEDATE_TYPE", data.getValidateBusinessType());
                    acLoggedDeviceAuthActivity.startActivity(intent);
                    return;
                }
                // A failed request logs its code and opens the verification screen with no extras,
                // as the empty-code path does.
                Logger2.error("AcLoggedDeviceAuthActivity", "isError code=" + acNetResponse.getCode());
                acLoggedDeviceAuthActivity.startActivity(new Intent(acLoggedDeviceAuthActivity, UserVerificationDialogActivity.class));
                return;
            case 4:
                String str2 = (String) obj;
                final AcLoginRecordDetailActivity acLoginRecordDetailActivity = (AcLoginRecordDetailActivity) obj2;
                acLoginRecordDetailActivity.getClass();
                // An empty or null URL is ignored, so no web page is launched.
                if (TextUtils.isEmpty(str2)) {
                    return;
                }
                // Opens the URL in a web view for a result; the WebBizCallback built on this
                // activity receives that result.
                WebViewLauncher.startForResult(acLoginRecordDetailActivity, str2, new WebBizCallback(acLoginRecordDetailActivity));
                return;
            case 5:
                List list = (List) obj;
                final AccountFeatureManageActivity.AccountFeatureManageFragment featureManageFragment = (AccountFeatureManageActivity.AccountFeatureManageFragment) obj2;
                // Replaces the fragment's remote feature list wholesale with the emitted list
                // before the features are reloaded from it.
                CopyOnWriteArrayList copyOnWriteArrayList = featureManageFragment.remoteFeatures;
                copyOnWriteArrayList.clear();
                copyOnWriteArrayList.addAll(list);
                // Reloads only after the list has been replaced, so the reload sees the new remote
                // features.
                featureManageFragment.reloadFeatures();
                AccountFeatureManageViewModel accountFeatureManageViewModel = featureManageFragment.viewModel;
                Context requireContext = featureManageFragment.requireContext();
                accountFeatureManageViewModel.getClass();
                Logger2.info("AccountFeatureManageViewModel", "getRemoteFeatures");
                // Starts a feature-support query tied to the fragment's view lifecycle; its
                // observer is the ResultDispatcher class in the callback2 package, so kind 11
                // there is not case 11 of this class.
                new FeatureSupportLiveData(accountFeatureManageViewModel, requireContext).observe(featureManageFragment.getViewLifecycleOwner(), new com.jalrovik.callback2.ResultDispatcher(11, featureManageFragment));
                return;
            case 6:
                String str3 = (String) obj;
                AccountOpenSourceActivity.AccountOpenSourceFragment openSourceFragment = (AccountOpenSourceActivity.AccountOpenSourceFragment) obj2;
                openSourceFragment.getClass();
                // Empty or null open-source text is logged and nothing is added to the preference
                // screen.
                if (TextUtils.isEmpty(str3)) {
                    Logger2.error("AccountOpenSourceActivity", "getOpenSourceContent data is null or empty");
                    return;
                }
                // A category holding one open-source preference, whose summary is the emitted
                // text, is appended to the screen, followed by a bottom preference; nothing
                // already on the screen is removed.
                PreferenceGroup cOUIPreferenceCategory = new COUIPreferenceCategory(openSourceFragment.requireContext(), null);
                openSourceFragment.getPreferenceScreen().addPreference(cOUIPreferenceCategory);
                Preference accountOpenSourcePreference = new AccountOpenSourcePreference(openSourceFragment.requireContext(), null);
                accountOpenSourcePreference.setLayoutResource(R.layout.ac_layout_preference_settings_open_source);
                accountOpenSourcePreference.setSummary(str3);
                cOUIPreferenceCategory.addPreference(accountOpenSourcePreference);
                openSourceFragment.getPreferenceScreen().addPreference(new COUIBottomPreference(openSourceFragment.requireContext(), null));
                return;
            case 7:
                final LoginRegisterTitleInfo acLoginRegisterTitleInfo = (LoginRegisterTitleInfo) obj;
                final ScanConfirmFragment scanConfirmFragment = (ScanConfirmFragment) obj2;
                // A null title info changes nothing on the scan-confirm screen.
                if (acLoginRegisterTitleInfo == null) {
                    scanConfirmFragment.getClass();
                    return;
                }
                scanConfirmFragment.accountDescText.setText(acLoginRegisterTitleInfo.getDescTextRes());
                // In night mode the blank brand URL is used, otherwise the normal brand URL; for
                // example, night mode with an empty blank URL falls through to the text logo even
                // if a normal brand URL exists.
                String blankBrandUrl = NightModeUtils.isNightMode(scanConfirmFragment.requireContext()) ? acLoginRegisterTitleInfo.getBlankBrandUrl() : acLoginRegisterTitleInfo.getBrandUrl();
                // With a URL, the text logo is hidden and Glide loads the image into the brand
                // logo view.
                if (!TextUtils.isEmpty(blankBrandUrl)) {
                    scanConfirmFragment.brandLogoDefaultText.setVisibility(View.GONE);
                    scanConfirmFragment.brandLogoImage.setVisibility(View.VISIBLE);
                    com.bumptech.glide.Glide.with(scanConfirmFragment).load(blankBrandUrl).into(scanConfirmFragment.brandLogoImage);
                    return;
                }
                // Without a URL, the brand text resource is shown and the image view is hidden.
                scanConfirmFragment.brandLogoDefaultText.setText(acLoginRegisterTitleInfo.getBrandTextRes());
                scanConfirmFragment.brandLogoDefaultText.setVisibility(View.VISIBLE);
                scanConfirmFragment.brandLogoImage.setVisibility(View.GONE);
                return;
            case 8:
                LoginUserInfoResponse loginUserInfoResponse = (LoginUserInfoResponse) obj;
                // typeAndUserInfo holds a pair of type config and user info; this branch replaces
                // only the user-info half.
                MediatorLiveData typeAndUserInfo = ((LoginRegisterViewModel) obj2).typeAndUserInfo;
                // Keeps the current type config when a pair already exists, so a user-info update
                // does not wipe it.
                if (typeAndUserInfo.getValue() != null) {
                    loginRegisterTypeConfig = (LoginRegisterTypeConfig) ((Pair) typeAndUserInfo.getValue()).first;
                }
                // Setting a new pair notifies observers of the mediator even when the config part
                // is unchanged or null.
                typeAndUserInfo.setValue(new Pair<>(loginRegisterTypeConfig, loginUserInfoResponse));
                return;
            case 9:
                final JSFinishEvent jSFinishEvent = (JSFinishEvent) obj;
                MutableLiveData<Boolean> mutableLiveData = UcLoadingWebActivity.loadingLiveData;
                ((UcLoadingWebActivity) obj2).handleFinishEvent(jSFinishEvent);
                return;
            case 10:
                // Passes the fragment and the title event to the fragment's static title handler.
                WebviewPanelFragment.handleTitleEvent((WebviewPanelFragment) obj2, (JSClientTitleEvent) obj);
                return;
            case 11:
                final BootNotifyViewModel.AccountDataWrapper accountDataWrapper = (BootNotifyViewModel.AccountDataWrapper) obj;
                BootGuideBaseFragment bootGuideBaseFragment = (BootGuideBaseFragment) obj2;
                bootGuideBaseFragment.getClass();
                // A wrapper without account data posts a failure result; otherwise the account
                // data is wrapped as a success result, both through bootNotifyLiveData.
                if (accountDataWrapper.accountData == null) {
                    Logger2.info("AcBootGuideBaseFragment", "accountData is null ");
                    BootNotifyResult fail = BootNotifyResult.fail("account data null");
                    bootGuideBaseFragment.viewModel.bootNotifyLiveData.setValue(fail);
                    return;
                }
                Logger2.info("AcBootGuideBaseFragment", "notifyResult success cloud is not need");
                BootNotifyResult success = BootNotifyResult.success(accountDataWrapper.accountData);
                bootGuideBaseFragment.viewModel.bootNotifyLiveData.setValue(success);
                return;
            case 12:
                final JSFinishEvent jSFinishEvent2 = (JSFinishEvent) obj;
                FragmentSecurityWebViewLoading innerBrowserFragment = (FragmentSecurityWebViewLoading) obj2;
                // Without an attached activity there is nobody to report to, so the event is only
                // logged.
                if (innerBrowserFragment.getActivity() == null) {
                    Logger2.error("FragmentSecurityWebViewLoading", "getActivity() == null");
                    return;
                } else if (!(innerBrowserFragment.getActivity() instanceof SafeVerifyActivityDelegate)) {
                    Logger2.error("FragmentSecurityWebViewLoading", "!(getActivity() instanceof  IVerificationResultCallback))");
                    innerBrowserFragment.getActivity().finish();
                    return;
                } else {
                    final SafeVerifyActivityDelegate safeVerifyActivityDelegate = (SafeVerifyActivityDelegate) innerBrowserFragment.getActivity();
                    // The event is ignored as a cancel when it is null, was raised for another web
                    // view (its subscribe hash differs from this web view's hashCode) or the
                    // fragment is no longer added.
                    if (jSFinishEvent2 == null || jSFinishEvent2.subscribeHash != innerBrowserFragment.getWebView().hashCode() || !innerBrowserFragment.isAdded() || safeVerifyActivityDelegate == null) {
                        if (safeVerifyActivityDelegate != null) {
                            safeVerifyActivityDelegate.onVerifyResult(null, "VERIFY_RESULT_CODE_CANCEL", false);
                            return;
                        }
                        return;
                    } else if (!jSFinishEvent2.needResult) {
                        safeVerifyActivityDelegate.onVerifyResult(null, "VERIFY_RESULT_CODE_CANCEL", false);
                        return;
                    } else {
                        JSFinishEvent.JSFinishOperate jSFinishOperate = jSFinishEvent2.operate;
                        // Only a successful "verifySystem" operation is turned into a result; any
                        // other operation returns without calling the delegate.
                        if (jSFinishOperate == null || !jSFinishOperate.operateSuccess || !"verifySystem".equals(jSFinishOperate.operateType)) {
                            return;
                        }
                        try {
                            // operateResult must be a JSON object string; a parse failure is
                            // reported as a cancel and logged.
                            JSONObject jSONObject = new JSONObject(jSFinishOperate.operateResult);
                            String stringOrEmpty = JsonUtils.getStringOrEmpty("ticketNo", jSONObject);
                            // Success is derived from the ticket number alone: for
                            // {"ticketNo":"T1","message":"ok"} the delegate gets ("T1", "ok",
                            // true), while a missing or empty ticketNo gives ("", message, false).
                            safeVerifyActivityDelegate.onVerifyResult(stringOrEmpty, JsonUtils.getStringOrEmpty("message", jSONObject), !TextUtils.isEmpty(stringOrEmpty));
                            return;
                        } catch (JSONException e) {
                            safeVerifyActivityDelegate.onVerifyResult(null, "VERIFY_RESULT_CODE_CANCEL", false);
                            Logger2.logException(e);
                            return;
                        }
                    }
                }
            case 13:
                List list2 = (List) obj;
                AccountInputFragment singleInputFragment = (AccountInputFragment) obj2;
                singleInputFragment.getClass();
                // An empty record list removes the drop-down icon from the input's root view and
                // refreshes its layout; this needs both the icon and a ViewGroup root, otherwise
                // nothing happens.
                if (list2.isEmpty()) {
                    AccountCardSingleInputView accountCardSingleInputView = singleInputFragment.accountInput;
                    ImageView imageView = accountCardSingleInputView.dropDownIcon;
                    if (imageView != null) {
                        View view = accountCardSingleInputView.rootView;
                        if (view != null && (view instanceof ViewGroup)) {
                            ((ViewGroup) view).removeView(imageView);
                            accountCardSingleInputView.updateLayout(true);
                            return;
                        }
                        return;
                    }
                    return;
                }
                // A non-empty list clears the typed account text before the switch-account event
                // is reported.
                singleInputFragment.accountInput.setInputText("");
                // The event carries "TRUE" or "FALSE" for whether the record view model has
                // records, and the phone length as a string, for example "11".
                TraceManager.Holder.INSTANCE.reportEvent(singleInputFragment.getSourceInfo(), null, AppHelper.buildSwitchAccountEvent(singleInputFragment.recordViewModel.hasRecords().booleanValue() ? "TRUE" : "FALSE", String.valueOf(singleInputFragment.phoneLength)));
                return;
            case 14:
                Class cls = (Class) obj;
                AcFamilyMainActivity acFamilyMainActivity = (AcFamilyMainActivity) obj2;
                FragmentManager supportFragmentManager = acFamilyMainActivity.getSupportFragmentManager();
                // The fragment class name serves as the fragment tag and as the back-stack entry
                // name.
                String name = cls.getName();
                // If a fragment with that tag is already present, the request is logged and
                // dropped, so repeated emissions of the same class do not stack copies.
                if (supportFragmentManager.findFragmentByTag(name) != null) {
                    Logger2.info("AcFamilyMainActivity", "fragment: " + name + " is exist");
                    return;
                }
                Logger2.info("AcFamilyMainActivity", "replaceFragment ".concat(name));
                // Slide-in and slide-out animations are set for both entering and popping, so
                // going back reverses the direction.
                androidx.fragment.app.FragmentTransaction fragmentTransaction = supportFragmentManager.beginTransaction();
                fragmentTransaction.setCustomAnimations(R.anim.ac_anim_res_slide_in_right, R.anim.ac_anim_res_slide_out_left, R.anim.ac_anim_res_slide_in_left, R.anim.ac_anim_res_slide_out_right);
                // Replaces whatever is in the activity's container with a new instance of the
                // class, created with no arguments.
                fragmentTransaction.replace(acFamilyMainActivity.getContainerResId(), cls, null, name);
                fragmentTransaction.addToBackStack(name);
                // commitAllowingStateLoss lets the transaction commit even after the activity
                // state was saved, rather than throwing IllegalStateException.
                fragmentTransaction.commitAllowingStateLoss();
                return;
            case 15:
                AcNetResponse<TokenStatusBean.Response, Object> acNetResponse2 = (AcNetResponse) obj;
                AcLoginTokenInvalidActivity acLoginTokenInvalidActivity = (AcLoginTokenInvalidActivity) obj2;
                acLoginTokenInvalidActivity.getClass();
                // An "already valid" query result marks the token valid; only if that call
                // succeeds are the error recorded, the dialogs dismissed and a close event
                // reported with reason "5".
                if (CodeConstant.Net.TOKEN_QUERY_RESULT_ALREADY_VALID == acNetResponse2.getCode()) {
                    AcNetResponse tokenValid = AcTokenManager.getInstance().setTokenValid(acLoginTokenInvalidActivity.getSourceInfo());
                    Logger2.info("AcLoginTokenInvalidActivity", "finish by TOKEN_QUERY_RESULT_ALREADY_VALID setTokenValid isSuccess =" + tokenValid.isSuccess());
                    if (tokenValid.isSuccess()) {
                        acLoginTokenInvalidActivity.chainError = LoginRegisterErrorConstants.ALREADY_VALID;
                        acLoginTokenInvalidActivity.dismissDialogs();
                        TraceManager.Holder.INSTANCE.reportEvent(acLoginTokenInvalidActivity.getSourceInfo(), null, AccountUtils.reloginDialogCloseEvent("5"));
                        return;
                    }
                    return;
                } else if (acNetResponse2.isNetWorkError()) {
                    String message = acNetResponse2.getError() != null ? acNetResponse2.getError().getMessage() : "request error";
                    acLoginTokenInvalidActivity.chainError = LoginRegisterChainError.format(LoginRegisterErrorConstants.NETWORK_ERROR_CODE, acNetResponse2.getCode(), message);
                    // The loading dialog is dismissed first so it does not sit over the error
                    // dialog.
                    Dialog dialog = acLoginTokenInvalidActivity.loadingDialog;
                    if (dialog != null && dialog.isShowing()) {
                        acLoginTokenInvalidActivity.loadingDialog.dismiss();
                    }
                    // An existing invalid-token dialog is shown again if hidden and left alone if
                    // already showing; a new one is built only the first time.
                    Dialog dialog2 = acLoginTokenInvalidActivity.invalidDialog;
                    if (dialog2 != null) {
                        if (!dialog2.isShowing()) {
                            acLoginTokenInvalidActivity.invalidDialog.show();
                            return;
                        }
                        return;
                    }
                    // The new dialog shows an empty-status page with the load-failed message, a
                    // retry button and a cancel listener, and cannot be closed by touching outside
                    // it.
                    COUIAlertDialogBuilder alertDialogBuilder = new COUIAlertDialogBuilder(acLoginTokenInvalidActivity);
                    COUIEmptyStatusPage cOUIEmptyStatusPage = new COUIEmptyStatusPage(acLoginTokenInvalidActivity);
                    cOUIEmptyStatusPage.setButtonVisibility(8);
                    cOUIEmptyStatusPage.setMessage(acLoginTokenInvalidActivity.getString(R.string.ac_string_diff_remind_load_failed));
                    // The no-network animation file is chosen by night mode so it matches the
                    // current theme.
                    if (NightModeUtils.isNightMode(acLoginTokenInvalidActivity)) {
                        cOUIEmptyStatusPage.setAnimation("ac_assets_common_anima_no_network_dark.json");
                    } else {
                        cOUIEmptyStatusPage.setAnimation("ac_assets_common_anima_no_network_light.json");
                    }
                    alertDialogBuilder.setView(cOUIEmptyStatusPage);
                    alertDialogBuilder.setTitle(R.string.ac_string_common_login_token_invalid);
                    alertDialogBuilder.setPositiveButton(R.string.ac_string_common_retry, new TokenInvalidDialogClickListener(acLoginTokenInvalidActivity, 1));
                    JsResultCancelListener jsResultCancelListener = new JsResultCancelListener(1, acLoginTokenInvalidActivity);
                    alertDialogBuilder.setOnCancelListener(jsResultCancelListener);
                    // Storing the dialog on the activity is what lets later network errors reuse
                    // it.
                    acLoginTokenInvalidActivity.invalidDialog = alertDialogBuilder.create();
                    acLoginTokenInvalidActivity.invalidDialog.setCanceledOnTouchOutside(false);
                    acLoginTokenInvalidActivity.invalidDialog.show();
                    return;
                } else if (acNetResponse2.isSuccess() && acNetResponse2.getData() != null) {
                    acLoginTokenInvalidActivity.showInvalidDialog(acNetResponse2.getData());
                    return;
                } else {
                    acLoginTokenInvalidActivity.viewModel.getClass();
                    AcPrimaryTokenInfo queryPrimaryToken = AcTokenDbManager.queryPrimaryToken();
                    TokenStatusBean.Response response = new TokenStatusBean.Response();
                    response.ssoid = queryPrimaryToken.getSsoid();
                    response.avatarUrl = queryPrimaryToken.getAvatar();
                    response.expiredCauseTitle = AppCommon.Holder.INSTANCE.context.getString(R.string.ac_string_com_resign_for_security);
                    response.expiredCauseCode = "VIA_UNKNOW";
                    acLoginTokenInvalidActivity.showInvalidDialog(response);
                    return;
                }
            case 16:
                AcLoginResult acLoginResult = (AcLoginResult) obj;
                AcUserCenterActivity acUserCenterActivity = (AcUserCenterActivity) obj2;
                // Only a successful login result sets loginLiveData to true, and only when the
                // user-center view model exists; failures change nothing.
                if (acUserCenterActivity.userCenterViewModel != null && acLoginResult.isSuccess()) {
                    acUserCenterActivity.userCenterViewModel.loginLiveData.setValue(Boolean.TRUE);
                    return;
                }
                return;
            case 17:
                AcUserInfo acUserInfo = (AcUserInfo) obj;
                AvatarResultCallback avatarResultCallback = (AvatarResultCallback) obj2;
                // A non-null user info is written to the user-center view model and then the user
                // info is loaded again with the fragment's context; a null value changes nothing.
                if (acUserInfo != null) {
                    UserCenterFragment userInfoFragment = avatarResultCallback.userCenterFragment;
                    UserCenterViewModel userCenterViewModel = userInfoFragment.viewModel;
                    userInfoFragment.requireContext();
                    userCenterViewModel.setUserInfo(acUserInfo);
                    userInfoFragment.viewModel.loadUserInfo(userInfoFragment.requireContext());
                    return;
                }
                avatarResultCallback.getClass();
                return;
            case 18:
                AcNetResponse acNetResponse3 = (AcNetResponse) obj;
                AcUserSettingSafeInsideActivity acUserSettingSafeInsideActivity = (AcUserSettingSafeInsideActivity) obj2;
                acUserSettingSafeInsideActivity.getClass();
                // The empty view is hidden only for a successful response whose list is non-null
                // and non-empty; any other case shows the empty state.
                if (acNetResponse3.isSuccess() && acNetResponse3.getData() != null && !((List) acNetResponse3.getData()).isEmpty()) {
                    acUserSettingSafeInsideActivity.emptyView.setVisibility(View.GONE);
                } else {
                    acUserSettingSafeInsideActivity.emptyView.setVisibility(View.VISIBLE);
                    acUserSettingSafeInsideActivity.emptyView.showEmpty();
                }
                SafeInsideAdapter safeInsideAdapter = acUserSettingSafeInsideActivity.adapter;
                List data2 = (List) acNetResponse3.getData();
                // The adapter always gets a list: null data becomes a new empty list, so the
                // adapter never holds null after this step, and notifyDataSetChanged redraws it.
                if (data2 == null) {
                    safeInsideAdapter.getClass();
                    safeInsideAdapter.safeItems = new ArrayList<>();
                } else {
                    safeInsideAdapter.safeItems = data2;
                }
                safeInsideAdapter.notifyDataSetChanged();
                return;
            case 19:
                BaseWebViewActivity accountWebViewActivity = (AccountWebViewActivity) obj2;
                accountWebViewActivity.getClass();
                // Only the exact string "onFinishAll" finishes the web view activity; any other
                // value, including null, is ignored.
                if ("onFinishAll".equals(obj)) {
                    accountWebViewActivity.finish();
                    return;
                }
                return;
            case 20:
                final LoginRegisterTitleInfo acLoginRegisterTitleInfo2 = (LoginRegisterTitleInfo) obj;
                final BaseLoginRegisterFragment baseLoginRegisterFragment = (BaseLoginRegisterFragment) obj2;
                if (acLoginRegisterTitleInfo2 == null) {
                    baseLoginRegisterFragment.getClass();
                    return;
                }
                baseLoginRegisterFragment.accountDesc.setText(acLoginRegisterTitleInfo2.getDescTextRes());
                // Same brand choice as the scan-confirm screen: the blank brand URL in night mode,
                // the normal one otherwise.
                String blankBrandUrl2 = NightModeUtils.isNightMode(baseLoginRegisterFragment.requireContext()) ? acLoginRegisterTitleInfo2.getBlankBrandUrl() : acLoginRegisterTitleInfo2.getBrandUrl();
                // A non-empty URL shows the image logo through Glide and hides the text logo.
                if (!TextUtils.isEmpty(blankBrandUrl2)) {
                    baseLoginRegisterFragment.brandLogoText.setVisibility(View.GONE);
                    baseLoginRegisterFragment.brandLogo.setVisibility(View.VISIBLE);
                    com.bumptech.glide.Glide.with(baseLoginRegisterFragment).load(blankBrandUrl2).into(baseLoginRegisterFragment.brandLogo);
                    return;
                }
                // An empty URL falls back to the brand text resource and hides the image logo.
                baseLoginRegisterFragment.brandLogoText.setText(acLoginRegisterTitleInfo2.getBrandTextRes());
                baseLoginRegisterFragment.brandLogoText.setVisibility(View.VISIBLE);
                baseLoginRegisterFragment.brandLogo.setVisibility(View.GONE);
                return;
            case 21:
                // Library internal: androidx.biometric.BiometricFragment and its package-private view model, left out; see README.
                return;
            case 22:
                List list3 = (List) obj;
                PhoneOneKeyLoginFragment phoneOneKeyLoginFragment = (PhoneOneKeyLoginFragment) obj2;
                phoneOneKeyLoginFragment.getClass();
                // A null or empty SIM list is only logged; otherwise the first entry becomes the
                // current SIM card.
                if (list3 != null && list3.size() != 0) {
                    phoneOneKeyLoginFragment.simCard = (PhoneSimCardBean) list3.get(0);
                    int size = list3.size();
                    int i15 = R.drawable.ac_sim_1;
                    // The switch control appears only with more than one SIM card; with one card
                    // the SIM 1 icon is kept and the switch is hidden.
                    if (size > 1) {
                        phoneOneKeyLoginFragment.switchSimView.setVisibility(View.VISIBLE);
                        int i16;
                        // The icon shows the current card and the switch text names the other one:
                        // index 0 gives the SIM 1 icon and "switch to 2", any other index gives
                        // the SIM 2 icon and "switch to 1".
                        if (phoneOneKeyLoginFragment.simCard.getSimIndex() == 0) {
                            i16 = 2;
                        } else {
                            i15 = R.drawable.ac_sim_2;
                            i16 = 1;
                        }
                        // The other card's number is turned into a string and inserted into the
                        // switch-card text resource.
                        phoneOneKeyLoginFragment.switchSimView.setText(phoneOneKeyLoginFragment.getString(R.string.ac_string_half_screen_switch_card, CallbackAdapter.concatIntString(i16, "")));
                    } else {
                        phoneOneKeyLoginFragment.switchSimView.setVisibility(View.GONE);
                    }
                    Drawable drawable;
                    // The drawable is given explicit 24 dp square bounds, because
                    // setCompoundDrawables uses the bounds set on the drawable.
                    if (i15 != 0) {
                        drawable = phoneOneKeyLoginFragment.getResources().getDrawable(i15);
                        int dimensionPixelSize = phoneOneKeyLoginFragment.getResources().getDimensionPixelSize(R.dimen.ac_dimen_common_24_dp);
                        drawable.setBounds(0, 0, dimensionPixelSize, dimensionPixelSize);
                    } else {
                        drawable = null;
                    }
                    // The SIM icon goes on the left of the phone view, with the card's display
                    // phone text beside it.
                    phoneOneKeyLoginFragment.phoneView.setCompoundDrawables(drawable, null, null, null);
                    phoneOneKeyLoginFragment.phoneView.setText(phoneOneKeyLoginFragment.simCard.getShowPhone());
                    return;
                }
                Logger2.error("AccountPhoneOneKeyLoginFragment", "sim card is empty");
                return;
            default:
                // Default branch: a protect-account request has finished, whatever its outcome.
                AcNetResponse<Object, Object> acNetResponse4 = (AcNetResponse) obj;
                ProtectAccountDialogFragment protectAccountDialogFragment = (ProtectAccountDialogFragment) obj2;
                // The submitting flag and the dialog state are reset before the result is checked,
                // so the dialog can be used again after both success and failure.
                protectAccountDialogFragment.isSubmitting = false;
                protectAccountDialogFragment.updateState(false, false);
                TraceManager traceManager = TraceManager.Holder.INSTANCE;
                AcSourceInfo sourceInfo = protectAccountDialogFragment.getSourceInfo();
                // The response code is appended to an empty builder and reported as "error_code"
                // next to the response's error message.
                String sb2 = CallbackAdapter.appendResponseCode(acNetResponse4, new StringBuilder(), "");
                String errorMessage = acNetResponse4.getErrorMessage();
                if (acNetResponse4.isSuccess()) {
                    str = "success";
                }
                // The trace map is built from the shown key/value pairs, then given type, error
                // code, message and result; an unmodifiable copy is what gets reported.
                HashMap eventMap = AuthCallbackHelper.newHashMap("log_tag", "account_exist", 6, "event_id", "protect_remove_result");
                eventMap.put("type", "network");
                eventMap.put("error_code", sb2);
                eventMap.put("error_msg", errorMessage);
                eventMap.put("result_id", str);
                traceManager.reportEvent(sourceInfo, null, Collections.unmodifiableMap(eventMap));
                // On success the toast depends on isApplyQuitGuardianProcess: the resend text when
                // it is set, the apply text otherwise.
                if (acNetResponse4.isSuccess()) {
                    if (protectAccountDialogFragment.isApplyQuitGuardianProcess) {
                        ToastHelper.showToast(protectAccountDialogFragment.requireContext(), R.string.ac_string_protect_resend_toast);
                        return;
                    } else {
                        ToastHelper.showToast(protectAccountDialogFragment.requireContext(), R.string.ac_string_protect_apply_toast);
                        return;
                    }
                }
                // On failure the server's error message is shown as the toast.
                ToastHelper.showToastMessage(protectAccountDialogFragment.requireContext(), acNetResponse4.getErrorMessage());
                return;
        }
    }
}
