/*
 * Lists the pending family invitations held by the shared FamilyShareViewModel and lets the user
 * accept or ignore each one. The outer fragment sets up the toolbar and places the nested
 * preference fragment in the list container. The nested fragment builds one category per
 * invitation in onCreate and tags each row with its position in the view model's invite list.
 * Accepting may first ask a manager to confirm, then stores the accepted invite and switches to
 * AcFamilyAcceptSuccessFragment. Ignoring removes the row, renumbers the rows after it, and leaves
 * the page once no invitations remain.
 */
package com.platform.account.family.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.preference.Preference;
import androidx.preference.PreferenceGroup;

import com.garberex.appcompat.preference.COUIBottomPreference;
import com.garberex.appcompat.preference.COUIPagerFooterPreference;
import com.garberex.appcompat.preference.COUIPreferenceCategory;
import com.garberex.appcompat.toolbar.COUIToolbar;
import com.platform.account.base.dialog.AcCommonDialogHelper;
import com.platform.account.base.log.AccountLogUtil;
import com.platform.account.base.ui.AcBasePreferencePercentFragment;
import com.platform.account.base.widget.AcToolbarContentLayout;
import com.platform.account.family.AcFamilySendInviteListTrace;
import com.platform.account.family.R;
import com.platform.account.family.data.FamilyShareInvite;
import com.platform.account.family.data.request.FamilyShareGetInviteList;
import com.platform.account.family.viewmodel.FamilyShareViewModel;
import com.platform.account.family.widget.AcFamilyInviteBannerPreference;
import com.platform.account.family.widget.AcFamilyInviteMessagePreference;
import com.platform.account.support.net.bean.AcApiResponse;
import com.platform.account.support.trace.AccountTrace;

import java.util.List;

/**
 * 处理邀请(加入家庭)
 */
public class AcFamilyInviteMessageFragment extends Fragment {

    private static final String TAG = "AcFamilyInviteMessageFragment";

    public AcFamilyInviteMessageFragment() {
        super(R.layout.ac_layout_fragment_family_list);
    }

    /**
     * Receives the accept and ignore clicks of every invitation row through the row listener
     * interface.
     */
    public static class AcFamilyInviteMessagePreferenceFragment extends AcBasePreferencePercentFragment implements AcFamilyInviteMessagePreference.OnFamilyInviteMessagePreferenceClickListener {

        private FamilyShareViewModel mViewModel;
        /**
         * 是否是管理员
         */
        private boolean isCurrentManager;
        /**
         * 是否加入过家庭
         */
        private boolean isJoinFamily;

        /**
         * The request carries the row index, true for accept and the family id as a string. On
         * success the invite is looked up by that same index, so the index must still match its
         * position in the list.
         */
        private void acceptInvite(AcFamilyInviteMessagePreference preference) {
            FamilyShareInvite familyShareInvite = new FamilyShareInvite(preference.getIndex(), true, String.valueOf(preference.getFamilyId()));
            Observer<AcApiResponse<Object>> acceptInviteRsp = response -> {
                AccountLogUtil.i(TAG, "acceptInvite code=" + response.code + ",message=" + response.message);
                if (response.isSuccess()) {
                    // Correct only because shiftIndicesAfter renumbers rows after each ignore.
                    FamilyShareGetInviteList.InviteInfo acceptInviteInfo = mViewModel.getInviteList().get(preference.getIndex());
                    mViewModel.setAcceptInviteInfo(acceptInviteInfo);
                    mViewModel.setFragmentClass(AcFamilyAcceptSuccessFragment.class);
                } else {
                    showErrorAlertDialog(response.message);
                }
            };
            mViewModel.acceptInvite(familyShareInvite, getSourceInfo().getPackageName()).observe(getViewLifecycleOwner(), acceptInviteRsp);
        }

