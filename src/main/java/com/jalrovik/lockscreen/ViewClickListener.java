/*
 * One click listener reused by many screens: kind selects the action, and target is cast to that
 * screen's type. The actions are observing login state on the login record page, forwarding title
 * clicks and opening airplane-mode settings from a network error view. They also include opening
 * user info from the user center header, submitting a real-name change and navigating back from
 * the family guide. The rest are dismissing a popup list, tracing and closing the user center, a
 * follow-view click, and the password verification flow in the default case.
 */
package com.jalrovik.lockscreen;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.garberex.appcompat.toolbar.userfollow.COUIUserFollowView;
import com.jalrovik.account.callback.TipsActionListener;
import com.jalrovik.account.callback.UserCenterFragment;
import com.jalrovik.base.BaseHelper;
import com.jalrovik.common.AuthCallbackHelper;
import com.jalrovik.callback4.ResultDispatcher;
import com.jalrovik.family.FamilyGuideFragment;
import com.jalrovik.identity.NetworkChecker;
import com.jalrovik.modify.ModifyFullNameFragment;
import com.jalrovik.account.task.AgreementUrlTask;
import com.jalrovik.toast.ToastHelper;
import com.jalrovik.findphone2.OldTokenLiveDataProvider;
import com.jalrovik.userinfo.UserCenterAdapter;
import com.jalrovik.viewmodel.LoginStateStore;
import com.jalrovik.viewmodel.UserCenterViewModel;
import com.jalrovik.userinfo.UserInfoViewModel;
import com.oplus.account.R;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.base.widget.NetStatusErrorView;
import com.platform.account.captcha.CaptchaPageResponse;
import com.platform.account.security.ui.AcLoginRecordDetailActivity;
import com.platform.account.webview.observer.ClientTitleObserver;
import com.platform.usercenter.old.safe.FragmentSafeValidatePsw;
import com.platform.usercenter.old.safe.parser.SafeGetVerificationStatusProtocol;

import java.util.Collections;
import java.util.HashMap;

public final class ViewClickListener implements View.OnClickListener {

    /**
     * Receiver for the chosen case; if kind does not match target's real type, the cast throws
     * ClassCastException.
     */
    public final Object target;
    public final int kind;

