/*
 * Routes values emitted by many LiveData sources to screen-specific handling, choosing the handler
 * by an integer caseId fixed at construction and casting the stored target to the screen type that
 * case expects. Each branch also casts the emitted value to the type its source emits, so a
 * caseId, target and LiveData must be registered together as a matching set, or the first cast
 * fails with ClassCastException. The branches cover verification routing, code sending, login and
 * register progress, QR login, camera preview, family invites and members, third-party binding and
 * the user center entry. Some branches go on to register further observers (cases 6 and 11), start
 * activities, or replace and remove fragments. Values 0 to 28 have explicit branches, and any
 * other caseId falls to the default branch, which treats the value as a Boolean and the target as
 * AcUserCenterActivity.
 */
package com.jalrovik.callback2;

import com.jalrovik.common.TraceMaps;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.Messenger;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.camera.core.CameraState;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProviders;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.garberex.appcompat.emptyview.COUIEmptyStateView;
import com.platform.account.base.constant.CodeConstant;
import com.platform.account.cta.AcCtaUiManager;
import com.jalrovik.avatar2.AvatarFragment;
import com.jalrovik.avatar2.AvatarLoadListener;
import com.jalrovik.base.BaseHelper;
import com.jalrovik.callback3.DispatchObserver;
import com.jalrovik.cloud.util.CloudUtil;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import com.jalrovik.family.FamilyGuideFragment;
import com.jalrovik.family.FamilyInviteListFragment;
import com.jalrovik.family.FamilyMemberListFragment;
import com.jalrovik.family.FamilyMemberListHost;
import com.jalrovik.account.feature.FeatureSupportManager;
import com.jalrovik.viewmodel.AccountFeatureManageViewModel;
import com.jalrovik.forward.ResultForwarder;
import com.jalrovik.handler.HandlerFactory;
import com.platform.account.external.business.cloudservice.CloudProviderCompat;
import com.jalrovik.log.Logger2;
import com.jalrovik.login.AbstractLoginFragment;
import com.jalrovik.loginform.AccountInputFragment;
import com.jalrovik.loginform.AccountPasswordFragment;
import com.jalrovik.misc.AppHelper;
import com.jalrovik.login.history.LoginRecordAdapter;
import com.jalrovik.loginstatus.LoginStatusFragment;
import com.jalrovik.findphone2.OldTokenLiveDataProvider;
import com.jalrovik.oldverify.NewVerifyStrategy;
import com.jalrovik.oldverify.OldStrategyCallback;
import com.jalrovik.oldverify.OldVerifyStrategy;
import com.jalrovik.oldverify.WebVerifyCallback;
import com.jalrovik.result.ResultCallback;
import com.jalrovik.verify.callback.ContainerResultCallback;
import com.jalrovik.verify.callback.TokenValidateCallback;
import com.jalrovik.scan.ScanClickListener;
import com.jalrovik.account.signin2.ScanConfirmFragment;
import com.jalrovik.account.signin2.ScanLoginFragment;
import com.jalrovik.window.WindowTypeUtils;
import com.jalrovik.smsup.SmsUpVerifyFragment;
import com.jalrovik.statistics.StatisticsHelper;
import com.jalrovik.teenage.MessengerCallback;
import com.jalrovik.textutil.ConcatUtils;
import com.jalrovik.compat.MiscCompatUtils;
import com.jalrovik.darkmode.NightModeUtils;
import com.jalrovik.thirdauth.ThirdAuthFragment;
import com.jalrovik.thirdauth.ThirdBindConfirmEmailFragment;
import com.jalrovik.thirdauth.ThirdBindFragment;
import com.jalrovik.thirdauth.ThirdLoginFragment;
import com.jalrovik.thirdstat.ThirdBindStatistics;
import com.jalrovik.trace2.TraceManager;
import com.jalrovik.ui.MultiClickListener;
import com.platform.account.base.utils.ui.KeyboardUtils;
import com.jalrovik.toast.ToastHelper;
import com.jalrovik.url.UrlPathUtils;
import com.jalrovik.util.JsonUtils;
import com.jalrovik.router.Router;
import com.jalrovik.verifymodel.VerifyViewModel;
import com.jalrovik.verifyresult.VerifyResultSender;
import com.jalrovik.verifystat.VerifyStatistics;
import com.jalrovik.verifyui.BaseVerifyFragment;
import com.jalrovik.verifyui.SmsCodeCallback;
import com.jalrovik.verifyui.VerifyPanelFragment;
import com.jalrovik.a.AcUserInfoSync;
import com.jalrovik.common.CommonHelper;
import com.oplus.account.R;
import com.platform.account.acwebview.activity.AccountWebViewActivity;
import com.platform.account.acwebview.api.WebViewLauncher;
import com.platform.account.api.ICoreProvider;
import com.platform.account.base.basic.Resource;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.base.data.LocalServiceEntity;
import com.platform.account.base.exception.ComponentException;
import com.platform.account.base.utils.ui.DeviceStatusDispatcher;
import com.platform.account.base.widget.AccountCardSingleInputView;
import com.platform.account.db.userinfo.table.AcUserInfo;
import com.platform.account.family.ui.AcFamilyMainActivity;
import com.platform.account.security.entity.LoginRecordEntity;
import com.platform.account.security.ui.AcLoginRecordDetailActivity;
import com.platform.account.settings.ui.AccountAppSettingActivity;
import com.platform.account.settings.ui.AccountFeatureManageActivity;
import com.platform.account.sign.chain.component.bean.LoginRegisterStartParam;
import com.platform.account.sign.chain.sendvalidcode.bean.SendCodeResult;
import com.platform.account.sign.chain.sendvalidcode.bean.SendValidCodeType;
import com.platform.account.sign.common.activity.AccountSignInBaseActivity;
import com.platform.account.sign.common.bean.AccountLoginRegisterState;
import com.platform.account.sign.common.bean.LoginRegisterSourceInfo;
import com.platform.account.sign.dialog.verifymethod.AccountOtherVerifyMethodPanelFragment;
import com.platform.account.sign.login.record.AcLoginRecordPanelFragment;
import com.platform.account.sign.login.record.bean.AcSelectOtherBean;
import com.platform.account.sign.login.scan.bean.CheckQrCodeResult;
import com.platform.account.sign.login.scan.bean.CheckQrCodeUIStatus;
import com.platform.account.sign.login.scan.bean.GenerateQrCodeResult;
import com.platform.account.sign.login.scan.bean.LoginValidateScanContent;
import com.platform.account.sign.login.scan.bean.UIStatus;
import com.platform.account.sign.login.sms.bean.AcSmsRandCodeResponse;
import com.platform.account.sign.logout.data.AcLogoutStepResult;
import com.platform.account.sign.logout.fragment.AcLogoutRemindFragment;
import com.platform.account.sign.third.bean.ThirdBindCheckData;
import com.platform.account.sign.third.bean.ThirdBindCheckResult;
import com.platform.account.support.newnet.bean.AcNetResponse;
import com.platform.account.userinfo.ui.AcThirdAccountChangeActivity;
import com.platform.account.userinfo.ui.AcUserCenterActivity;
import com.platform.account.userinfo.widget.AcCtaAuthorityView;
import com.platform.account.verify.compatible.VerifyCompatibleActivity;
import com.platform.account.verify.compatible.api.bean.AcVerifyRouteResponse;
import com.platform.account.verify.teenage.ui.TeenageLinkInfoActivity;
import com.platform.account.verify.teenage.ui.TeenageWebViewActivity;
import com.platform.account.verify.verifysystembasic.data.InnerVerifyResultData;
import com.platform.account.verify.verifysystembasic.data.VerifyBusinessExtraParams;
import com.platform.account.webview.api.WebViewManager;
import com.platform.account.webview.api.config.WebViewConfig;
import com.platform.account.zxing.AcCaptureActivity;
import com.platform.usercenter.ac.env.AccountUrlManager;
import com.platform.usercenter.old.safe.event.DialogValidateResultEvent;
import com.platform.usercenter.old.safe.SafeVerificationActivity2;
import com.platform.usercenter.sdk.verifysystembasic.data.VerifyBusinessParamConfig;
import com.platform.usercenter.support.eventbus.JSStatisticsStartPageEvent;
import com.platform.usercenter.support.webview.UcLoadingWebActivity;
import com.platform.usercenter.support.webview.WebviewLoadingActivity;

