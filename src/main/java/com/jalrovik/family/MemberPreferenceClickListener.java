/*
 * Click handler for a row in the members list. Only when the current user is the manager and the
 * row is not their own does it store the row's position as selectedIndex in the shared view model
 * and pass FamilyMemberListFragment to setFragmentClass.
 */
package com.jalrovik.family;

import androidx.preference.Preference;

import com.platform.account.family.viewmodel.FamilyShareViewModel;
import com.platform.account.family.data.request.FamilyShareGetFamilyMembers;

public final class MemberPreferenceClickListener implements Preference.OnPreferenceClickListener {
    public final FamilyShareFragment.MembersFragment owner;
    public final FamilyShareGetFamilyMembers.FamilyMember member;
    public final int position;

    public MemberPreferenceClickListener(FamilyShareFragment.MembersFragment owner, FamilyShareGetFamilyMembers.FamilyMember member, int position) {
        this.owner = owner;
        this.member = member;
        this.position = position;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        if (!owner.isCurrentManager || member.myself) {
            // Returns true in both paths, so every click is treated as handled.
            return true;
        }

        FamilyShareViewModel viewModel = owner.viewModel;
        viewModel.selectedIndex = position;
        viewModel.setFragmentClass(FamilyMemberListFragment.class);
        return true;
    }
}
