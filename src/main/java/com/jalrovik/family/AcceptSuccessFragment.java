/*
 * Shows a completion message naming the inviter and replaces normal back navigation. onCreate must
 * run before onViewCreated because it obtains the view model that onViewCreated reads. It also
 * registers a back callback that opens the /family/home route and then finishes the host activity.
 */
package com.jalrovik.family;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.garberex.appcompat.toolbar.COUIToolbar;
import com.jalrovik.a.AcUserInfoSync;
import androidx.activity.OnBackPressedCallback;
import com.platform.account.family.viewmodel.FamilyShareViewModel;
import com.jalrovik.ui.MultiClickListener;
import com.jalrovik.router.Router;
import com.oplus.account.R;
import com.platform.account.base.widget.AcToolbarContentLayout;
import com.platform.account.family.data.request.FamilyShareGetInviteList;

/**
 * Final screen after joining a family. It reads the accepted invite from the activity-scoped
 * FamilyShareViewModel.
 */
public class AcceptSuccessFragment extends Fragment {
    public FamilyShareViewModel viewModel;

    public AcceptSuccessFragment() {
        super(R.layout.ac_layout_fragment_family_accept_success);
    }

    @Override
    @SuppressWarnings("CheckResult")
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A ViewModelProvider keyed on the activity returns the same instance to every fragment of
        // that activity, so values set on earlier screens are visible here.
        viewModel = new ViewModelProvider(requireActivity())
                .get(FamilyShareViewModel.class);

        // Registered with this fragment as lifecycle owner, so it only intercepts back while the
        // fragment is at least started, and it is removed when the fragment is destroyed.
        requireActivity().getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                Router.getInstance().build("/family/home")
                        .navigation(requireContext());
                requireActivity().finish();
            }
        });
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        AcToolbarContentLayout layout = view.findViewById(R.id.list_container);
        COUIToolbar toolbar = layout.getToolBar();
        toolbar.setTitle(R.string.ac_string_userinfo_family_share);
        toolbar.setNavigationIcon(R.drawable.coui_back_arrow);
        toolbar.setNavigationOnClickListener(new MultiClickListener(7, this));

        FamilyShareGetInviteList.InviteInfo inviteInfo = viewModel.getAcceptInviteInfo();
        // With no accepted invite, the summary keeps whatever text the layout gives it.
        if (inviteInfo != null) {
            String showName = inviteInfo.getShowName();
            String accountName = inviteInfo.getInvitorAccountName();
            // %1s is a minimum width of 1, not an argument index, so the values are used in order.
            // showName "Ann" and account "acct01" give "Ann (acct01)", while a null or empty
            // showName gives just the account name.
            String nickName = !TextUtils.isEmpty(showName) ? String.format("%1s (%2s)", showName, accountName) : accountName;
            TextView title1 = view.findViewById(android.R.id.summary);
            String info = getString(R.string.ac_string_userinfo_join_family_share_complete_explain, nickName);
            title1.setText(info);

            // Gives the view the same string for accessibility as its visible summary.
            AcUserInfoSync.setAccessibleText(title1, info);
        }
    }
}
