/*
 * Routes a click to one of many screens using an integer type fixed at construction, casting the
 * stored target to the class that type expects. Types 0 and 3 reach a fragment through listener
 * objects, and several types only press back on the target's activity. Types 10 and 11 start
 * requests whose LiveData results are observed with a ResultDispatcher bound to the same activity.
 * A mismatched type and target fails with ClassCastException only when the click happens.
 */
package com.jalrovik.login.history;

import android.view.View;

import com.garberex.appcompat.banner.COUIPageIndicatorKit;
import com.garberex.appcompat.poplist.COUIPopupMenuRootView$a;
import com.jalrovik.accessibility.AccessibilityUtil;
import com.jalrovik.avatar.ExternalPageNavigator;
import androidx.fragment.app.Fragment;
import com.jalrovik.base.BaseHelper;
import com.jalrovik.callback2.ResultDispatcher;
import com.jalrovik.common.AuthCallbackHelper;
import com.jalrovik.record.RecordItemClickCallback;
import com.jalrovik.family.FamilyGuideFragment;
import com.jalrovik.family.FamilyInviteListFragment;
import com.jalrovik.family.FamilyInviteMemberFragment;
import com.jalrovik.log.AccountLogUtil;
import com.jalrovik.loginregister3.BaseLoginRegisterFragment;
import com.jalrovik.modify.ModifyBirthdayFragment;
import com.jalrovik.oauthconfig.AcOauthConfigProxy;
import com.jalrovik.signin.sms.SmsInputFragment;
import com.jalrovik.trace2.TraceManager;
import com.jalrovik.account.callback.TipsActionListener;
import com.jalrovik.account.callback.UserCenterFragment;
import com.jalrovik.userinfo.UserCenterAdapter;
import com.jalrovik.userrequest.BindThirdAccountRequest;
import com.jalrovik.userrequest.ThirdAuthBindViewModel;
import com.oplus.account.R;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.sign.login.record.AcLoginRecordPanelFragment;
import com.platform.account.userinfo.api.bean.AcBindResponse;
import com.platform.account.userinfo.ui.AcThirdAccountChangeActivity;
import com.platform.account.userinfo.ui.AcUserCenterActivity;
import com.platform.account.webview.observer.ClientTitleObserver;
import com.platform.account.zxing.AcCaptureActivity;

import java.util.Collections;
import java.util.HashMap;

/**
 * Dispatches a view click to the target object selected by {@code type}.
 */
public final class ViewClickListener implements View.OnClickListener {
    /**
     * Values 0 to 12 pick a case; any other value falls to the branch that needs an
     * SmsInputFragment.
     */
    public final int type;
    /**
     * Its required class depends on type, and nothing checks it at construction.
     */
    public final Object target;

