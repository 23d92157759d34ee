/*
 * Routes asynchronous results back to account screens by acting as both a lifecycle Observer and
 * an ActivityResultCallback. The constructor stores an integer kind and two untyped references,
 * target and extra. onChanged switches on kind and casts o, target and extra to the types that
 * branch expects, so the creator must pair each kind with matching objects. onActivityResult
 * ignores kind and the result, and only ends the cloud app guide step held in extra.
 */
package com.jalrovik.callback;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.activity.result.ActivityResultCallback;

import com.jalrovik.biometricguide.CloudAppGuidePresenter;
import com.jalrovik.camera.LoginChainListener;
import com.jalrovik.chain.ChainCallback;
import com.jalrovik.cloud.util.CloudUtil;
import androidx.lifecycle.Observer;
import com.jalrovik.common2.CommonUtils;
import com.garberex.appcompat.dialog.COUIAlertDialogBuilder;
import com.platform.account.sign.common.constant.LoginRegisterErrorConstants;
import com.jalrovik.family.AcceptSuccessFragment;
import com.jalrovik.family.FamilyInviteListFragment;
import com.jalrovik.identity.DeviceInfoUtil;
import com.jalrovik.log.Logger2;
import com.jalrovik.loginregister.chain.LoginRegisterChainMgr;
import com.jalrovik.regioncfg.DisableAreaChecker;
import com.jalrovik.toast.ToastHelper;
import com.jalrovik.trace2.TraceManager;
import com.jalrovik.compat.CallbackAdapter;
import com.jalrovik.router.Router;
import com.oplus.account.R;
import com.platform.account.acwebview.api.WebViewLauncher;
import com.platform.account.family.data.request.FamilyShareGetInviteList;
import com.platform.account.family.widget.AcFamilyInviteMessagePreference;
import com.platform.account.sign.common.activity.AccountSignInBaseActivity;
import com.platform.account.sign.common.bean.AccountLoginRegisterResult;
import com.platform.account.sign.common.bean.LoginRegisterSourceInfo;
import com.platform.account.sign.guidance.data.AcGuidanceParam;
import com.platform.account.support.newnet.bean.AcNetResponse;
import com.platform.account.trustdevice.ui.AcTrustDeviceCodeFragment;
import com.platform.account.userinfo.api.bean.AcBindResponse;
import com.platform.account.userinfo.ui.AcThirdAuthBindActivity.ThirdAuthBindContext;
import com.platform.account.userinfo.ui.AcThirdAuthBindActivity.ThirdAuthBindContext.ThirdAuthBindCallback;
import com.platform.account.userinfo.widget.AcThirdAuthBindButtonPreference;

/**
 * The roles of target and extra are set by kind, and nothing is checked until a value arrives, so
 * a type mismatch only shows up as a ClassCastException during dispatch.
 */
public final class ResultHandler implements Observer, ActivityResultCallback {
    /**
     * Values 0 to 3 select their own branch in onChanged, and every other value, including the -1
     * set by the guide constructor, falls to the default branch.
     */
    public final int kind;
    public final Object target;
    public final Object extra;

    public ResultHandler(int kind, Object target, Object extra) {
        this.kind = kind;
        this.target = target;
        this.extra = extra;
    }

    /**
     * The cloud app guide's result handler: when the cloud switch screen that the guide opened
     * returns, the guide step ends (target is the source info, extra the step's callback).
     */
    public ResultHandler(CloudAppGuidePresenter presenter, LoginRegisterSourceInfo sourceInfo, ChainCallback callback) {
        this(-1, sourceInfo, callback);
    }

    @Override
    public final void onActivityResult(Object result) {
        // The returned result is not read: any return from the switch screen, including a cancel,
        // finishes the guide.
        Logger2.info("AcCloudAppGuidePresenter", "cloud switch setting result");
        CloudAppGuidePresenter.finishGuide((ChainCallback) this.extra);
    }