        /**
         * The first category holds only the banner. Each invitation gets its own category so that
         * removePreference can drop a whole row by removing its parent. A footer and a bottom
         * preference close the screen.
         */
        private void initPreferences() {
            PreferenceGroup group0 = new COUIPreferenceCategory(requireContext(), null);
            getPreferenceScreen().addPreference(group0);
            AcFamilyInviteBannerPreference headerPreference = new AcFamilyInviteBannerPreference(requireContext());
            group0.addPreference(headerPreference);
            List<FamilyShareGetInviteList.InviteInfo> inviteList = mViewModel.getInviteList();
            for (int i = 0; i < inviteList.size(); i++) {
                FamilyShareGetInviteList.InviteInfo inviteInfo = inviteList.get(i);
                PreferenceGroup group = new COUIPreferenceCategory(requireContext(), null);
                getPreferenceScreen().addPreference(group);

                AcFamilyInviteMessagePreference preference = new AcFamilyInviteMessagePreference(requireContext());
                // The index ties the row to its list position; e.g. the third invitation gets 2.
                preference.setIndex(i);
                preference.setFamilyId(inviteInfo.getFamilyId());
                preference.setTitle(getString(R.string.ac_string_family_invite_title, inviteInfo.getShowName()));
                preference.setSummary(getString(R.string.ac_string_family_invite_invitor_info, inviteInfo.getNickNameWithBracket()));
                // Users who already have family members see the accept-and-switch label.
                if (isJoinFamily) {
                    preference.setAssignment(getString(R.string.ac_string_family_accept_and_switch));
                } else {
                    preference.setAssignment(getString(R.string.ac_string_family_accept));
                }
                preference.setOnFamilyInviteMessagePreferenceClickListener(this);
                group.addPreference(preference);
            }
            Preference summaryPreference = new COUIPagerFooterPreference(requireContext(), null);
            String summary = getString(R.string.ac_string_family_invite_summary);
            // The extra tip is appended only for users already in a family.
            if (isJoinFamily) {
                summaryPreference.setSummary(summary + getString(R.string.ac_string_family_invite_warm_tips));
            } else {
                summaryPreference.setSummary(summary);
            }
            getPreferenceScreen().addPreference(summaryPreference);
            getPreferenceScreen().addPreference(new COUIBottomPreference(requireContext(), null));
        }

        /**
         * Removes the entry from the list returned by getInviteList and renumbers the later rows.
         * An out-of-range index skips both steps. If the list is then empty the page is left
         * without removing the row; otherwise the row's whole category is removed from the screen.
         */
        private void removePreference(AcFamilyInviteMessagePreference preference) {
            List<FamilyShareGetInviteList.InviteInfo> inviteList = mViewModel.getInviteList();
            if ((preference.getIndex() >= 0) && (preference.getIndex() < inviteList.size())) {
                inviteList.remove(preference.getIndex());
                // Example: rows 0, 1 and 2; ignoring row 1 removes entry 1, and the old row 2
                // becomes 1, matching the entry that now sits at index 1.
                shiftIndicesAfter(preference.getIndex());
            }
            if (inviteList.isEmpty()) {
                // 忽略了所有邀请，退出页面
                requireActivity().onBackPressed();
                return;
            }
            getPreferenceScreen().removePreference(preference.getParent());
        }

        /**
         * Scans only the direct child groups of the screen. The banner is skipped by the type
         * check, and the removed row keeps its index because it is not greater than removedIndex.
         */
        private void shiftIndicesAfter(int removedIndex) {
            PreferenceGroup screen = getPreferenceScreen();
            for (int i = 0; i < screen.getPreferenceCount(); i++) {
                Preference child = screen.getPreference(i);
                if (!(child instanceof PreferenceGroup)) {
                    continue;
                }
                PreferenceGroup group = (PreferenceGroup) child;
                for (int j = 0; j < group.getPreferenceCount(); j++) {
                    Preference item = group.getPreference(j);
                    if (item instanceof AcFamilyInviteMessagePreference) {
                        AcFamilyInviteMessagePreference invitePreference = (AcFamilyInviteMessagePreference) item;
                        if (invitePreference.getIndex() > removedIndex) {
                            invitePreference.setIndex(invitePreference.getIndex() - 1);
                        }
                    }
                }
            }
        }

