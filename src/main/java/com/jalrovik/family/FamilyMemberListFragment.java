/*
 * Shows one family member's details for a manager to act on. The outer fragment sets up the
 * toolbar and loads FamilyMemberDetailFragment into the list container. That fragment reads
 * selectedIndex, which MemberPreferenceClickListener sets, from the activity-scoped view model and
 * builds a member header, a role row and a remove or revoke row. updateRole sends a role change
 * through UpdateRoleTask, while showProgressDialog and dismissProgressDialog share the single
 * progressDialog field, which view teardown clears.
 */
package com.jalrovik.family;

import android.content.Context;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;

import com.garberex.appcompat.preference.COUIBottomPreference;
import com.garberex.appcompat.preference.COUIJumpPreference;
import com.garberex.appcompat.preference.COUIPreference;
import com.garberex.appcompat.preference.COUIPreferenceCategory;
import com.garberex.appcompat.toolbar.COUIToolbar;
import com.jalrovik.theme.AttrColorUtil;
import com.jalrovik.dialog.LoadingDialogBuilder;
import com.jalrovik.dispatch.CallbackDispatcher;
import com.jalrovik.dispatch.SwitchingCallback;
import com.platform.account.family.viewmodel.FamilyShareViewModel;
import com.jalrovik.familyshare.UpdateRoleTask;
import com.jalrovik.log.Logger2;
import com.jalrovik.settings.SettingsPreferenceFragment;
import com.jalrovik.ui.animation.ClickDispatcher;
import com.jalrovik.verify.callback.ChainStepCallback;
import com.oplus.account.R;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.base.widget.AcToolbarContentLayout;
import com.platform.account.family.data.request.FamilyShareGetFamilyMembers;
import com.platform.account.family.widget.AcFamilyMemberJumpPreference;

import java.util.List;

public class FamilyMemberListFragment extends Fragment {

    public FamilyMemberListFragment() {
        super(R.layout.ac_layout_fragment_family_list);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        AcToolbarContentLayout layout = view.findViewById(R.id.list_container);
        COUIToolbar toolbar = layout.getToolBar();
        toolbar.setTitle(R.string.ac_string_userinfo_family_share);
        toolbar.setNavigationIcon(R.drawable.coui_back_arrow);
        toolbar.setNavigationOnClickListener(new ClickDispatcher(7, this));

        FragmentManager manager = getChildFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.replace(android.R.id.list, FamilyMemberDetailFragment.class, null, null);
        // Allows the commit after state is saved, at the cost that the replacement may be lost on
        // restore.
        transaction.commitAllowingStateLoss();
    }

    public static class FamilyMemberDetailFragment extends SettingsPreferenceFragment {

        public androidx.appcompat.app.AlertDialog progressDialog;
        public FamilyShareViewModel viewModel;
        public COUIJumpPreference roleJumpPreference;
        /**
         * Set only when selectedIndex passes the range check in onCreate; updateRole relies on it.
         */
        public FamilyShareGetFamilyMembers.FamilyMember selectedMember;

        @Override
        public void onCreate(@Nullable Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);

            ViewModelProvider factory = new ViewModelProvider(requireActivity());
            viewModel = factory.get(FamilyShareViewModel.class);

            int selectedIndex = viewModel.selectedIndex;
            List<FamilyShareGetFamilyMembers.FamilyMember> members = viewModel.getMemberList();
            // Guards a stale or unset index: with two members, index 2 or -1 logs an error and
            // goes back, leaving this screen empty and selectedMember null.
            if (selectedIndex < 0 || selectedIndex >= members.size()) {
                Logger2.error("AcFamilyMemberFragment", "selectedMemberIndex " + selectedIndex);
                requireActivity().onBackPressed();
                // Returning early skips building the preferences, since there is no member to
                // show.
                return;
            }
            selectedMember = members.get(selectedIndex);

