/*
 * Lists pending family invites and lets the user accept one. The outer fragment sets up the
 * toolbar and puts InviteMessageListFragment into the list container through its child fragment
 * manager. That fragment builds its whole preference screen in onCreate from the activity-scoped
 * view model, and acceptInvite turns a row's preference back into an accept request. The row's
 * list position and family id travel through two fields of the preference, so the code that writes
 * them and acceptInvite must agree on their meaning.
 */
package com.jalrovik.family;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;
import androidx.preference.PreferenceGroup;

import com.garberex.appcompat.preference.COUIBottomPreference;
import com.garberex.appcompat.preference.COUIPagerFooterPreference;
import com.garberex.appcompat.preference.COUIPreferenceCategory;
import com.garberex.appcompat.toolbar.COUIToolbar;
import com.platform.account.family.viewmodel.FamilyShareViewModel;
import com.jalrovik.familyshare.AcceptInviteTask;
import com.jalrovik.log.Logger2;
import com.jalrovik.login.history.ViewClickListener;
import com.jalrovik.callback.ResultHandler;
import com.jalrovik.settings.SettingsPreferenceFragment;
import com.jalrovik.compat.MiscCompatUtils;
import com.oplus.account.R;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.base.widget.AcToolbarContentLayout;
import com.platform.account.family.data.request.FamilyShareGetInviteList;
import com.platform.account.family.data.FamilyShareInvite;
import com.platform.account.family.widget.AcFamilyInviteBannerPreference;
import com.platform.account.family.widget.AcFamilyInviteMessagePreference;

import java.util.List;

public class FamilyInviteListFragment extends Fragment {
    public FamilyInviteListFragment() {
        super(R.layout.ac_layout_fragment_family_list);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        AcToolbarContentLayout layout = view.findViewById(R.id.list_container);
        COUIToolbar toolbar = layout.getToolBar();
        toolbar.setTitle(R.string.ac_string_userinfo_pending_invites);
        toolbar.setNavigationIcon(R.drawable.coui_back_arrow);
        toolbar.setNavigationOnClickListener(new ViewClickListener(8, this));

        FragmentManager manager = getChildFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        // Passing the class rather than an instance lets the child fragment manager create
        // InviteMessageListFragment itself, including after the activity is recreated.
        transaction.replace(android.R.id.list, InviteMessageListFragment.class, null, null);
        // commitAllowingStateLoss commits even after state was saved; in that case the change may
        // be lost if the activity is restored.
        transaction.commitAllowingStateLoss();
    }

    /**
     * Must stay a public static nested class with a no-argument constructor so the fragment
     * manager can instantiate it by class.
     */
    public static class InviteMessageListFragment
            extends SettingsPreferenceFragment
            implements AcFamilyInviteMessagePreference.FamilyInviteMessageClickListener {
        public FamilyShareViewModel viewModel;
        public boolean isJoinedFamily;
        public boolean isCurrentManager;

        @Override
        public void onCreate(@Nullable Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);

            ViewModelProvider factory = new ViewModelProvider(requireActivity());
            viewModel = factory.get(FamilyShareViewModel.class);
            // A non-empty member list counts as already being in a family; this flag picks the
            // accept label and the extra footer text.
            isJoinedFamily = !viewModel.getMemberList().isEmpty();
            isCurrentManager = viewModel.isCurrentManager();
            Logger2.info("AcFamilyInviteMessageFragment",
                    "isCurrentManager=" + isCurrentManager + ",isJoinFamily=" + isJoinedFamily);

            PreferenceGroup category = new COUIPreferenceCategory(requireContext(), null);
            getPreferenceScreen().addPreference(category);

            AcFamilyInviteBannerPreference banner = new AcFamilyInviteBannerPreference(requireContext(), null);
            banner.setLayoutResource(R.layout.ac_layout_preference_family_invite_banner);
            category.addPreference(banner);

            List<FamilyShareGetInviteList.InviteInfo> inviteList = viewModel.getInviteList();
            // Each invite gets its own category after the banner's, so every invite appears as a
            // separate group.
            for (int i = 0; i < inviteList.size(); ++i) {
                FamilyShareGetInviteList.InviteInfo info = inviteList.get(i);

                category = new COUIPreferenceCategory(requireContext(), null);
                getPreferenceScreen().addPreference(category);

                AcFamilyInviteMessagePreference pref = new AcFamilyInviteMessagePreference(requireContext());
                // stateFlag carries the list index and timestamp carries the family id, and
                // acceptInvite reads them back. For example, the third invite with family id 42
                // gives stateFlag 2, timestamp 42 and a request of (2, true, "42").
                pref.stateFlag = i;
                pref.timestamp = info.getFamilyId();
                pref.setTitle(getString(R.string.ac_string_family_invite_title, info.getShowName()));
                pref.setSummary(getString(R.string.ac_string_family_invite_invitor_info, info.getNickNameWithBracket()));
                if (isJoinedFamily)
                    pref.setAssignment(getString(R.string.ac_string_family_accept_and_switch));
                else
                    pref.setAssignment(getString(R.string.ac_string_family_accept));
                pref.setOnFamilyInviteMessagePreferenceClickListener(this);
                category.addPreference(pref);
            }

            COUIPagerFooterPreference footer = new COUIPagerFooterPreference(requireContext(), null);
            String summary = getString(R.string.ac_string_family_invite_summary);
            if (isJoinedFamily)
                summary = MiscCompatUtils.newBuilderWith(summary).append(getString(R.string.ac_string_family_invite_warm_tips)).toString();
            footer.setSummary(summary);
            getPreferenceScreen().addPreference(footer);

            COUIBottomPreference bottom = new COUIBottomPreference(requireContext(), null);
            getPreferenceScreen().addPreference(bottom);
        }

        public void acceptInvite(AcFamilyInviteMessagePreference pref) {
            // The family id is passed as a decimal string built from the stored timestamp field.
            FamilyShareInvite request = new FamilyShareInvite(pref.stateFlag, true, String.valueOf(pref.timestamp));
            ResultHandler handler = new ResultHandler(1, this, pref);
            FamilyShareViewModel viewModel = this.viewModel;
            AcSourceInfo sourceInfo = getSourceInfo();
            // Observed with the view lifecycle owner, so results stop arriving once the view is
            // destroyed; getViewLifecycleOwner throws if called when there is no view.
            new AcceptInviteTask(viewModel, request, sourceInfo, 1).getLiveData()
                    .observe(getViewLifecycleOwner(), handler);
        }
    }
}
