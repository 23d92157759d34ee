/*
 * Runs one click action for several pages, picked by the actionType fixed at construction. Case 0
 * opens feedback from the scan-confirm page. Case 1 checks the forget-password config on a login
 * page. Case 2 starts token-clone login, case 3 starts traffic login or default login, and case 4
 * shows the scan-permission fragment. Any other value opens the alternative verification panel on
 * the SMS input page. The actionType and fragment type must be paired correctly, or run() throws
 * ClassCastException when it executes.
 */
package com.jalrovik.account.signin2;

import com.jalrovik.common.TraceMaps;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.jalrovik.settings.BaseFragment;
import com.jalrovik.cloud.util.CloudUtil;
import com.jalrovik.config.ConfigCenter;
import com.jalrovik.feedback.FeedbackHelper;
import com.jalrovik.findpwd.ForgetPasswordObserver;
import com.jalrovik.account.login.LoginHelper;
import com.jalrovik.login.AbstractLoginFragment;
import com.jalrovik.loginverify.ScanPermissionFragment;
import com.jalrovik.signin.sms.SmsInputFragment;
import com.jalrovik.tokenclone.TokenCloneLoginFragment;
import com.jalrovik.trace2.TraceManager;
import com.jalrovik.trafficlogin.TrafficLoginFragment;
import com.jalrovik.uiutil.ActionClickListener;
import com.jalrovik.account.callback.UserCenterFragment;
import com.jalrovik.base.BaseHelper;
import com.jalrovik.common.AuthCallbackHelper;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.feedback.api.bean.AcFeedbackResponse;
import com.platform.account.sign.chain.component.bean.LoginRegisterStartParam;
import com.platform.account.sign.common.bean.LoginRegisterSourceInfo;
import com.platform.account.sign.config.bean.LoginRegisterTypeId;
import com.platform.account.sign.login.movehome.bean.AcMoveHomeLoginStartParam;
import com.platform.account.sign.login.movehome.bean.AcMoveHomeValidateContent;
import com.platform.account.sign.login.record.bean.AcMatchParameters;

import java.util.Collections;
import java.util.HashMap;

/**
 * Dispatches navigation-style clicks for several pages. The target type accepted here is
 * BaseFragment, and each case casts it to the page it expects.
 */
public final class NavigationActionTask extends ActionClickListener {

    /**
     * Values 0 to 4 have their own cases; every other value, negative ones included, falls to the
     * default SMS-input branch.
     */
    public final int actionType;

    /**
     * The page the action works on; it must be an instance of the class that the chosen case casts
     * to.
     */
    public final BaseFragment target;

    public NavigationActionTask(BaseFragment accountBaseFragment, int actionType) {
        this.actionType = actionType;
        this.target = accountBaseFragment;
    }

