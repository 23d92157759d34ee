/*
 * Routes a view click to one of several screens or widgets, chosen by an integer type code fixed
 * at construction along with the target object. Each case casts target to its own class, so the
 * code and target must match or the click fails with a ClassCastException. Several codes send the
 * hosting activity back or finish it. Others forward the click to a listener held by the target,
 * or run the flow that ignores a family invite. The ClickTarget constructor sets code 11, which no
 * case lists, so it lands in the default branch.
 */
package com.jalrovik.ui.animation;

import android.view.View;

import com.garberex.appcompat.snackbar.COUINotificationSnackBar;
import com.customer.feedback.sdk.widget.ContainerView;
import com.jalrovik.avatar2.AvatarFragment;
import com.jalrovik.thirdauth.ThirdBindConfirmEmailFragment;
import com.jalrovik.common.AuthCallbackHelper;
import com.jalrovik.component.ClickTarget;
import com.jalrovik.family.FamilyInviteMemberFragment;
import com.jalrovik.family.FamilyMemberListFragment;
import com.jalrovik.family.FamilyPageFragment;
import com.jalrovik.family.InviteSuccessFragment;
import com.jalrovik.family.FamilyInviteListFragment.InviteMessageListFragment;
import com.jalrovik.log.Logger2;
import com.jalrovik.observer.ResultObserver;
import com.jalrovik.base.BaseHelper;
import com.jalrovik.account.signin2.ScanConfirmFragment;
import com.platform.account.family.viewmodel.FamilyShareViewModel;
import com.jalrovik.familyshare.AcceptInviteTask;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.base.widget.AccountCardSingleInputView;
import com.platform.account.family.data.FamilyShareInvite;
import com.platform.account.family.widget.AcFamilyInviteMessagePreference;

import java.util.Collections;
import java.util.HashMap;

public final class ClickDispatcher implements View.OnClickListener {
    /**
     * Selects the onClick branch; it must agree with the class of target.
     */
    public final int type;

    public final Object target;

    public ClickDispatcher(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    @Override
    // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                // Calls the snackbar's F0 listener, when set, with its H view rather than the
                // clicked view, then calls d() whether or not a listener ran.
                COUINotificationSnackBar cOUINotificationSnackBar = (COUINotificationSnackBar) this.target;
                View.OnClickListener onClickListener = cOUINotificationSnackBar.F0;
                if (onClickListener != null) {
                    onClickListener.onClick(cOUINotificationSnackBar.H);
                }
                cOUINotificationSnackBar.d();
                return;
            case 1:
                ((AvatarFragment) this.target).requireActivity().finish();
                return;
            case 2:
                AccountCardSingleInputView accountCardSingleInputView = (AccountCardSingleInputView) this.target;
                // Only actionMode 1 or 4 forwards the click; any other mode, or a missing
                // listener, ignores it.
                int i = accountCardSingleInputView.actionMode;
                if (i != 1) {
                    if (i != 4) {
                        return;
                    }
                }
                if (accountCardSingleInputView.actionClickListener == null) {
                    return;
                }
                accountCardSingleInputView.actionClickListener.onClick(view);
                return;
            case 3:
                ((ScanConfirmFragment) this.target).requireActivity().onBackPressed();
                return;
            case 4:
                ContainerView containerView = (ContainerView) this.target;
                // Forwards the clicked view to the container's p listener when one is set.
                View.OnClickListener onClickListener2 = containerView.p;
                if (onClickListener2 != null) {
                    onClickListener2.onClick(view);
                    return;
                }
                return;
            case 5:
                ((FamilyInviteMemberFragment) this.target).requireActivity().onBackPressed();
                return;
            case 6:
                ((InviteSuccessFragment) this.target).requireActivity().onBackPressed();
                return;
            case 7:
                ((FamilyMemberListFragment) this.target).requireActivity().onBackPressed();
                return;
            case 8:
                ((FamilyPageFragment) this.target).requireActivity().onBackPressed();
                return;
            case 9:
                AcFamilyInviteMessagePreference acFamilyInviteMessagePreference = (AcFamilyInviteMessagePreference) this.target;
                AcFamilyInviteMessagePreference.FamilyInviteMessageClickListener familyInviteMessageClickListener = acFamilyInviteMessagePreference.clickListener;
                // With no click listener set, the ignore action does nothing.
                if (familyInviteMessageClickListener != null) {
                    // A listener of this type takes over the ignore action entirely. Any other
                    // listener must be the invite list fragment, because it is cast and anything
                    // else throws.
                    if (familyInviteMessageClickListener instanceof AcFamilyInviteMessagePreference.OnFamilyInviteMessagePreferenceClickListener) {
                        ((AcFamilyInviteMessagePreference.OnFamilyInviteMessagePreferenceClickListener) familyInviteMessageClickListener).onIgnore(acFamilyInviteMessagePreference);
                        return;
                    }
                    InviteMessageListFragment inviteMessageListFragment = (InviteMessageListFragment) familyInviteMessageClickListener;
                    Logger2.info("AcFamilyInviteMessageFragment", "onIgnore " + acFamilyInviteMessagePreference.getTitle());
                    // user_type records whether the fragment's current user is the manager, as
                    // admin or normal.
                    String str = inviteMessageListFragment.isCurrentManager ? "admin" : "normal";
                    // Builds the ignore_invite report map with log tag, event id, result, user
                    // type and class name, then reports it through a read-only view.
                    HashMap mapNewMapWithEntries = AuthCallbackHelper.newMapWithEntries("method_id", "ignore_invite", 6, "log_tag", "104");
                    mapNewMapWithEntries.put("event_id", "104007");
                    mapNewMapWithEntries.put("result", "ignore");
                    mapNewMapWithEntries.put("user_type", str);
                    mapNewMapWithEntries.put("className", "AcFamilyInviteMessageFragment");
                    BaseHelper.reportAccountLog(Collections.unmodifiableMap(mapNewMapWithEntries));
                    // The request takes the preference's stateFlag, false, and its timestamp as
                    // decimal text.
                    FamilyShareInvite acFamilyShareInviteRequest = new FamilyShareInvite(acFamilyInviteMessagePreference.stateFlag, false, String.valueOf(acFamilyInviteMessagePreference.timestamp));
                    ResultObserver resultObserver = new ResultObserver(3, inviteMessageListFragment, acFamilyInviteMessagePreference);
                    FamilyShareViewModel acStateHolder = inviteMessageListFragment.viewModel;
                    AcSourceInfo sourceInfo = inviteMessageListFragment.getSourceInfo();
                    // getClass() throws a NullPointerException here if the view model is null,
                    // before any task is built.
                    acStateHolder.getClass();
                    // The task's LiveData is observed against the fragment's view lifecycle, so
                    // the observer stops receiving results once that view is destroyed.
                    new AcceptInviteTask(acStateHolder, acFamilyShareInviteRequest, sourceInfo, 1).getLiveData().observe(inviteMessageListFragment.getViewLifecycleOwner(), resultObserver);
                    return;
                }
                return;
            case 10:
                ((ThirdBindConfirmEmailFragment) this.target).requireActivity().onBackPressed();
                return;
            default:
                if (((ClickTarget) this.target).delegate != null) {
                    throw null;
                }
                return;
        }
    }

    /**
     * Always sets code 11, so clicks reach the default branch.
     */
    public ClickDispatcher(ClickTarget target, int i) {
        this.type = 11;
        this.target = target;
    }
}