import java.lang.ref.WeakReference;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

/**
 * Carries only its two final fields, so one instance serves exactly one registration, and all
 * routing happens inside onChanged. When it is observed through LiveData, onChanged is called on
 * the main thread, so the view and fragment calls in each branch run there.
 */
public final class ResultDispatcher implements Observer {
    /**
     * Selects the branch in onChanged. Values 0 through 28 have their own handling, and every
     * other value is sent to the default user-center branch.
     */
    public final int caseId;
    /**
     * Screen or helper object the branch acts on. Its runtime class must match the cast in the
     * branch chosen by caseId, for example VerifyCompatibleActivity for 0 or ResultForwarder for
     * 20.
     */
    public final Object target;

    /**
     * Stores both values unchanged. Nothing is checked here, so a wrong pairing of caseId and
     * target only shows up when the first value is delivered.
     */
    public ResultDispatcher(int caseId, Object target) {
        this.caseId = caseId;
        this.target = target;
    }

    /**
     * Only cases 1, 6, 10, 14, 15, 17 and 26 test the emitted value for null or emptiness before
     * using it. Most other branches call a method on it or unbox it straight away.
     */
    @Override
    public final void onChanged(Object obj) {
        // Each caseId belongs to one screen that registered this observer with itself as target.
        switch (this.caseId) {
            // Value is the response of a verification-route request. A missing URL falls back to
            // the native verify activity, and otherwise the returned URL is opened in the account
            // web container.
            case 0: {
                AcNetResponse response = (AcNetResponse) obj;
                VerifyCompatibleActivity verifyCompatibleActivity = (VerifyCompatibleActivity) this.target;
                // Without a verification URL the old verify flow is used.
                if (!response.isSuccess() || response.getData() == null || TextUtils.isEmpty(((AcVerifyRouteResponse) response.getData()).getVerificationUrl())) {
                    Logger2.i("VerifyCompatibleActivity", "start VerifyAvailableOldStrategy");
                    String appKeyName = TraceManager.bizAppKeyName;
                    // Reports a "fail" route result that carries the response code text built by
                    // ConcatUtils.appendCode and the server error message, before the fallback
                    // starts.
                    TraceManager.TraceManagerHolder.INSTANCE.reportEvent(verifyCompatibleActivity.sourceInfo, null, VerifyStatistics.routeResultEvent("fail", ConcatUtils.appendCode(response, new StringBuilder(), ""), response.getErrorMessage()));
                    // The fallback strategy receives the source info and the activity-scoped
                    // VerifyViewModel before it is handed to OldStrategyCallback, so both are set
                    // by the time the callback can run.
                    OldVerifyStrategy oldVerifyStrategy = new OldVerifyStrategy();
                    VerifyBusinessParamConfig verifyBusinessParamConfig = verifyCompatibleActivity.businessParamConfig;
                    Messenger messenger = verifyCompatibleActivity.resultMessenger;
                    AcSourceInfo sourceInfo = verifyCompatibleActivity.getSourceInfo();
                    oldVerifyStrategy.setSourceInfo(sourceInfo);
                    oldVerifyStrategy.repository = ViewModelProviders.of(verifyCompatibleActivity, null).get(VerifyViewModel.class);
                    VerifyBusinessExtraParams verifyBusinessExtraParams = new VerifyBusinessExtraParams();
                    // Starts empty so that a failed provider lookup still leaves a non-null
                    // deviceId in the extra params instead of aborting the flow.
                    String deviceId = "";
                    try {
                        Router.getInstance();
                        IProvider provider = Router.navigation(ICoreProvider.class);
                        // A missing ICoreProvider is turned into a ComponentException, so the
                        // null-provider case and a provider that throws both end in the same error
                        // log.
                        if (provider == null) {
                            throw new ComponentException("ICoreProvider".concat("is not express"));
                        }
                        deviceId = ((ICoreProvider) provider).getDeviceId();
                    } catch (ComponentException exception) {
                        Logger2.e("VerifyAvailableOldStrategy", "deviceId is error");
                    }
                    verifyBusinessExtraParams.deviceId = deviceId;
                    // The Handler is built on the main looper and wraps OldStrategyCallback, which
                    // is given the strategy, result messenger, source info, config and activity,
                    // so whatever arrives through that Handler is processed on the main thread.
                    BaseHelper.startVerifyActivity(verifyCompatibleActivity, verifyBusinessParamConfig, HandlerFactory.create(Looper.getMainLooper(), new OldStrategyCallback(oldVerifyStrategy, messenger, sourceInfo, verifyBusinessParamConfig, verifyCompatibleActivity)), Boolean.FALSE, verifyBusinessExtraParams);
                    return;
                }
                Logger2.i("VerifyCompatibleActivity", "start VerifyAvailableStrategy");
                String appKeyName = TraceManager.bizAppKeyName;
                TraceManager.TraceManagerHolder.INSTANCE.reportEvent(verifyCompatibleActivity.sourceInfo, null, VerifyStatistics.routeResultEvent("success", "", ""));
                // The web path uses a separately built NewVerifyStrategy that gets the same source
                // info and VerifyViewModel wiring as the fallback path above.
                NewVerifyStrategy newVerifyStrategy = new NewVerifyStrategy();
                newVerifyStrategy.keys = Arrays.asList("", "");
                String verificationUrl = ((AcVerifyRouteResponse) response.getData()).getVerificationUrl();
                VerifyBusinessParamConfig verifyBusinessParamConfig = verifyCompatibleActivity.businessParamConfig;
                Messenger messenger = verifyCompatibleActivity.resultMessenger;
                newVerifyStrategy.setSourceInfo(verifyCompatibleActivity.getSourceInfo());
                newVerifyStrategy.repository = ViewModelProviders.of(verifyCompatibleActivity, null).get(VerifyViewModel.class);
                AcSourceInfo sourceInfo = verifyCompatibleActivity.getSourceInfo();
                Bundle bundle = new Bundle();
                // The source info is serialized to JSON under "extra_source_info" and later
                // attached to the web view config as extras.
                bundle.putString("extra_source_info", JsonUtils.toJson(sourceInfo));
                WebViewConfig webViewConfig = new WebViewConfig();
                Intent intent = verifyCompatibleActivity.getIntent();
                // Stays empty when the intent lacks the extra or when reading it throws. An empty
                // scene leaves the verification URL unchanged at the next step.
                String callbackScene = "";
                if (intent.hasExtra("KEY_EXTRA_CALLBACK_SENSE")) {
                    try {
                        callbackScene = intent.getStringExtra("KEY_EXTRA_CALLBACK_SENSE");
                    } catch (Exception ignored) {
                    }
                }
                // Appends the scene as a query parameter with the right separator. For example
                // "verify?a=1" with scene "s" becomes "verify?a=1&extraCallbackScene=s", while
                // "verify" with scene "s" becomes "verify?extraCallbackScene=s".
                webViewConfig.setUrl(TextUtils.isEmpty(callbackScene) ? verificationUrl : verificationUrl + (verificationUrl != null && verificationUrl.contains("?") ? "&" : "?") + "extraCallbackScene=" + callbackScene);
                webViewConfig.setExtras(bundle);
                // Opens AccountWebViewActivity through the "account" WebViewManager instance.
                // WebVerifyCallback receives the strategy, source info, activity, messenger and
                // config for the page's result.
                WebViewManager.getInstance("account").openWebView(verifyCompatibleActivity, AccountWebViewActivity.class, webViewConfig, null, new WebVerifyCallback(newVerifyStrategy, sourceInfo, verifyCompatibleActivity, messenger, verifyBusinessParamConfig));
                return;
            }
            // Value is the outcome of a send-code request for a verify screen. A null result, or a
            // fragment whose sendValidCodeType is unset, only logs and returns, leaving
            // operateText as it was.
            case 1: {
                SendCodeResult sendCodeResult = (SendCodeResult) obj;
                BaseVerifyFragment fragment = (BaseVerifyFragment) this.target;
                if (sendCodeResult == null) {
                    Logger2.e("AccountBaseVerifyFragment", "onSendValidCodeResult: result == null");
                    return;
                }
                Logger2.i("AccountBaseVerifyFragment", "sendValidCodeResult:" + sendCodeResult);
                if (fragment.sendValidCodeType == null) {
                    Logger2.e("AccountBaseVerifyFragment", "onSendValidCodeResult: sendValidCodeType == null");
                    return;
                }
                if (sendCodeResult.isSuccess()) {
                    // SMS and email codes share one path: countdown, focus on the code field and a
                    // "code sent" toast. Voice codes only show the voice reminder toast, and any
                    // other type shows the generic toast without starting a countdown.
                    if (Objects.equals(fragment.sendValidCodeType.getValidCodeType(), SendValidCodeType.SMS.getValidCodeType()) || Objects.equals(fragment.sendValidCodeType.getValidCodeType(), SendValidCodeType.EMAIL.getValidCodeType())) {
                        fragment.startCountdown();
                        fragment.codeInput.getEditText().requestFocus();
                        ToastHelper.showRes(fragment.requireContext(), R.string.ac_string_ui_common_str_sms_code_sent_please_check);
                        // A code length of 0 registers no SMS listener. A non-zero length, say 6,
                        // makes DeviceStatusDispatcher listen for SMS codes of that length and
                        // report through SmsCodeCallback tied to this fragment.
                        if (sendCodeResult.getCodeLength() != 0) {
                            int codeLength = sendCodeResult.getCodeLength();
                            Logger2.i("AccountBaseVerifyFragment", "receiveSms ---");
                            DeviceStatusDispatcher.getInstance(fragment.requireContext()).listenSmsCode("AccountBaseVerifyFragment", codeLength, new SmsCodeCallback(0, fragment));
                        }
                    } else if (Objects.equals(fragment.sendValidCodeType.getValidCodeType(), SendValidCodeType.VOICE.getValidCodeType())) {
                        ToastHelper.showRes(fragment.requireContext(), R.string.ac_string_ui_uc_voice_code_voice_verification_code_remind_message);
                    } else {
                        ToastHelper.showRes(fragment.requireContext(), R.string.ac_string_ui_common_str_sms_code_sent_please_check);
                    }
                } else {
                    // On failure only a non-empty server tip is shown. A null or empty tip
                    // produces no toast, and the user sees nothing beyond the operate text below.
                    String tip = sendCodeResult.getTip();
                    if (!TextUtils.isEmpty(tip)) {
                        ToastHelper.showText(fragment.requireContext(), tip);
                    }
                }
                // Reached after both success and failure, so the resend or operate text is
                // revealed whenever a non-null result arrives for a known code type.
                fragment.operateText.setVisibility(View.VISIBLE);
                return;
            }
            // Dims the panel content to 30% opacity while a login or register run is in progress,
            // and restores full opacity once it finishes. States that are neither start nor finish
            // leave the alpha unchanged.
            case 2: {
                AccountLoginRegisterState accountLoginRegisterState = (AccountLoginRegisterState) obj;
                VerifyPanelFragment verifyPanelFragment = (VerifyPanelFragment) this.target;
                if (accountLoginRegisterState.isStart()) {
                    verifyPanelFragment.contentView.setAlpha(0.3f);
                    return;
                } else {
                    if (accountLoginRegisterState.isFinish()) {
                        verifyPanelFragment.contentView.setAlpha(1.0f);
                        return;
                    }
                    return;
                }
            }
            // A result that asks for the screen to finish gets no handling here. Every other
            // result refreshes the remind fragment's state with true.
            case 3: {
                AcLogoutStepResult acLogoutStepResult = (AcLogoutStepResult) obj;
                AcLogoutRemindFragment acLogoutRemindFragment = (AcLogoutRemindFragment) this.target;
                if (acLogoutStepResult.isNeedFinish()) {
                    return;
                }
                acLogoutRemindFragment.refreshState(true);
                return;
            }
            case 4:
                // Passes the raw list to the panel fragment's static handler, with no null or
                // empty check at this level.
                AcLoginRecordPanelFragment.onLoginRecordsChanged((AcLoginRecordPanelFragment) this.target, (List) obj);
                return;
            // Value is the list of login records. An empty list replaces the container's content
            // with an animated empty-state view, and a non-empty list is pushed into the existing
            // adapter.
            case 5: {
                List list = (List) obj;
                LoginStatusFragment loginStatusFragment = (LoginStatusFragment) this.target;
                if (list.isEmpty()) {
                    loginStatusFragment.container.removeAllViews();
                    COUIEmptyStateView emptyStateView = new COUIEmptyStateView(loginStatusFragment.requireContext());
                    // Picks the dark or light animation asset for the empty state from the current
                    // night-mode setting of the fragment's context.
                    if (NightModeUtils.isNightMode(loginStatusFragment.requireContext())) {
                        emptyStateView.setAnimFileName("ac_assets_login_record_anima_no_content_dark.json");
                    } else {
                        emptyStateView.setAnimFileName("ac_assets_login_record_anima_no_content_light.json");
                    }
                    // 17 is Gravity.CENTER, the horizontal and vertical centre flags combined (1 |
                    // 16), which centres the empty-state content.
                    emptyStateView.setGravity(17);
                    emptyStateView.setAutoPlay(true);
                    emptyStateView.setTitleText(R.string.ac_string_userinfo_user_login_status_manager_empty_list_tip);
                    loginStatusFragment.container.addView(emptyStateView);
                    return;
                }
                LoginRecordAdapter loginRecordAdapter = loginStatusFragment.adapter;
                // Replaces the adapter's whole record list and then calls notifyDataSetChanged, so
                // every row is rebound rather than updated item by item.
                loginRecordAdapter.records = list;
                loginRecordAdapter.notifyDataSetChanged();
                return;
            }
            // Acts only on a non-null event whose validation succeeded. It then subscribes to the
            // old-token LiveData with the activity as lifecycle owner, so the token callback is
            // removed automatically when the activity is destroyed.
            case 6: {
                DialogValidateResultEvent dialogValidateResultEvent = (DialogValidateResultEvent) obj;
                SafeVerificationActivity2 safeVerificationContainerActivity = (SafeVerificationActivity2) this.target;
                if (dialogValidateResultEvent == null || !dialogValidateResultEvent.isSuccesss) {
                    return;
                }
                safeVerificationContainerActivity.showLoadingDialog(false);
                String processToken = dialogValidateResultEvent.processToken;
                // ContainerResultCallback is built with the activity and the value 1 and is handed
                // to TokenValidateCallback together with the process token from the event.
                ContainerResultCallback containerResultCallback = new ContainerResultCallback(safeVerificationContainerActivity, 1);
                OldTokenLiveDataProvider.getOldTokenLiveData().observe(safeVerificationContainerActivity, new TokenValidateCallback(safeVerificationContainerActivity, processToken, containerResultCallback));
                return;
            }
            case 7: {
                AcNetResponse response = (AcNetResponse) obj;
                AcLoginRecordDetailActivity.AcLoginRecordDetailFragment fragment = (AcLoginRecordDetailActivity.AcLoginRecordDetailFragment) this.target;
                // Binds the record whenever data is present, without checking isSuccess, so a
                // response carrying data is shown even if its status is not success.
                if (response.getData() != null) {
                    fragment.bindLoginRecord((LoginRecordEntity) response.getData());
                }
                return;
            }
            // Value is a CameraX CameraState. OPEN shows the preview, CLOSED hides it, and the
            // intermediate types such as OPENING, CLOSING and PENDING_OPEN are ignored.
            case 8: {
                CameraState cameraState = (CameraState) obj;
                AcCaptureActivity acCaptureActivity = (AcCaptureActivity) this.target;
                CameraState.Type type = cameraState.getType();
                if (CameraState.Type.OPEN.equals(type)) {
                    // Clearing the container first means previewView has no parent in it when it
                    // is added again. Adding a view that already has a parent throws
                    // IllegalStateException, and repeated OPEN states would otherwise trigger
                    // that.
                    acCaptureActivity.previewContainer.removeAllViews();
                    // The two -1 values are MATCH_PARENT for width and height, so the preview
                    // fills the container.
                    acCaptureActivity.previewContainer.addView(acCaptureActivity.previewView, -1, -1);
                    acCaptureActivity.previewContainer.setVisibility(View.VISIBLE);
                    return;
                } else {
                    if (CameraState.Type.CLOSED.equals(type)) {
                        // INVISIBLE rather than GONE keeps the container's space in the layout
                        // while the camera is closed.
                        acCaptureActivity.previewContainer.setVisibility(View.INVISIBLE);
                        return;
                    }
                    return;
                }
            }
            case 9: {
                AcUserInfo acUserInfo = (AcUserInfo) obj;
                AvatarFragment avatarFragment = (AvatarFragment) this.target;
                // The user info is stored on the fragment before the image request starts, so
                // AvatarLoadListener can already read it when the load completes.
                avatarFragment.userInfo = acUserInfo;
                // Glide is bound to the fragment's lifecycle, so the request stops with the
                // fragment. The original, not resized, avatar URL is loaded into avatarView.
                com.bumptech.glide.Glide.with(avatarFragment).load(acUserInfo.getOriginalAvatarUrl()).listener(new AvatarLoadListener(avatarFragment)).into(avatarFragment.avatarView);
                return;
            }
            // Value is a URL for the filing-number page. A null or empty URL still opens a page,
            // built from the H5 static base URL plus the path returned by UrlPathUtils.resolve for
            // an empty input.
            case 10: {
                String url = (String) obj;
                Fragment accountAppSettingFragment = (AccountAppSettingActivity.AccountAppSettingFragment) this.target;
                if (!TextUtils.isEmpty(url)) {
                    Logger2.e("AccountAppSettingActivity", "jumpFilingNumber success");
                    WebViewLauncher.open(accountAppSettingFragment.requireActivity(), url, null);
                    return;
                } else {
                    Logger2.e("AccountAppSettingActivity", "jumpFilingNumber fail\uff0cget url is null");
                    String fallbackUrl = AccountUrlManager.getH5StaticUrl() + UrlPathUtils.resolve("");
                    WebViewLauncher.open(accountAppSettingFragment.requireActivity(), fallbackUrl, null);
                    return;
                }
            }
            // Value is the cloud-support flag. It is unboxed into booleanValue, so a null emission
            // throws at that point.
            case 11: {
                Boolean supportCloud = (Boolean) obj;
                AccountFeatureManageActivity.AccountFeatureManageFragment accountFeatureManageFragment = (AccountFeatureManageActivity.AccountFeatureManageFragment) this.target;
                AccountFeatureManageViewModel accountFeatureManageViewModel = accountFeatureManageFragment.viewModel;
                Context context = accountFeatureManageFragment.requireContext();
                boolean booleanValue = supportCloud;
                Logger2.i("AccountFeatureManageViewModel", "setSupportCloud");
                FeatureSupportManager featureSupportManager = accountFeatureManageViewModel.repository;
                // The local service entity is fetched lazily and cached on the repository, so
                // later emissions update the same entity instead of fetching it again.
                if (featureSupportManager.localService == null) {
                    featureSupportManager.localService = CloudProviderCompat.getLocalServiceEntity();
                }
                LocalServiceEntity localServiceEntity = featureSupportManager.localService;
                localServiceEntity.setSupportCloud(booleanValue);
                // Family sharing counts as supported only when the entity has family share and
                // cloud is supported. For example, hasFamilyShare true with cloud false gives
                // false, and both true gives true.
                localServiceEntity.setSupportFamilyShare(localServiceEntity.isHasFamilyShare() && booleanValue);
                // Re-reads the local features with the view lifecycle owner after the entity has
                // changed. Each emission in this case adds another DispatchObserver with id 5 for
                // this fragment.
                accountFeatureManageFragment.viewModel.getLocalFeatures().observe(accountFeatureManageFragment.getViewLifecycleOwner(), new DispatchObserver(5, accountFeatureManageFragment));
                return;
            }
            // Value is a QR-login check status. SCANNED and CONFIRMED show the scanned account,
            // CONFIRMED may also start the login chain, CANCELED_AUTHORIZE returns to the scan
            // screen, and any other status is ignored.
            case 12: {
                CheckQrCodeUIStatus checkQrCodeUIStatus = (CheckQrCodeUIStatus) obj;
                ScanConfirmFragment scanConfirmFragment = (ScanConfirmFragment) this.target;
                Logger2.i("AccountScanConfirmFragment", "getCirculateCheckResultLiveData");
                CheckQrCodeResult checkQrCodeResult = checkQrCodeUIStatus.getData();
                switch (checkQrCodeUIStatus.getPageStatus()) {
                    case SCANNED:
                        scanConfirmFragment.showSuccessState(true);
                        // Account name and avatar are bound only when the status carries data.
                        // Otherwise the success state is shown without user details.
                        if (checkQrCodeResult != null) {
                            scanConfirmFragment.bindUserInfo(checkQrCodeResult.getAccountName(), checkQrCodeResult.getAvatarUrl());
                        }
                        break;
                    case CONFIRMED:
                        // 8 is View.GONE. If CONFIRMED arrives while the success group was never
                        // shown, for example because SCANNED was skipped, it is shown here first
                        // with the same user binding.
                        if (scanConfirmFragment.successGroup.getVisibility() == 8) {
                            scanConfirmFragment.showSuccessState(true);
                            if (checkQrCodeResult != null) {
                                scanConfirmFragment.bindUserInfo(checkQrCodeResult.getAccountName(), checkQrCodeResult.getAvatarUrl());
                            }
                        }
                        // The login chain starts only while chainViewModel.startParam is null, so
                        // the chain is started from here only when no start parameter has been
                        // recorded.
                        if (scanConfirmFragment.chainViewModel.startParam == null) {
                            String appKeyName = TraceManager.bizAppKeyName;
                            TraceManager traceManager = TraceManager.TraceManagerHolder.INSTANCE;
                            AcSourceInfo sourceInfo = scanConfirmFragment.getSourceInfo();
                            // Builds the background "login" trace event under the
                            // "account_login_register" tag before the chain starts.
                            HashMap map = TraceMaps.newMap("log_tag", "account_login_register", 3, "event_id", "login");
                            map.put("type", "background");
                            traceManager.reportEvent(sourceInfo, null, Collections.unmodifiableMap(map));
                            String qid = scanConfirmFragment.scanViewModel.qid;
                            CommonHelper.logInfo("login qid = ", qid, "AccountScanConfirmFragment");
                            LoginRegisterSourceInfo loginSourceInfo = scanConfirmFragment.globalViewModel.sourceInfo;
                            String loginType = scanConfirmFragment.loginRegisterViewModel.getMainTypeId();
                            String loginScene = scanConfirmFragment.loginRegisterViewModel.getFirstValidType();
                            // The start param carries true, the login source info, the main type
                            // id and the first valid type. The scan qid serves both as account id
                            // and as the content to validate.
                            LoginRegisterStartParam loginRegisterStartParam = new LoginRegisterStartParam(true, loginSourceInfo, loginType, loginScene);
                            loginRegisterStartParam.setAccountId(qid);
                            loginRegisterStartParam.setValidContent(new LoginValidateScanContent(qid));
                            scanConfirmFragment.loginChain.start(loginRegisterStartParam);
                        }
                        break;
                    // A cancelled authorization shows a toast, reports a "cancel_qr" background
                    // event and then sends the user back to the scan-login screen.
                    case CANCELED_AUTHORIZE: {
                        ToastHelper.showRes(scanConfirmFragment.requireContext(), R.string.ac_string_login_canceled);
                        String appKeyName = TraceManager.bizAppKeyName;
                        TraceManager traceManager = TraceManager.TraceManagerHolder.INSTANCE;
                        AcSourceInfo sourceInfo = scanConfirmFragment.getSourceInfo();
                        HashMap map = TraceMaps.newMap("log_tag", "account_login_register", 3, "event_id", "cancel_qr");
                        map.put("type", "background");
                        traceManager.reportEvent(sourceInfo, null, Collections.unmodifiableMap(map));
                        scanConfirmFragment.returnToScanLogin();
                        break;
                    }
                    default:
                        break;
                }
                return;
            }
            // Value is the QR-generation status. LOADING, SUCCESS and every other status each set
            // the visibility of the status layout, both animations, the error text and the QR
            // view. The QR view stays visible in all three.
            case 13: {
                UIStatus uiStatus = (UIStatus) obj;
                ScanLoginFragment scanLoginFragment = (ScanLoginFragment) this.target;
                if (uiStatus.getPageStatus() == UIStatus.Status.LOADING) {
                    scanLoginFragment.statusLayout.setVisibility(View.VISIBLE);
                    scanLoginFragment.errorAnimView.setVisibility(View.GONE);
                    scanLoginFragment.errorDescView.setVisibility(View.GONE);
                    scanLoginFragment.loadingAnimView.setVisibility(View.VISIBLE);
                    scanLoginFragment.qrCodeView.setVisibility(View.VISIBLE);
                    scanLoginFragment.errorAnimView.clearAnimation();
                    scanLoginFragment.loadingAnimView.setAnimation(R.raw.ac_raw_common_loading);
                    scanLoginFragment.loadingAnimView.playAnimation();
                    // Clearing the click listener means a tap on the status layout does nothing
                    // while a QR code is loading. Only the error state installs a retry listener.
                    scanLoginFragment.statusLayout.setOnClickListener(null);
                    return;
                }
                // Any status other than LOADING and SUCCESS is treated as an error. It shows the
                // error animation and text and makes the status layout clickable through
                // ScanClickListener with id 1.
                if (uiStatus.getPageStatus() != UIStatus.Status.SUCCESS) {
                    scanLoginFragment.statusLayout.setVisibility(View.VISIBLE);
                    scanLoginFragment.errorAnimView.setVisibility(View.VISIBLE);
                    scanLoginFragment.errorDescView.setVisibility(View.VISIBLE);
                    scanLoginFragment.loadingAnimView.setVisibility(View.GONE);
                    scanLoginFragment.qrCodeView.setVisibility(View.VISIBLE);
                    scanLoginFragment.loadingAnimView.clearAnimation();
                    // The fail animation is set and started only when getAnimation() returns null
                    // at this moment. Otherwise the current animation state is kept.
                    if (scanLoginFragment.errorAnimView.getAnimation() == null) {
                        scanLoginFragment.errorAnimView.setAnimation(R.raw.ac_raw_signin_complete_page_fail_anim);
                        scanLoginFragment.errorAnimView.playAnimation();
                    }
                    scanLoginFragment.statusLayout.setOnClickListener(new ScanClickListener(scanLoginFragment, 1));
                } else {
                    // On SUCCESS the data must be a GenerateQrCodeResult, whose URL is then loaded
                    // by Glide into the QR view.
                    String qrcodeUrl = ((GenerateQrCodeResult) uiStatus.getData()).getQrcodeUrl();
                    scanLoginFragment.loadingAnimView.cancelAnimation();
                    scanLoginFragment.errorAnimView.cancelAnimation();
                    scanLoginFragment.statusLayout.setVisibility(View.GONE);
                    scanLoginFragment.errorAnimView.setVisibility(View.GONE);
                    scanLoginFragment.errorDescView.setVisibility(View.GONE);
                    scanLoginFragment.loadingAnimView.setVisibility(View.GONE);
                    scanLoginFragment.qrCodeView.setVisibility(View.VISIBLE);
                    com.bumptech.glide.Glide.with(scanLoginFragment).load(qrcodeUrl).into(scanLoginFragment.qrCodeView);
                    // Checking starts only after the QR image request has been issued, using both
                    // the fragment's source info and the login source store's source info.
                    scanLoginFragment.scanViewModel.startCheck(scanLoginFragment.getSourceInfo(), scanLoginFragment.loginSourceStore.sourceInfo);
                }
                return;
            }
            // Value is the teenage-mode link URL. The app package and scene, plus the process
            // token when present, are appended as query parameters before the page opens as a
            // panel.
            case 14: {
                String url = (String) obj;
                TeenageLinkInfoActivity teenageLinkInfoActivity = (TeenageLinkInfoActivity) this.target;
                if (!TextUtils.isEmpty(url)) {
                    String linkUrl;
                    // Chooses the separator from the URL. "page?x=1" with appPkg "p" and appScene
                    // "s" becomes "page?x=1&appPkg=p&appScene=s", while "page" becomes
                    // "page?appPkg=p&appScene=s".
                    if (url != null && url.contains("?")) {
                        linkUrl = url + "&appPkg=" + teenageLinkInfoActivity.appPkg + "&appScene=" + teenageLinkInfoActivity.appScene;
                    } else {
                        linkUrl = url + "?appPkg=" + teenageLinkInfoActivity.appPkg + "&appScene=" + teenageLinkInfoActivity.appScene;
                    }
                    // The processToken parameter is added with a leading "&", which is always
                    // valid here because linkUrl already contains "?" at this point. An empty
                    // token leaves linkUrl as it is.
                    String fullUrl = !TextUtils.isEmpty(teenageLinkInfoActivity.processToken)
                            ? MiscCompatUtils.concatThree(linkUrl, "&processToken=", teenageLinkInfoActivity.processToken) : linkUrl;
                    WebViewConfig webViewConfig = new WebViewConfig();
                    webViewConfig.setUrl(fullUrl);
                    webViewConfig.setIsPanel(true);
                    Messenger resultMessenger = teenageLinkInfoActivity.resultMessenger;
                    // The handler reaches the activity only through a WeakReference, so a pending
                    // web result does not keep a finished activity strongly reachable.
                    TeenageLinkInfoActivity.TeenageResultHandler resultHandler = new TeenageLinkInfoActivity.TeenageResultHandler(new WeakReference<>(teenageLinkInfoActivity));
                    Intent webContainerIntent = WebViewManager.getInstance("account").getWebContainerIntent(teenageLinkInfoActivity, TeenageWebViewActivity.class, webViewConfig, null, new MessengerCallback(resultMessenger, resultHandler));
                    // WebViewManager may return no intent, and in that case nothing is started and
                    // the activity stays open without reporting a result.
                    if (webContainerIntent != null) {
                        teenageLinkInfoActivity.startActivity(webContainerIntent);
                    }
                    return;
                }
                // An empty URL is treated as a verification failure. The activity reports it
                // locally, sends a failed InnerVerifyResultData through the result messenger and
                // then finishes.
                teenageLinkInfoActivity.onVerifyFailed("TEENAGE_VERIFY_RESULT_CODE_FAILED", "get url is null", false);
                VerifyResultSender.send(teenageLinkInfoActivity.resultMessenger, new InnerVerifyResultData("TEENAGE_VERIFY_RESULT_CODE_FAILED", "", new InnerVerifyResultData.Data(null, false)), null, null, null, null);
                teenageLinkInfoActivity.finish();
                return;
            }
            // Value is a page-start statistics event posted by a web page. Only events whose
            // subscribeHash equals this activity's WebView hashCode are tracked, so events from
            // other WebViews are dropped.
            case 15: {
                JSStatisticsStartPageEvent jsStatisticsStartPageEvent = (JSStatisticsStartPageEvent) obj;
                MutableLiveData<Boolean> loadingLiveData = UcLoadingWebActivity.loadingLiveData;
                WebviewLoadingActivity webviewLoadingActivity = (UcLoadingWebActivity) this.target;
                if (jsStatisticsStartPageEvent == null || jsStatisticsStartPageEvent.subscribeHash != webviewLoadingActivity.webHelper.webView.hashCode()) {
                    return;
                }
                // Tracks the page view with the page id and title from the event, under this
                // activity's class name.
                StatisticsHelper.trackPageView(jsStatisticsStartPageEvent.pageId, webviewLoadingActivity.getClass().getName(), jsStatisticsStartPageEvent.pageTitle);
                return;
            }
            case 16:
                // Delegates the verify-methods response and the panel fragment to the panel's
                // static handler without inspecting either here.
                AccountOtherVerifyMethodPanelFragment.onVerifyMethodsResponse((AccountOtherVerifyMethodPanelFragment) this.target, (AcNetResponse) obj);
                return;
            // Value is the random code for SMS-up verification. Null shows a no-network empty
            // state with a retry button, and a non-null value fills in the code, number and tip
            // text.
            case 17: {
                AcSmsRandCodeResponse acSmsRandCodeResponse = (AcSmsRandCodeResponse) obj;
                SmsUpVerifyFragment smsUpVerifyFragment = (SmsUpVerifyFragment) this.target;
                if (acSmsRandCodeResponse == null) {
                    AppHelper.logLoginDebugWithSource("AccountSmsUpVerifyFragment", smsUpVerifyFragment.sourceHolder.sourceInfo, "getSmsRandCodeResponse observe but result = null");
                    // Animation size, file, texts and the retry listener (MultiClickListener with
                    // id 6) are all set before the empty view is made visible and the content
                    // hidden.
                    smsUpVerifyFragment.emptyView.a();
                    smsUpVerifyFragment.emptyView.setAnimWidth(smsUpVerifyFragment.getResources().getDimensionPixelSize(R.dimen.coui_component_empty_anim_view_width_normal));
                    smsUpVerifyFragment.emptyView.setAnimHeight(smsUpVerifyFragment.getResources().getDimensionPixelSize(R.dimen.coui_component_empty_anim_view_height_normal));
                    // Picks the dark or light no-network animation from the fragment's night-mode
                    // setting.
                    if (NightModeUtils.isNightMode(smsUpVerifyFragment.requireContext())) {
                        smsUpVerifyFragment.emptyView.setAnimFileName("ac_assets_common_anima_no_network_dark.json");
                    } else {
                        smsUpVerifyFragment.emptyView.setAnimFileName("ac_assets_common_anima_no_network_light.json");
                    }
                    smsUpVerifyFragment.emptyView.setTitleText(R.string.ac_string_page_load_failed);
                    smsUpVerifyFragment.emptyView.setSubtitle(R.string.ac_string_please_try_reloading);
                    smsUpVerifyFragment.emptyView.setActionText(smsUpVerifyFragment.getString(R.string.ac_string_diff_remind_retry));
                    smsUpVerifyFragment.emptyView.setOnButtonClickListener(new MultiClickListener(6, smsUpVerifyFragment));
                    smsUpVerifyFragment.emptyView.b();
                    smsUpVerifyFragment.emptyView.setVisibility(View.VISIBLE);
                    smsUpVerifyFragment.contentLayout.setVisibility(View.GONE);
                    return;
                }
                String countryCode = smsUpVerifyFragment.countryCode;
                String phoneNumber = smsUpVerifyFragment.phoneNumber;
                String randCode = acSmsRandCodeResponse.randCode;
                String number = acSmsRandCodeResponse.number;
                Context context = smsUpVerifyFragment.requireContext();
                smsUpVerifyFragment.emptyView.setVisibility(View.GONE);
                smsUpVerifyFragment.contentLayout.setVisibility(View.VISIBLE);
                smsUpVerifyFragment.randCodeText.setText(randCode);
                smsUpVerifyFragment.numberText.setText(number);
                // phoneText is the country code, a space and the phone number as formatted by
                // CloudUtil.formatPhone. The same string is searched for below to style it.
                String phoneText = countryCode + " " + CloudUtil.formatPhone(phoneNumber);
                // On MIDDLE or LARGE windows the phone text is inserted inline. On other window
                // types it is first passed through ConcatUtils.concat with a line break.
                String tips = smsUpVerifyFragment.getString(R.string.ac_string_send_sms_tips,
                        WindowTypeUtils.MIDDLE == WindowTypeUtils.getWindowType(context) || WindowTypeUtils.LARGE == WindowTypeUtils.getWindowType(context) ? phoneText
                        : ConcatUtils.concat("\n", phoneText));
                SpannableString spannableString = new SpannableString(tips);
                // Locates the phone text inside the formatted tip. If it is found at index 20 and
                // is 15 characters long, the span covers 20 to 35, and if it is absent (-1) no
                // styling is applied.
                int indexOf = tips.indexOf(phoneText);
                if (indexOf != -1) {
                    int end = phoneText.length() + indexOf;
                    // 33 is Spanned.SPAN_EXCLUSIVE_EXCLUSIVE, so text inserted at either edge of
                    // the phone number would not take on the button text appearance.
                    spannableString.setSpan(new TextAppearanceSpan(context, R.style.couiTextAppearanceButton), indexOf, end, 33);
                }
                smsUpVerifyFragment.tipsText.setText(spannableString);
                AcUserInfoSync.applyText(smsUpVerifyFragment.tipsText, spannableString.toString());
                return;
            }
            case 18: {
                AcSelectOtherBean acSelectOtherBean = (AcSelectOtherBean) obj;
                AccountPasswordFragment accountPasswordFragment = (AccountPasswordFragment) this.target;
                // Either choosing another login or clearing empties both fields, makes the account
                // field focusable, focuses it and opens the soft keyboard. Any other selection is
                // ignored.
                if (acSelectOtherBean.selectOtherLogin() || acSelectOtherBean.selectClear()) {
                    accountPasswordFragment.accountInput.setInputText("");
                    accountPasswordFragment.passwordInput.setInputText("");
                    accountPasswordFragment.accountInput.getEditText().setFocusable(true);
                    accountPasswordFragment.accountInput.getEditText().requestFocus();
                    KeyboardUtils.showSoftInput(accountPasswordFragment.requireActivity());
                    return;
                }
                return;
            }
            // Value is the saved login record list. An empty list removes the drop-down icon, and
            // a non-empty list shows the drop-down and reports a login-list event.
            case 19: {
                List list = (List) obj;
                AccountInputFragment accountInputFragment = (AccountInputFragment) this.target;
                if (list.isEmpty()) {
                    AccountCardSingleInputView accountCardSingleInputView = accountInputFragment.accountInput;
                    ImageView imageView = accountCardSingleInputView.dropDownIcon;
                    // The icon is removed only if it exists and its root view is a ViewGroup.
                    // updateLayout(true) then runs, and in every other case the input is left
                    // untouched.
                    if (imageView != null) {
                        View rootView = accountCardSingleInputView.rootView;
                        if (rootView != null && (rootView instanceof ViewGroup)) {
                            ((ViewGroup) rootView).removeView(imageView);
                            accountCardSingleInputView.updateLayout(true);
                            return;
                        }
                        return;
                    }
                    return;
                }
                accountInputFragment.accountInput.showDropDown();
                String appKeyName = TraceManager.bizAppKeyName;
                // The event reports "TRUE" or "FALSE" from the record view model's hasRecords,
                // together with the fragment's phoneLength.
                TraceManager.TraceManagerHolder.INSTANCE.reportEvent(accountInputFragment.getSourceInfo(), null,
                        AppHelper.loginListEvent(accountInputFragment.recordViewModel.hasRecords().booleanValue() ? "TRUE" : "FALSE", accountInputFragment.phoneLength));
                return;
            }
            // Value is a Resource. An error status reports false and a success status reports true
            // through the forwarder's callback, while any other status reports nothing, so the
            // callback may fire once per terminal status.
            case 20: {
                Resource resource = (Resource) obj;
                ResultForwarder resultForwarder = (ResultForwarder) this.target;
                if (Resource.isError(resource.status)) {
                    ((ResultCallback) resultForwarder.callback).onResult(false);
                    return;
                } else {
                    if (Resource.isSuccessed(resource.status)) {
                        ((ResultCallback) resultForwarder.callback).onResult(true);
                        return;
                    }
                    return;
                }
            }
            // The one-key flag follows isStart on every state change, so any non-start state
            // resets it to false before the login button is refreshed.
            case 21: {
                AccountLoginRegisterState state = (AccountLoginRegisterState) obj;
                AbstractLoginFragment loginFragment = (AbstractLoginFragment) this.target;
                loginFragment.oneKeyLogging = state.isStart();
                loginFragment.refreshLoginButton();
                return;
            }
            // Value is the family invite query response. A failed response and a null or empty
            // invite list both lead to the guide fragment, and only a non-empty list leads to the
            // invite list.
            case 22: {
                AcNetResponse response = (AcNetResponse) obj;
                AcFamilyMainActivity acFamilyMainActivity = (AcFamilyMainActivity) this.target;
                if (!response.isSuccess()) {
                    Logger2.e("AcFamilyMainActivity", "queryInvite code=" + response.getCode() + ",message=" + response.getErrorMessage());
                    acFamilyMainActivity.showFragment(FamilyGuideFragment.class);
                } else if (BaseHelper.isEmptyList((List) response.getData())) {
                    Logger2.e("AcFamilyMainActivity", "queryInvite data is null or empty");
                    acFamilyMainActivity.showFragment(FamilyGuideFragment.class);
                } else {
                    // The invite list is stored in the view model before the invite fragment is
                    // shown, so the list is already in place when that fragment appears.
                    acFamilyMainActivity.viewModel.setInviteList((List) response.getData());
                    acFamilyMainActivity.showFragment(FamilyInviteListFragment.class);
                }
                return;
            }
            case 23: {
                AcNetResponse acNetResponse = (AcNetResponse) obj;
                FamilyMemberListFragment.FamilyMemberDetailFragment familyMemberFragment = (FamilyMemberListFragment.FamilyMemberDetailFragment) this.target;
                // The progress dialog is dismissed for every response, so a failed removal also
                // ends the loading state and leaves only a log line.
                familyMemberFragment.dismissProgressDialog();
                Logger2.i("AcFamilyMemberFragment", "removeMember code=" + acNetResponse.getCode() + ",message=" + acNetResponse.getErrorMessage());
                if (acNetResponse.isSuccess()) {
                    // On success the selected member is removed from the view model's member list
                    // before navigating back.
                    familyMemberFragment.viewModel.getMemberList().remove(familyMemberFragment.selectedMember);
                    familyMemberFragment.requireActivity().onBackPressed();
                    return;
                }
                return;
            }
            case 24: {
                AcNetResponse acNetResponse = (AcNetResponse) obj;
                FamilyMemberListHost.FamilyMemberListFragment familyMemberListFragment = (FamilyMemberListHost.FamilyMemberListFragment) this.target;
                // The progress dialog is closed for every response. Only a successful quit
                // finishes the hosting activity, and a failure leaves the list screen open.
                familyMemberListFragment.dismissProgressDialog();
                Logger2.i("AcFamilyMemberListFragment", "quitFamilyById code=" + acNetResponse.getCode() + ",message=" + acNetResponse.getErrorMessage());
                if (acNetResponse.isSuccess()) {
                    familyMemberListFragment.requireActivity().finish();
                    return;
                }
                return;
            }
            // Only finished login or register states are handled here. Every finished state
            // removes this auth fragment, whether or not the third-party account needed binding.
            case 25: {
                AccountLoginRegisterState accountLoginRegisterState = (AccountLoginRegisterState) obj;
                ThirdAuthFragment thirdAuthFragment = (ThirdAuthFragment) this.target;
                Logger2.i("AccountThirdAuthFragment", "getLoginRegisterStateLiveData");
                if (accountLoginRegisterState.isFinish()) {
                    Logger2.i("AccountThirdAuthFragment", "AccountThirdAuthFragment observe getLoginRegisterStateLiveData");
                    // This inner error code means the third-party account still has to be bound.
                    if (accountLoginRegisterState.getLoginRegisterResult().getLoginRegisterChainError().getInnerErrorCode() == CodeConstant.SignInCode.THIRD_BIND_NO_ACCOUNT) {
                        String appKeyName = TraceManager.bizAppKeyName;
                        TraceManager traceManager = TraceManager.TraceManagerHolder.INSTANCE;
                        AcSourceInfo sourceInfo = thirdAuthFragment.getSourceInfo();
                        HashMap map = TraceMaps.newMap("log_tag", "account_login_register", 3, "event_id", "third_need_bind");
                        map.put("type", "background");
                        traceManager.reportEvent(sourceInfo, null, Collections.unmodifiableMap(map));
                        LiveData liveData = thirdAuthFragment.thirdAuthViewModel.thirdBindCheckResult;
                        // Navigation to a bind screen requires a stored bind-check result. Without
                        // one, only a log line and an error trace are produced.
                        if (liveData != null && liveData.getValue() != null) {
                            AccountSignInBaseActivity activity = (AccountSignInBaseActivity) thirdAuthFragment.requireActivity();
                            String thirdTypeId = thirdAuthFragment.thirdPreAuth.getThirdTypeId();
                            ThirdBindCheckData thirdBindCheckData = ((ThirdBindCheckResult) liveData.getValue()).getThirdBindCheckData();
                            // An empty extend info stops the flow with an error trace and no
                            // navigation. A missing email object, or an empty email, leads to
                            // ThirdBindFragment with the extend info and third type.
                            if (thirdBindCheckData.getThirdExtendInfo().isEmpty()) {
                                Logger2.e("ThirdLoginHelper", "extendInfo is null");
                                traceManager.reportEvent(activity.getSourceInfo(), null, BaseHelper.buildThirdNeedBindErrorLog());
                            } else if (thirdBindCheckData.getThirdTrustEmailDTO() == null) {
                                Logger2.e("ThirdLoginHelper", "emailDTO is null");
                                traceManager.reportEvent(activity.getSourceInfo(), null, BaseHelper.buildThirdBindNoEmailLog(thirdTypeId));
                                String thirdExtendInfo = thirdBindCheckData.getThirdExtendInfo();
                                Bundle bundle = new Bundle();
                                bundle.putString("extra_check_extend_info", thirdExtendInfo);
                                bundle.putString("extra_third_type", thirdTypeId);
                                activity.replaceFragment(ThirdBindFragment.class, false, bundle);
                            } else if (thirdBindCheckData.getThirdTrustEmailDTO().getEmail().isEmpty()) {
                                Logger2.e("ThirdLoginHelper", "getEmail is null");
                                traceManager.reportEvent(activity.getSourceInfo(), null, BaseHelper.buildThirdBindNoEmailLog(thirdTypeId));
                                String thirdExtendInfo = thirdBindCheckData.getThirdExtendInfo();
                                Bundle bundle = new Bundle();
                                bundle.putString("extra_check_extend_info", thirdExtendInfo);
                                bundle.putString("extra_third_type", thirdTypeId);
                                activity.replaceFragment(ThirdBindFragment.class, false, bundle);
                            } else {
                                String email = thirdBindCheckData.getThirdTrustEmailDTO().getEmail();
                                String maskedEmail = thirdBindCheckData.getThirdTrustEmailDTO().getMaskedEmail();
                                // When the server sends no masked email, it is derived locally
                                // with CloudUtil.maskEmail. That masked value is what goes into
                                // the trace event and the confirm-email fragment.
                                if (maskedEmail.isEmpty()) {
                                    Logger2.e("ThirdLoginHelper", "getMaskedEmail is null");
                                    maskedEmail = CloudUtil.maskEmail(email);
                                }
                                AcSourceInfo activitySourceInfo = activity.getSourceInfo();
                                HashMap emailMap = TraceMaps.newMap("log_tag", "account_login_register", 5, "event_id", "third_jump_bind_has_email");
                                emailMap.put("type", "background");
                                emailMap.put("third_type", thirdTypeId);
                                emailMap.put("email", maskedEmail);
                                traceManager.reportEvent(activitySourceInfo, null, Collections.unmodifiableMap(emailMap));
                                String thirdExtendInfo = thirdBindCheckData.getThirdExtendInfo();
                                String code = thirdBindCheckData.getCode();
                                Bundle bundle = new Bundle();
                                bundle.putString("extra_check_extend_info", thirdExtendInfo);
                                bundle.putString("extra_email", email);
                                bundle.putString("extra_third_type", thirdTypeId);
                                bundle.putString("extra_mask_email", maskedEmail);
                                bundle.putString("extra_verify_code", code);
                                // The confirm-email screen receives five extras: extend info,
                                // plain email, third type, masked email and the code from the bind
                                // check.
                                activity.replaceFragment(ThirdBindConfirmEmailFragment.class, false, bundle);
                            }
                        } else {
                            Logger2.i("AccountThirdAuthFragment", "thirdBindCheckResultLiveData Not allowed jumpToBindAccount");
                            traceManager.reportEvent(thirdAuthFragment.getSourceInfo(), null, BaseHelper.buildThirdNeedBindErrorLog());
                        }
                    }
                    FragmentManager parentFragmentManager = thirdAuthFragment.getParentFragmentManager();
                    androidx.fragment.app.FragmentTransaction transaction = parentFragmentManager.beginTransaction();
                    transaction.remove(thirdAuthFragment);
                    // commitAllowingStateLoss lets the removal go through even after the host's
                    // state has been saved, where commit() would throw IllegalStateException.
                    transaction.commitAllowingStateLoss();
                    return;
                }
                return;
            }
            // Value is a send-code result for third-party binding. A null result only logs, and
            // otherwise a trace event records the third type and the result's toString before
            // success or failure is handled.
            case 26: {
                SendCodeResult sendCodeResult = (SendCodeResult) obj;
                ThirdBindFragment thirdBindFragment = (ThirdBindFragment) this.target;
                if (sendCodeResult == null) {
                    Logger2.e("AccountThirdBindFragment", "onSendValidCodeResult: result == null");
                    return;
                }
                String appKeyName = TraceManager.bizAppKeyName;
                TraceManager traceManager = TraceManager.TraceManagerHolder.INSTANCE;
                AcSourceInfo sourceInfo = thirdBindFragment.getSourceInfo();
                String thirdType = thirdBindFragment.thirdType;
                String resultText = sendCodeResult.toString();
                HashMap map = TraceMaps.newMap("log_tag", "account_login_register", 5, "event_id", "third_bind_send_ver_result");
                map.put("type", "background");
                map.put("third_type", thirdType);
                map.put("result", resultText);
                traceManager.reportEvent(sourceInfo, null, Collections.unmodifiableMap(map));
                Logger2.i("AccountThirdBindFragment", "sendValidCodeResult:" + sendCodeResult);
                // Success refreshes the login button and focuses the code field. Failure shows the
                // server tip only when it is non-empty, and both paths then reveal the operate
                // text.
                if (sendCodeResult.isSuccess()) {
                    thirdBindFragment.updateLoginButton();
                    thirdBindFragment.codeInput.getEditText().requestFocus();
                } else {
                    String tip = sendCodeResult.getTip();
                    if (!TextUtils.isEmpty(tip)) {
                        ToastHelper.showText(thirdBindFragment.requireContext(), tip);
                    }
                }
                thirdBindFragment.operateText.setVisibility(View.VISIBLE);
                return;
            }
            case 27: {
                AccountLoginRegisterState state = (AccountLoginRegisterState) obj;
                ThirdLoginFragment thirdLoginFragment = (ThirdLoginFragment) this.target;
                // The loading flag follows isStart on every state change, so any non-start state
                // clears it before the button text is updated.
                thirdLoginFragment.isOneKeyLoading = state.isStart();
                thirdLoginFragment.updateButtonText();
                return;
            }
            // Value is the response of a third-party account change. Success returns RESULT_OK
            // with an empty intent and finishes, while failure keeps the screen open.
            case 28: {
                AcNetResponse response = (AcNetResponse) obj;
                AcThirdAccountChangeActivity activity = (AcThirdAccountChangeActivity) this.target;
                if (response.isSuccess()) {
                    ToastHelper.showText(activity, activity.getString(R.string.ac_string_third_bind_success));
                    activity.setResult(Activity.RESULT_OK, new Intent());
                    activity.finish();
                    // finish() does not stop this method, so the success statistic is still
                    // reported after the activity has been told to finish.
                    BaseHelper.reportAccountLog(ThirdBindStatistics.bindResultEvent("success"));
                } else {
                    if (!TextUtils.isEmpty(response.getErrorMessage())) {
                        ToastHelper.showText(activity, response.getErrorMessage());
                    }
                    // The failure statistic combines message and code with a comma. A message
                    // "busy" with code 1001 is reported as "busy,1001", and a null message becomes
                    // "null".
                    BaseHelper.reportAccountLog(ThirdBindStatistics.bindResultEvent(response.getErrorMessage() + "," + response.getCode()));
                }
                return;
            }
            // Reached for every caseId outside 0 to 28. The value is unboxed from Boolean, so a
            // null emission throws before any branch is taken.
            default: {
                Boolean bool = (Boolean) obj;
                AcUserCenterActivity acUserCenterActivity = (AcUserCenterActivity) this.target;
                if (bool) {
                    acUserCenterActivity.initUserCenter();
                    return;
                } else if (!AcCtaUiManager.getInstance().isPassCta(acUserCenterActivity)) {
                    AcCtaAuthorityView acCtaAuthorityView = acUserCenterActivity.ctaAuthorityView;
                    acCtaAuthorityView.contentView.setVisibility(View.VISIBLE);
                    acCtaAuthorityView.animView.playAnimation();
                    return;
                } else {
                    acUserCenterActivity.finish();
                    return;
                }
            }
        }
    }
}