    /**
     * Each case reads state straight from the fields of the target page and returns as soon as its
     * work is done, so no case falls through to the next.
     */
    @Override
    public final void run() {
        int i = this.actionType;
        BaseFragment fragment = this.target;
        switch (i) {
            case 0: {
                ScanConfirmFragment scanConfirmFragment = (ScanConfirmFragment) fragment;
                FragmentActivity fragmentActivity = scanConfirmFragment.getActivity();
                AcFeedbackResponse responseData = scanConfirmFragment.feedbackResponse;
                // The help-icon click is traced before feedback opens, with null in the exception
                // slot; openFeedback then gets whatever value feedbackResponse holds.
                TraceManager.InstanceHolder.instance.trace(scanConfirmFragment.getSourceInfo(), null,
                        CloudUtil.logHelpIconClick("1"));
                FeedbackHelper.openFeedback(fragmentActivity, false, responseData);
                return;
            }
            case 1: {
                AbstractLoginFragment loginFragment = (AbstractLoginFragment) fragment;
                // The click is traced before the config lookup, so it is recorded even when the
                // lookup below throws.
                AcSourceInfo sourceInfo = loginFragment.activityViewModel.sourceInfo.getSourceInfo();
                HashMap map = TraceMaps.newMap("log_tag", "account_login_register", 3, "event_id",
                        "relogin_forget_pd");
                map.put("type", "click");
                TraceManager.InstanceHolder.instance.trace(sourceInfo, null, Collections.unmodifiableMap(map));
                try {
                    // The unLoginFindPassword config is observed with the login fragment as
                    // lifecycle owner, and ForgetPasswordObserver receives the delivered value.
                    // The catch only covers exceptions thrown while requesting the config or
                    // registering the observer, not later work inside the observer.
                    ConfigCenter.InstanceHolder.INSTANCE.getConfig(loginFragment.getSourceInfo(),
                            "unLoginFindPassword").observe(loginFragment,
                            new ForgetPasswordObserver(12, loginFragment));
                } catch (Exception e) {
                    // A failure is logged with the fragment name and traced as
                    // relogin_forget_pd_exp with type error, this time passing the exception
                    // itself to the tracer.
                    AuthCallbackHelper.logException(e, "jumpForgetPasswordPage Exception:",
                            loginFragment.getFragmentName());
                    AcSourceInfo errorSourceInfo = loginFragment.activityViewModel.sourceInfo.getSourceInfo();
                    HashMap errorMap = TraceMaps.newMap("log_tag", "account_login_register", 3,
                            "event_id", "relogin_forget_pd_exp");
                    errorMap.put("type", "error");
                    TraceManager.InstanceHolder.instance.trace(errorSourceInfo, e,
                            Collections.unmodifiableMap(errorMap));
                }
                return;
            }
            case 2: {
                TokenCloneLoginFragment tokenCloneLoginFragment = (TokenCloneLoginFragment) fragment;
                LoginRegisterSourceInfo sourceInfo = tokenCloneLoginFragment.registerViewModel.sourceInfo;
                // The token-clone type id tags the start param. The account id from the
                // token-clone view model goes both into the validate content, next to the
                // move-home token, and onto the param itself, before the handler starts.
                String type = LoginRegisterTypeId.TOKEN_CLONE.getType();
                LoginRegisterStartParam loginRegisterStartParam =
                        new AcMoveHomeLoginStartParam(true, sourceInfo, type);
                loginRegisterStartParam.setValidContent(
                        new AcMoveHomeValidateContent(tokenCloneLoginFragment.tokenCloneViewModel.accountId,
                                tokenCloneLoginFragment.tokenCloneViewModel.moveHomeToken));
                loginRegisterStartParam.setAccountId(tokenCloneLoginFragment.tokenCloneViewModel.accountId);
                tokenCloneLoginFragment.tokenLoginHandler.start(loginRegisterStartParam);
                return;
            }
            case 3: {
                TrafficLoginFragment trafficLoginFragment = (TrafficLoginFragment) fragment;
                // Match login is tried first when the view model allows it; otherwise the default
                // login path runs with the shared account repo and the activity's source info.
                if (trafficLoginFragment.loginTypeViewModel.isMatchEnabled()) {
                    trafficLoginFragment.loginTypeViewModel.matchLogin(trafficLoginFragment,
                            trafficLoginFragment.getSourceInfo(),
                            new AcMatchParameters("", LoginRegisterTypeId.TRAFFIC.getType(),
                                    trafficLoginFragment.loginTypeViewModel.isMatchEnabled()));
                    return;
                }
                LoginHelper.gotoDefaultLogin(trafficLoginFragment.sharedAccountRepo,
                        trafficLoginFragment.activityViewModel.sourceInfo);
                return;
            }
            case 4: {
                UserCenterFragment userCenterFragment = (UserCenterFragment) fragment;
                // Nothing happens when scanning isn't available for this context and source.
                if (userCenterFragment.viewModel.checkScanAvailable(userCenterFragment.requireContext(),
                        userCenterFragment.getSourceInfo())) {
                    // Any fragment already registered under the AcScanPermissionFragment tag is
                    // removed in the same transaction that adds the new one, so a repeated click
                    // replaces the earlier instance instead of adding a second.
                    Fragment scanPermissionFragment = userCenterFragment.requireActivity()
                            .getSupportFragmentManager().findFragmentByTag("AcScanPermissionFragment");
                    FragmentManager supportFragmentManager =
                            userCenterFragment.requireActivity().getSupportFragmentManager();
                    FragmentTransaction transaction = supportFragmentManager.beginTransaction();
                    if (scanPermissionFragment != null) {
                        transaction.remove(scanPermissionFragment);
                    }
                    transaction.add(new ScanPermissionFragment(), "AcScanPermissionFragment");
                    // commitAllowingStateLoss lets the commit go through even after the activity
                    // has saved its state, at the cost that the transaction can be lost if the
                    // activity is restored from that state.
                    transaction.commitAllowingStateLoss();
                }
                return;
            }
            default: {
                // Default branch: the panel is shown through the SMS page's child fragment
                // manager, with the AccountSmsInputFragment string and the SIM card's country
                // code.
                SmsInputFragment smsInputFragment = (SmsInputFragment) fragment;
                BaseHelper.showOtherVerifyPanel(smsInputFragment.getChildFragmentManager(),
                        "AccountSmsInputFragment", smsInputFragment.simCard.getCountryCode(), false);
                return;
            }
        }
    }
}