    @Override
    public final void onChanged(Object o) {
        switch (this.kind) {
            case 0: {
                // Here o is the password-change URL. A null or empty URL, or a fragment no longer
                // attached to an activity, takes the fail path below, and both paths end by
                // closing the page.
                String modifyPasswordUrl = (String)o;
                AcTrustDeviceCodeFragment trustDeviceCodeFragment = (AcTrustDeviceCodeFragment)this.target;
                // Calling getClass() on a null target throws a NullPointerException here, before
                // any work is done; the same pattern appears in each branch.
                trustDeviceCodeFragment.getClass();
                String pageName = (String)this.extra;
                if (!TextUtils.isEmpty(modifyPasswordUrl) && trustDeviceCodeFragment.getActivity() != null) {
                    WebViewLauncher.startWebView(trustDeviceCodeFragment.getActivity(), modifyPasswordUrl, null);
                    TraceManager.Holder.INSTANCE.reportEvent(trustDeviceCodeFragment.getSourceInfo(), null, CommonUtils.buildDialogOperateLog(pageName, "change_password", "dialog_change_password_change_success"));
                    trustDeviceCodeFragment.finishPage();
                    return;
                }
                TraceManager.Holder.INSTANCE.reportEvent(trustDeviceCodeFragment.getSourceInfo(), null, CommonUtils.buildDialogOperateLog(pageName, "change_password", "dialog_change_password_change_fail"));
                Logger2.error("TrustDeviceCodeFragment", "get modifyPassword is null");
                trustDeviceCodeFragment.finishPage();
                return;
            }
            case 1: {
                AcNetResponse acNetResponse = (AcNetResponse)o;
                FamilyInviteListFragment.InviteMessageListFragment inviteMessageListFragment = (FamilyInviteListFragment.InviteMessageListFragment)this.target;
                inviteMessageListFragment.getClass();
                Logger2.info("AcFamilyInviteMessageFragment", "acceptInvite code=" + acNetResponse.getCode() + ",message=" + acNetResponse.getErrorMessage());
                // On failure a dialog appears only when the response carries a non-empty message,
                // and otherwise the failure is dropped without feedback.
                if (!acNetResponse.isSuccess()) {
                    String errorMessage = acNetResponse.getErrorMessage();
                    if (TextUtils.isEmpty(errorMessage) == false) {
                        Context context = inviteMessageListFragment.requireContext();
                        COUIAlertDialogBuilder builder = new COUIAlertDialogBuilder(context);
                        builder.setMessage(errorMessage);
                        builder.setPositiveButton(R.string.ac_string_ui_know, null);
                        builder.show();
                        return;
                    }
                    return;
                }
                AcFamilyInviteMessagePreference preference = (AcFamilyInviteMessagePreference)this.extra;
                // The preference's stateFlag is used as the index into the view model's invite
                // list, so it must match the row position of the invite that was accepted.
                FamilyShareGetInviteList.InviteInfo inviteInfo = inviteMessageListFragment.viewModel.getInviteList().get(preference.stateFlag);
                // The accepted invite is stored before the fragment class is set, so the success
                // fragment's data is already in place when that class is published.
                inviteMessageListFragment.viewModel.setAcceptInviteInfo(inviteInfo);
                inviteMessageListFragment.viewModel.setFragmentClass(AcceptSuccessFragment.class);
                return;
            }
            case 2: {
                AcNetResponse acNetResponse2 = (AcNetResponse)o;
                ThirdAuthBindContext thirdAuthBindContext = ((ThirdAuthBindCallback)this.target).bindContext;
                thirdAuthBindContext.getClass();
                Logger2.info("AcThirdAuthBindActivity", "onThirdUnbindCallback");
                AcThirdAuthBindButtonPreference thirdAuthBindButtonPreference = (AcThirdAuthBindButtonPreference)this.extra;
                AcBindResponse acBindResponse = thirdAuthBindButtonPreference.bindResponse;
                // On success the shared bind response is reset to an unbound state, with empty
                // nickname and avatar and isBind false, and the same object is handed back to the
                // preference to redraw it.
                if (acNetResponse2.isSuccess()) {
                    ToastHelper.showToast(thirdAuthBindContext.getContext(), thirdAuthBindContext.getString(R.string.ac_string_third_login_binding_success));
                    acBindResponse.nickname = "";
                    acBindResponse.avatarUrl = "";
                    acBindResponse.isBind = false;
                    thirdAuthBindButtonPreference.updateBindInfo(acBindResponse);
                    TraceManager.Holder.INSTANCE.reportEvent(thirdAuthBindContext.getSourceInfo(), null, CloudUtil.logBindResult("unbind", "success", acBindResponse.type, thirdAuthBindContext.bindSource));
                    return;
                }
                // A failure is shown and traced only when the error is non-null and has a message;
                // any other failure returns silently. The traced result joins code and message
                // with no separator, so code 1001 with message "busy" gives "1001busy".
                if (acNetResponse2.getError() != null && !TextUtils.isEmpty(acNetResponse2.getError().getMessage())) {
                    ToastHelper.showToast(thirdAuthBindContext.getContext(), acNetResponse2.getError().getMessage());
                    TraceManager.Holder.INSTANCE.reportEvent(thirdAuthBindContext.getSourceInfo(), null, CloudUtil.logBindResult("unbind", CallbackAdapter.concatStrings("", acNetResponse2.getCode() + acNetResponse2.getError().getMessage()), acBindResponse.type, thirdAuthBindContext.bindSource));
                }
                return;
            }
            case 3: {
                // Unboxing means a null value here throws a NullPointerException, not a false
                // result.
                boolean loginRegisterResult = (boolean)((Boolean)o);
                AccountSignInBaseActivity activity = (AccountSignInBaseActivity)this.target;
                activity.getClass();
                if (loginRegisterResult == false) {
                    activity.setResultAndFinish(LoginRegisterErrorConstants.CHECK_FAILED);
                    return;
                }
                // Blocking needs both checks to be true, and then the disable screen is opened
                // before the activity finishes with ACCOUNT_DISABLED.
                if (DisableAreaChecker.isInDisableArea() && DeviceInfoUtil.isOverseas()) {
                    Router.getInstance();
                    Router.build("/account/account_disable").navigation();
                    activity.setResultAndFinish(LoginRegisterErrorConstants.ACCOUNT_DISABLED);
                    return;
                }
                // The saved login state in extra is restored only after the check passed and the
                // region is not blocked.
                Bundle bundle = (Bundle)this.extra;
                activity.restoreLoginState(bundle);
                return;
            }
            default: {
                AcGuidanceParam acGuidanceParam = (AcGuidanceParam)o;
                AccountSignInBaseActivity activity2 = (AccountSignInBaseActivity)this.target;
                activity2.getClass();
                AccountLoginRegisterResult registerResult = (AccountLoginRegisterResult)this.extra;
                // A missing guidance parameter ends the flow with the chain error carried by the
                // login result, without starting a guide chain.
                if (acGuidanceParam == null) {
                    Logger2.info("AccountSignInBaseActivity", "handleLoginChainSuccess getGuidanceParam but param == null");
                    activity2.setResultAndFinish(registerResult.getLoginRegisterChainError());
                    return;
                }
                // The guide chain type comes from the parameter, and the same parameter starts the
                // chain. The listener wraps the activity and the login result for what follows.
                LoginRegisterChainMgr.Holder.INSTANCE.createGuideChain(activity2, activity2.resumeChainViewModel, acGuidanceParam.chainType, new LoginChainListener(activity2, registerResult))
                        .start(acGuidanceParam);
            }
        }
    }
}
