/*
 * Confirmation screen shown after an invite is sent, with a back toolbar and a complete button.
 * onCreate registers InviteSuccessBackCallback for system back. onViewCreated wires the click
 * listeners and wraps the button in a ButtonStateHelper, which configuration changes update and
 * onDestroyView releases.
 */
package com.jalrovik.family;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.garberex.appcompat.button.COUIButton;
import com.garberex.appcompat.toolbar.COUIToolbar;
import com.jalrovik.button.ButtonStateHelper;
import com.jalrovik.ui.MultiClickListener;
import com.jalrovik.ui.animation.ClickDispatcher;
import com.oplus.account.R;
import com.platform.account.base.widget.AcToolbarContentLayout;

public class InviteSuccessFragment extends Fragment {

    public ButtonStateHelper buttonHelper;

    public InviteSuccessFragment() {
        super(R.layout.ac_layout_fragment_family_invite_member_success);
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // The null check covers a configuration change arriving before onViewCreated has made the
        // helper.
        if (buttonHelper != null) {
            buttonHelper.onConfigurationChanged(newConfig);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        InviteSuccessBackCallback callback = new InviteSuccessBackCallback(this);
        // With this fragment as lifecycle owner, the callback is dropped when the fragment is
        // destroyed.
        requireActivity().getOnBackPressedDispatcher().addCallback(this, callback);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // onDestroyView only follows a created view, and onViewCreated has set the helper by then.
        buttonHelper.release();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        AcToolbarContentLayout layout = view.findViewById(R.id.list_container);
        COUIToolbar toolbar = layout.getToolBar();
        toolbar.setTitle(R.string.ac_string_userinfo_family_share);
        toolbar.setNavigationIcon(R.drawable.coui_back_arrow);
        toolbar.setNavigationOnClickListener(new ClickDispatcher(6, this));

        COUIButton button = view.findViewById(R.id.btn_complete);
        button.setOnClickListener(new MultiClickListener(9, this));
        buttonHelper = new ButtonStateHelper(button, 0);
    }
}