        private void showErrorAlertDialog(String message) {
            // With an empty message no dialog is shown.
            if (TextUtils.isEmpty(message)) {
                return;
            }
            AcCommonDialogHelper.warningDialogBuilder(requireContext()).setTitle(message)
                    .setNegativeButton(R.string.ac_string_ui_know, null)
                    .show();
        }

        @Override
        public void onAccept(AcFamilyInviteMessagePreference preference) {
            AccountLogUtil.i(TAG, "onAccept " + preference.getTitle());
            // The role only labels the trace event.
            String roleType = isCurrentManager? "admin" : "normal";
            AccountTrace.INSTANCE.upload(AcFamilySendInviteListTrace.acceptInvite("accept",  roleType, TAG));
            // A manager must confirm switching families; only the neutral button sends the accept,
            // and cancel sends nothing.
            if (isCurrentManager) {
                AcCommonDialogHelper.warningDialogBuilder(requireContext())
                        .setTitle(R.string.ac_string_family_manager_switch_family_title)
                        .setMessage(R.string.ac_string_family_manager_switch_family_message)
                        .setNeutralButton(R.string.ac_string_ui_update_ac, (dialog, which) -> acceptInvite(preference))
                        .setNegativeButton(R.string.ac_string_ui_cancel, null)
                        .show();
            } else {
                acceptInvite(preference);
            }
        }

        @Override
        public void onCreate(@Nullable Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            mViewModel = new ViewModelProvider(requireActivity()).get(FamilyShareViewModel.class);
            // Computed once here; any later change to membership does not relabel rows already
            // built.
            isJoinFamily = !mViewModel.getMemberList().isEmpty();
            isCurrentManager = mViewModel.isCurrentManager();
            AccountLogUtil.i(TAG, "isCurrentManager=" + isCurrentManager + ",isJoinFamily=" + isJoinFamily);
            // The preferences are built in onCreate, so the rows exist before the list view is
            // created.
            initPreferences();
        }

        @Override
        public void onIgnore(AcFamilyInviteMessagePreference preference) {
            AccountLogUtil.i(TAG, "onIgnore " + preference.getTitle());
            String roleType = isCurrentManager? "admin" : "normal";
            AccountTrace.INSTANCE.upload(AcFamilySendInviteListTrace.ignoreInvite("ignore", roleType, TAG));
            // The same request shape as accept but with false, identifying the invite by row index
            // and family id.
            FamilyShareInvite familyShareInvite = new FamilyShareInvite(preference.getIndex(), false, String.valueOf(preference.getFamilyId()));
            Observer<AcApiResponse<Object>> ignoreInviteRsp = response -> {
                AccountLogUtil.i(TAG, "ignoreInvite code=" + response.code + ",message=" + response.message);
                if (response.isSuccess()) {
                    removePreference(preference);
                } else {
                    showErrorAlertDialog(response.message);
                }
            };
            mViewModel.ignoreInvite(familyShareInvite, getSourceInfo().getPackageName()).observe(getViewLifecycleOwner(), ignoreInviteRsp);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        AcToolbarContentLayout toolbarContentLayout = view.findViewById(R.id.list_container);
        COUIToolbar toolbar = toolbarContentLayout.getToolBar();
        toolbar.setTitle(R.string.ac_string_userinfo_pending_invites);
        toolbar.setNavigationIcon(R.drawable.coui_back_arrow);
        toolbar.setNavigationOnClickListener(v -> requireActivity().onBackPressed());
        // Puts the nested preference fragment in the list container; commitAllowingStateLoss lets
        // the commit run even after state has been saved, without throwing.
        getChildFragmentManager().beginTransaction().replace(android.R.id.list, AcFamilyInviteMessagePreferenceFragment.class, null).commitAllowingStateLoss();
    }
}
