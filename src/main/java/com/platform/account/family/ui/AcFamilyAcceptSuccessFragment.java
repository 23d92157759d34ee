/*
 * Shows the confirmation screen after an invite is accepted. It reads the accepted invite from the
 * activity-scoped view model and fills the summary with the invitor. Both the system back action
 * and the toolbar arrow open the family-share page and close this activity.
 */
package com.platform.account.family.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.garberex.appcompat.grid.COUIPercentWidthLinearLayout;
import com.garberex.appcompat.toolbar.COUIToolbar;
import com.platform.account.base.utils.AcScreenUtils;
import com.platform.account.base.widget.AcToolbarContentLayout;
import com.platform.account.deeplink.AccountJump;
import com.platform.account.family.R;
import com.platform.account.family.data.request.FamilyShareGetInviteList;
import com.platform.account.family.viewmodel.FamilyShareViewModel;

import java.util.Objects;

public class AcFamilyAcceptSuccessFragment extends Fragment {
    private FamilyShareViewModel mViewModel;

    public AcFamilyAcceptSuccessFragment() {
        // The layout id goes to the Fragment constructor, which inflates it, so no onCreateView
        // override is needed.
        super(R.layout.ac_layout_fragment_family_accept_success);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mViewModel = new ViewModelProvider(requireActivity()).get(FamilyShareViewModel.class);
        // Registered with this fragment as lifecycle owner, so it handles back only while the
        // fragment is started. It opens the family-share page before finishing, so the user lands
        // there instead of on the screen underneath.
        requireActivity().getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                AccountJump.getInstance().jumpToFamilyShare(requireContext());
                requireActivity().finish();
            }
        });
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        AcToolbarContentLayout listContainer = view.findViewById(R.id.list_container);
        COUIPercentWidthLinearLayout contentContainer = view.findViewById(R.id.content_container);
        contentContainer.setIsParentChildHierarchy(AcScreenUtils.isActivityEmbedded(getActivity()));
        COUIToolbar cToolbar = listContainer.getToolBar();
        cToolbar.setTitle(R.string.ac_string_userinfo_family_share);
        cToolbar.setNavigationIcon(R.drawable.coui_back_arrow);
        // Routed through onBackPressed so the arrow reaches the same callback as the back action.
        cToolbar.setNavigationOnClickListener(v -> {
            requireActivity().onBackPressed();
        });

        FamilyShareGetInviteList.InviteInfo inviteInfo = mViewModel.getAcceptInviteInfo();
        // With no accepted invite stored, the summary keeps the text from the layout.
        if (Objects.nonNull(inviteInfo)) {
            String showName = inviteInfo.getShowName();
            String acct = inviteInfo.getInvitorAccountName();
            // A show name of Mom with account acct01 gives Mom (acct01); an empty show name leaves
            // just acct01.
            String invitor = !TextUtils.isEmpty(showName) ? String.format("%1s (%2s)", showName, acct) : acct;
            TextView summary = view.findViewById(android.R.id.summary);
            summary.setText(getString(R.string.ac_string_userinfo_join_family_share_complete_explain, invitor));
        }
    }
}
