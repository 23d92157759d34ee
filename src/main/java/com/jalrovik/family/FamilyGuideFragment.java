/*
 * Introductory family-sharing screen with a back toolbar, a sentence whose "more about" part is a
 * clickable span, and a start button. onCreate fetches the activity-scoped view model.
 * onViewCreated wires the listeners and wraps the button in a ButtonStateHelper, which
 * onConfigurationChanged forwards to and onDestroyView releases, so the helper exists only while a
 * view does.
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
import com.platform.account.family.viewmodel.FamilyShareViewModel;
import com.jalrovik.text.SpannableHelper;
import com.jalrovik.lockscreen.ViewClickListener;
import com.jalrovik.settings.BaseFragment;
import com.jalrovik.span.ClickableSpanListener;
import com.oplus.account.R;
import com.platform.account.base.widget.AcToolbarContentLayout;

public class FamilyGuideFragment extends BaseFragment {

    public ButtonStateHelper buttonHelper;
    public FamilyShareViewModel viewModel;

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // buttonHelper is created only in onViewCreated, so this forwarding assumes the view has
        // been built.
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
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.ac_layout_fragment_family_guide, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        AcToolbarContentLayout layout = view.findViewById(R.id.list_container);
        COUIToolbar toolbar = layout.getToolBar();
        toolbar.setTitle(R.string.ac_string_userinfo_family_share);
        toolbar.setNavigationIcon(R.drawable.coui_back_arrow);
        toolbar.setNavigationOnClickListener(new ViewClickListener(5, this));

        TextView tvLink = view.findViewById(R.id.tv_link);
        String linkText = getString(R.string.ac_string_common_more_about);
        String text = getString(R.string.ac_string_userinfo_family_more_about_info, linkText);
        // linkText is both formatted into the sentence and passed separately with the listener, so
        // the clickable part and the sentence use the same string.
        SpannableStringBuilder builder = SpannableHelper.buildClickableText(requireContext(), text, linkText,
                new ClickableSpanListener(1, this));

        SpannableHelper.enableLinkClick(tvLink);
        tvLink.setText(builder);

        COUIButton followButton = view.findViewById(R.id.btn_start);
        followButton.setOnClickListener(new com.jalrovik.login.history.ViewClickListener(7, this));

        // A new helper is made each time the view is recreated.
        buttonHelper = new ButtonStateHelper(followButton, 0);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Releases the helper made in onViewCreated; a later view gets its own.
        buttonHelper.release();
    }
}
