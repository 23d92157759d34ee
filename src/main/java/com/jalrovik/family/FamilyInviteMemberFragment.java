/*
 * Screen for inviting an account into the family: an account input with a country calling code
 * picker, an invite button and a "more about" link. onCreate obtains the activity-scoped view
 * model and onViewCreated wires the views. onDestroyView tears down what onViewCreated built plus
 * any dialog held in the dialog field.
 */
package com.jalrovik.family;

import android.content.res.Configuration;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import com.garberex.appcompat.button.COUIButton;
import com.garberex.appcompat.toolbar.COUIToolbar;
import com.jalrovik.button.ButtonStateHelper;
import com.jalrovik.countrycode.CountryCodeContract;
import com.platform.account.family.viewmodel.FamilyShareViewModel;
import com.jalrovik.text.SpannableHelper;
import com.jalrovik.settings.BaseFragment;
import com.jalrovik.span.ClickableSpanListener;
import com.jalrovik.ui.MultiClickListener;
import com.jalrovik.ui.animation.ClickDispatcher;
import com.oplus.account.R;
import com.platform.account.base.widget.AcToolbarContentLayout;
import com.platform.account.base.widget.AccountCardSingleInputView;
import com.platform.account.country.AcGetCountryCallingCodeDelegate;

public class FamilyInviteMemberFragment extends BaseFragment {
    /**
     * Held in a field so onDestroyView can dismiss it along with the view.
     */
    public androidx.appcompat.app.AlertDialog dialog;
    public AccountCardSingleInputView inputView;
    public ButtonStateHelper buttonHelper;
    public FamilyShareViewModel viewModel;

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // buttonHelper exists only after onViewCreated, so this forwarding assumes a built view.
        buttonHelper.onConfigurationChanged(newConfig);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        viewModel = new ViewModelProvider(requireActivity()).get(FamilyShareViewModel.class);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.ac_layout_fragment_family_invite_member, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        buttonHelper.release();

        if (dialog == null) {
            return;
        }

        // Only a showing dialog is dismissed; dismissing on view teardown keeps its window from
        // outliving the screen.
        if (dialog.isShowing()) {
            dialog.dismiss();
        }

        // Cleared so a later teardown does not touch a dialog from an earlier view.
        dialog = null;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        AcToolbarContentLayout layout = view.findViewById(R.id.list_container);
        COUIToolbar toolbar = layout.getToolBar();
        toolbar.setTitle(R.string.ac_string_userinfo_family_share);
        toolbar.setNavigationIcon(R.drawable.coui_back_arrow);
        toolbar.setNavigationOnClickListener(new ClickDispatcher(5, this));

        COUIButton invite = view.findViewById(R.id.btn_invite);
        invite.setOnClickListener(new MultiClickListener(8, this));
        buttonHelper = new ButtonStateHelper(invite, 0);

        inputView = view.findViewById(R.id.input_account);
        // InputWatcher kind 0 enables the invite button only while the text is non-empty: typing
        // "a" enables it and deleting back to "" disables it. The watcher runs only on edits, so
        // the button starts in the state the layout gives.
        inputView.getEditText().addTextChangedListener(new InputWatcher(0, invite));
        inputView.getEditText().setImeOptions(6);
        inputView.setEnableAutoType(true);
        AcGetCountryCallingCodeDelegate delegate = new AcGetCountryCallingCodeDelegate();
        inputView.setDelegate(delegate);

        // the input view launches the country picker through this launcher
        AccountCardSingleInputView input = inputView;
        // The picker result the input view receives is a Country, or null if the picker was
        // cancelled or returned no intent.
        CountryCodeContract contract = new CountryCodeContract();
        input.setGetCountryCodeContract(this, contract);

        TextView tvLink = view.findViewById(R.id.tv_link);
        String linkText = getString(R.string.ac_string_common_more_about);
        String text = getString(R.string.ac_string_userinfo_family_more_about_info, linkText);
        // Same link layout as the guide screen, but here the span listener is built with kind 2
        // and this fragment.
        SpannableStringBuilder builder = SpannableHelper.buildClickableText(requireContext(), text, linkText,
                new ClickableSpanListener(2, this));

        SpannableHelper.enableLinkClick(tvLink);
        tvLink.setText(builder);
    }
}