            COUIPreferenceCategory category = new COUIPreferenceCategory(requireContext(), null);
            category.setTopMarginType(1);
            getPreferenceScreen().addPreference(category);
            AcFamilyMemberJumpPreference preference = new AcFamilyMemberJumpPreference(requireContext());
            preference.showRole = false;
            preference.bindMember(selectedMember);
            category.addPreference(preference);

            category = new COUIPreferenceCategory(requireContext(), null);
            getPreferenceScreen().addPreference(category);
            roleJumpPreference = new COUIJumpPreference(requireContext(), null);
            roleJumpPreference.setTitle(R.string.ac_string_userinfo_role);
            // getRoleShowName gives a string resource id, resolved here into the row's assignment
            // text.
            roleJumpPreference.setAssignment(getString(selectedMember.getRoleShowName()));
            roleJumpPreference.setOnPreferenceClickListener(new com.jalrovik.av.CallbackDispatcher(15, this));
            category.addPreference(roleJumpPreference);

            category = new COUIPreferenceCategory(requireContext(), null);
            getPreferenceScreen().addPreference(category);
            COUIPreference removeMember = new COUIPreference(requireContext(), null);
            // status selects the row. True titles it with the member's real name or account name
            // and uses CallbackDispatcher kind 20; false gives the revoke-invite title and
            // SwitchingCallback kind 19.
            if (selectedMember.status) {
                removeMember.setTitle(getString(R.string.ac_string_userinfo_remove_member_from_family,
                        selectedMember.getRealNameOrAccountName()));
                removeMember.setOnPreferenceClickListener(new CallbackDispatcher(20, this));
            } else {
                removeMember.setTitle(R.string.ac_string_family_revoke_family_share_invite);
                removeMember.setOnPreferenceClickListener(new SwitchingCallback(19, this));
            }
            // Resolved from the theme attribute couiColorError for this context, then assigned
            // only when the stored reference differs.
            ColorStateList errorColor = ColorStateList.valueOf(AttrColorUtil.getAttrColor(requireContext(),
                    R.attr.couiColorError));
            if (removeMember.e1 != errorColor) {
                removeMember.e1 = errorColor;
                removeMember.k();
            }
            category.addPreference(removeMember);

            COUIBottomPreference bottom = new COUIBottomPreference(requireContext(), null);
            getPreferenceScreen().addPreference(bottom);
        }

        @Override
        public void onDestroyView() {
            super.onDestroyView();

            // Dismisses any progress dialog with the view so it does not outlive the screen.
            dismissProgressDialog();
        }

        /**
         * Repeat calls are no-ops: the null check returns early, and the field is cleared after
         * dismissing.
         */
        public void dismissProgressDialog() {
            if (progressDialog == null) {
                return;
            }

            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }

            progressDialog = null;
        }

        public void updateRole(String newRole) {
            // No request is sent when the chosen role equals the current one; newRole must not be
            // null, since equals is called on it.
            if (newRole.equals(selectedMember.role)) {
                return;
            }

            FamilyShareViewModel viewModel = this.viewModel;
            AcSourceInfo sourceInfo = getSourceInfo();
            // The family id is sent as its decimal string. The callback receives newRole and is
            // bound to the view lifecycle, so it stops once the view is destroyed.
            new UpdateRoleTask(viewModel, selectedMember.memberSsoid, String.valueOf(selectedMember.familyId), newRole, sourceInfo)
                    .getLiveData()
                    .observe(getViewLifecycleOwner(), new ChainStepCallback(2, this, newRole));
        }

        public void showProgressDialog(@StringRes int messageId) {
            // A dialog that is already showing is retitled instead of stacked: calling with
            // message A and then B while A shows leaves one dialog titled B.
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.setTitle(messageId);
            } else {
                Context context = requireContext();
                String message = getString(messageId);
                progressDialog = new LoadingDialogBuilder(context, message).create();
                progressDialog.show();
            }
        }
    }
}