    @Override
    public final void onClick(View view) {
        Object target = this.target;
        switch (type) {
            case 0: {
                // Forwards the item click together with the holder's view type. The listener must
                // be a RecordItemClickCallback whose fragment is an AcLoginRecordPanelFragment.
                HistoryAccountAdapter.HistoryViewHolder historyViewHolder = (HistoryAccountAdapter.HistoryViewHolder) target;
                // With no listener set on the holder the click is dropped.
                HistoryAccountAdapter.OnItemClickListener listener = historyViewHolder.listener;
                if (listener != null) {
                    RecordItemClickCallback callbackAdapter = (RecordItemClickCallback) listener;
                    int viewType = historyViewHolder.viewType;
                    AcLoginRecordPanelFragment.onRecordItemClick((AcLoginRecordPanelFragment) callbackAdapter.fragment, view, viewType, null);
                }
                break;
            }
            case 1: {
                // The title listener is read at click time, so one set after this listener was
                // created still receives the click.
                ClientTitleObserver.TitleClickListener titleClickListener = ((ClientTitleObserver) target).titleClickListener;
                if (titleClickListener != null) {
                    titleClickListener.onTitleClick();
                }
                break;
            }
            case 2:
                ((AcCaptureActivity) target).onActionClick();
                break;
            case 3: {
                // A header click always reports a "my" tab click. It opens the avatar picker only
                // when the user info is loaded.
                UserCenterAdapter.HeaderClickListener headerClickListener = ((UserCenterAdapter.HeaderViewHolder) target).adapter.headerClickListener;
                if (headerClickListener != null) {
                    TipsActionListener tipsActionListener = (TipsActionListener) headerClickListener;
                    TraceManager traceManager = TraceManager.Holder.INSTANCE;
                    UserCenterFragment fragment = tipsActionListener.fragment;
                    traceManager.reportEvent(fragment.getSourceInfo(), null, AccessibilityUtil.tabClickEvent("my"));
                    // The loaded user info is passed to the navigator together with the fragment's
                    // item click listener and the nav_main destination.
                    if (fragment.viewModel.userInfo != null) {
                        ExternalPageNavigator.navigate(fragment.requireActivity(), fragment.itemClickListener, "my", fragment.viewModel.userInfo, R.id.nav_main);
                    }
                }
                break;
            }
            case 4: {
                // The picked date is saved (and the panel closed) by the birthday panel itself.
                ((ModifyBirthdayFragment) target).save();
                break;
            }
            // Types 5, 8, 12 and the default each press back on the target's activity; only the
            // class the target is cast to differs.
            case 5:
                ((Fragment) target).requireActivity().onBackPressed();
                break;
            case 6:
                // no action for the page indicator
                break;
            case 7: {
                FamilyGuideFragment familyGuideFragment = (FamilyGuideFragment) target;
                AccountLogUtil.info("AcFamilyGuideFragment", "showInviteMember");
                // The branch only hands the next fragment class to the view model; no fragment
                // transaction is made here.
                familyGuideFragment.viewModel.setFragmentClass(FamilyInviteMemberFragment.class);
                break;
            }
            case 8:
                ((FamilyInviteListFragment) target).requireActivity().onBackPressed();
                break;
            case 9:
                ((COUIPopupMenuRootView$a) target).this$0.k.e();
                break;
            case 10: {
                AcThirdAccountChangeActivity activity = (AcThirdAccountChangeActivity) target;
                String rebindAction = activity.getRebindAction();
                // The rebind click is logged through BaseHelper before the bind request is built,
                // so it is logged even if building the request fails.
                HashMap params = AuthCallbackHelper.newMapWithEntries("event_id", "rebind", 4, "type", "click");
                params.put("action", rebindAction);
                params.put("log_tag", "login_safe");
                BaseHelper.reportAccountLog(Collections.unmodifiableMap(params));
                ThirdAuthBindViewModel bindViewModel = activity.bindViewModel;
                String thirdPartyType = activity.bindErrorData.thirdPartyType;
                // getInstance is called before the static configs map is read for the app id of
                // the error's third-party type.
                AcOauthConfigProxy.getInstance(activity);
                String configThirdPartyType = activity.bindErrorData.thirdPartyType;
                String appId = AcOauthConfigProxy.configs.get(configThirdPartyType).appId;
                // The request reuses the code, access token, ticket and process token kept from
                // the failed bind on the activity.
                AcBindResponse.AcBindErrorData bindErrorData = activity.bindErrorData;
                String code = bindErrorData.code;
                String accessToken = bindErrorData.accessToken;
                String ticket = bindErrorData.ticket;
                String processToken = bindErrorData.processToken;
                AcSourceInfo sourceInfo = activity.getSourceInfo();
                AccountLogUtil.info("AcThirdAuthBindViewModel", "bindThirdAccount");
                // The result is observed with the activity as lifecycle owner and handled by
                // ResultDispatcher type 28.
                new BindThirdAccountRequest(bindViewModel, thirdPartyType, appId, code, accessToken, true, ticket, processToken, sourceInfo).getLiveData().observe(activity, new ResultDispatcher(28, activity));
                break;
            }
            case 11: {
                AcUserCenterActivity activity = (AcUserCenterActivity) target;
                // The sign-in helper's LiveData follows the same pattern, with ResultDispatcher
                // type 29 and the activity as lifecycle owner.
                activity.signInProvider.createSignInHelper(activity).observe(activity, new ResultDispatcher(29, activity));
                break;
            }
            case 12:
                ((BaseLoginRegisterFragment) target).requireActivity().onBackPressed();
                break;
            default:
                ((SmsInputFragment) target).requireActivity().onBackPressed();
                break;
        }
    }

    /**
     * Always builds a type-6 listener, whose click does nothing; the int argument is not stored.
     */
    public ViewClickListener(COUIPageIndicatorKit pageIndicatorKit, int i) {
        this.type = 6;
        this.target = pageIndicatorKit;
    }

    /**
     * type must match the class the switch casts target to, for example 2 needs an
     * AcCaptureActivity and 11 an AcUserCenterActivity.
     */
    public ViewClickListener(int type, Object target) {
        this.type = type;
        this.target = target;
    }
}
