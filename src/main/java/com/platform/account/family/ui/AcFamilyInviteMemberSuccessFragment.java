/*
 * Shows the page that follows a sent invitation, with a complete button and a toolbar back arrow
 * that both go through the activity's back dispatch. A back callback registered in onCreate
 * intercepts that dispatch, opens the family-share page through AccountJump and finishes the
 * hosting activity instead of returning to earlier pages in it. The button helper is created in
 * onViewCreated, then used in onConfigurationChanged and released in onDestroyView.
 */
package com.platform.account.family.ui;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.garberex.appcompat.button.COUIButton;
import com.garberex.appcompat.grid.COUIPercentWidthLinearLayout;
import com.garberex.appcompat.toolbar.COUIToolbar;
import com.jalrovik.button.ButtonStateHelper;
import com.platform.account.base.utils.AcScreenUtils;
import com.platform.account.base.widget.AcToolbarContentLayout;
import com.platform.account.deeplink.AccountJump;
import com.platform.account.family.R;

/**
 * 家人共享发送邀请成功页
 */
public class AcFamilyInviteMemberSuccessFragment extends Fragment {

    private static final String TAG = "AcFamilyInviteMemberSuccessFragment";

    private ButtonStateHelper mCompleteBtnWrap;

    public AcFamilyInviteMemberSuccessFragment() {
        // The layout is given to the Fragment constructor, so no onCreateView override is needed.
        super(R.layout.ac_layout_fragment_family_invite_member_success);
    }

    private void hookBackPressed() {
        // Enabled from creation, so it takes every back press while it is registered.
        OnBackPressedCallback backPressedCallBack = new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                AccountJump.getInstance().jumpToFamilyShare(AcFamilyInviteMemberSuccessFragment.this.requireContext());
                AcFamilyInviteMemberSuccessFragment.this.requireActivity().finish();
            }
        };
        // Bound to this fragment's lifecycle, so the dispatcher uses the callback only while the
        // fragment is started and drops it when the fragment is destroyed.
        requireActivity().getOnBackPressedDispatcher().addCallback(this, backPressedCallBack);
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Here the helper is told about the new configuration rather than released.
        mCompleteBtnWrap.onConfigurationChanged(newConfig);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        hookBackPressed();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mCompleteBtnWrap.release();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        COUIPercentWidthLinearLayout contentLayout = view.findViewById(R.id.content_container);
        contentLayout.setIsParentChildHierarchy(AcScreenUtils.isActivityEmbedded(getActivity()));

        AcToolbarContentLayout toolbarContentLayout = view.findViewById(R.id.list_container);
        COUIToolbar toolbar = toolbarContentLayout.getToolBar();
        toolbar.setTitle(R.string.ac_string_userinfo_family_share);
        toolbar.setNavigationIcon(R.drawable.coui_back_arrow);
        // Going through onBackPressed routes the arrow into the callback from hookBackPressed.
        toolbar.setNavigationOnClickListener(v -> requireActivity().onBackPressed());

        COUIButton completeBtn = view.findViewById(R.id.btn_complete);
        // Complete takes the same path as back: jump to family share, then finish.
        completeBtn.setOnClickListener(v -> requireActivity().onBackPressed());
        mCompleteBtnWrap = new ButtonStateHelper(completeBtn, 0);
    }
}