    public ViewClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        Object target = this.target;
        switch(this.kind) {
            case 0:
                AcLoginRecordDetailActivity acLoginRecordDetailActivity = (AcLoginRecordDetailActivity) target;
                acLoginRecordDetailActivity.getClass();
                // The activity is passed as the lifecycle owner, so the observer is tied to its
                // lifecycle; each click registers a further ResultDispatcher (kind 2).
                ResultDispatcher acSignInObserver = new ResultDispatcher(2, acLoginRecordDetailActivity);
                acLoginRecordDetailActivity.loginStatusViewModel.getClass();
                LoginStateStore.getLoginState().observe(acLoginRecordDetailActivity, acSignInObserver);
                return;
            case 1:
                ClientTitleObserver.TitleClickListener titleClickListener = ((ClientTitleObserver) target).titleClickListener;
                // If no title listener is set, the click does nothing.
                if (titleClickListener != null) {
                    titleClickListener.onTitleClick();
                }
                return;
            case 2:
                NetStatusErrorView errorView = (NetStatusErrorView) target;
                int errorType = errorView.errorType;
                // Only error types 3, 1 and 0 open airplane-mode settings; any other type, or a
                // null context, does nothing.
                if (errorType == 3 || errorType == 1 || errorType == 0) {
                    Context context = errorView.context;
                    if (context != null) {
                        context.startActivity(new Intent("android.settings.AIRPLANE_MODE_SETTINGS"));
                    }
                }
                return;
            case 3:
                UserCenterAdapter.HeaderViewHolder headerHolder = (UserCenterAdapter.HeaderViewHolder) target;
                UserCenterAdapter.HeaderClickListener headerClickListener = headerHolder.adapter.headerClickListener;
                if (headerClickListener != null) {
                    // The header listener is assumed to be a TipsActionListener; the user info
                    // page is opened from that listener's fragment and activity.
                    UserCenterFragment userCenterFragment = ((TipsActionListener) headerClickListener).fragment;
                    UserCenterViewModel userCenterViewModel = userCenterFragment.viewModel;

                    FragmentActivity activity = userCenterFragment.requireActivity();
                    AcSourceInfo sourceInfo = userCenterFragment.getSourceInfo();

                    userCenterViewModel.getClass();
                    UserCenterViewModel.openUserInfo(activity, sourceInfo);
                }
                return;
            case 4:
                ModifyFullNameFragment realNameFragment = (ModifyFullNameFragment) target;
                // Both inputs are trimmed, so entries made only of spaces count as empty.
                String realName = realNameFragment.nameInput.getEditText().getText().toString().trim();
                String idNumber = realNameFragment.lastNameLayout.getEditText().getText().toString().trim();
                // Outside the China region both fields are required; inside it only the name is.
                // For example, name "A" with an empty second field passes only when isChinaRegion
                // is true.
                if (!realNameFragment.isChinaRegion) {
                    if (TextUtils.isEmpty(realName) || TextUtils.isEmpty(idNumber)) {
                        ToastHelper.showRes(realNameFragment.requireActivity(), R.string.ac_string_userinfo_user_profile_modify_error_empty_formatargs_realname);
                        return;
                    }
                } else if (TextUtils.isEmpty(realName)) {
                    ToastHelper.showRes(realNameFragment.requireActivity(), R.string.ac_string_userinfo_user_profile_modify_error_empty_formatargs_realname);
                    return;
                }
                UserInfoViewModel userInfoViewModel = realNameFragment.userInfoViewModel;
                AcSourceInfo sourceInfo2 = realNameFragment.sourceInfo;
                userInfoViewModel.getClass();
                // Each valid click creates a new AgreementUrlTask, whose result is observed with
                // the fragment as owner and handled by ResultDispatcher kind 10.
                new AgreementUrlTask(realName, idNumber, sourceInfo2).getLiveData().observe(realNameFragment, new ResultDispatcher(10, realNameFragment));
                return;
            case 5:
                ((FamilyGuideFragment) target).requireActivity().onBackPressed();
                return;
            case 6:
                ((com.garberex.appcompat.poplist.b) target).dismiss();
                return;
            case 7:
                UserCenterFragment userCenterFragment2 = (UserCenterFragment) target;
                userCenterFragment2.getClass();
                // Time since the last resume in whole seconds, by integer division; for example,
                // 12500 ms gives "12".
                HashMap map = AuthCallbackHelper.buildMap("event_id", "back_btn", 4, "end_duration_time", String.valueOf((System.currentTimeMillis() - userCenterFragment2.lastResumeTime) / 1000L));
                map.put("type", "click");
                map.put("log_tag", "self_page");
                // The map is wrapped as unmodifiable before reporting, and the report is made
                // before the activity finishes.
                BaseHelper.reportAccountLog(Collections.unmodifiableMap(map));
                userCenterFragment2.requireActivity().finish();
                return;
            case 8:
                COUIUserFollowView.e((COUIUserFollowView) target, view);
                return;
            default:
                FragmentSafeValidatePsw verifyPasswordFragment = (FragmentSafeValidatePsw) target;
                if (verifyPasswordFragment.checkType == SafeGetVerificationStatusProtocol.CHECK_TYPE_LOGOUT) {
                    // The loading check, the password checks and the session-bound logout request
                    // stand in the page's verifyLogoutPassword.
                    verifyPasswordFragment.verifyLogoutPassword();
                    return;
                } else {
                    // For other check types, a pending captcha page is shown first; the password
                    // is verified directly only when there is none.
                    CaptchaPageResponse captchaPageResponse = verifyPasswordFragment.captchaPage;
                    if (captchaPageResponse != null) {
                        verifyPasswordFragment.showCaptcha(captchaPageResponse);
                        return;
                    } else {
                        verifyPasswordFragment.verifyPassword((String) null);
                        return;
                    }
                }
        }
    }
}
