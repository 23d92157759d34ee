/*
 * Renders the family-share intro screen: a toolbar with a back arrow, a sentence with a tappable
 * more-about link, and a start button. Tapping start asks the activity-scoped view model to switch
 * to the invite-member fragment. The link gets a URL from the config center, passes it through the
 * protocol service and opens the result in a web view. The start button's helper lives from
 * onViewCreated to onDestroyView.
 */
package com.platform.account.family.ui;

import android.content.res.Configuration;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import com.garberex.appcompat.button.COUIButton;
import com.garberex.appcompat.grid.COUIPercentWidthLinearLayout;
import com.garberex.appcompat.toolbar.COUIToolbar;
import com.jalrovik.button.ButtonStateHelper;
import com.jalrovik.router.ArouterRouter;
import com.platform.account.acwebview.api.AccountWebViewManager;
import com.platform.account.api.IProtocol;
import com.platform.account.base.basic.Resource;
import com.platform.account.base.log.AccountLogUtil;
import com.jalrovik.settings.BaseFragment;
import com.platform.account.base.utils.AcScreenUtils;
import com.platform.account.base.utils.AcStatementHelper;
import com.platform.account.base.widget.AcToolbarContentLayout;
import com.platform.account.configcenter.UcConfigManager;
import com.platform.account.family.R;
import com.platform.account.family.viewmodel.FamilyShareViewModel;

import java.util.Objects;

public class AcFamilyGuideFragment extends BaseFragment {
    private static final String TAG = "AcFamilyGuideFragment";
    private FamilyShareViewModel mViewModel;
    /**
     * Created in initView and released in onDestroyView, so it is valid only while the view
     * exists; configuration changes are forwarded to it.
     */
    private ButtonStateHelper mStartBtnWrap;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.ac_layout_fragment_family_guide, container, false);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Scoped to the activity, so fragments of the same activity, such as the accept-success
        // screen, get the same instance.
        mViewModel = new ViewModelProvider(requireActivity()).get(FamilyShareViewModel.class);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initToolbar(view);
        initView(view);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mStartBtnWrap.release();
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        mStartBtnWrap.onConfigurationChanged(newConfig);
    }

    private void initView(View view) {
        COUIPercentWidthLinearLayout contentContainer = view.findViewById(R.id.content_container);
        contentContainer.setIsParentChildHierarchy(AcScreenUtils.isActivityEmbedded(getActivity()));
        TextView link = view.findViewById(R.id.tv_link);
        String text = getString(R.string.ac_string_common_more_about);
        // The link word is inserted into the sentence and also passed separately, with
        // showMoreAboutFamilyShare as the click handler, to build the spannable.
        String info = getString(R.string.ac_string_userinfo_family_more_about_info, text);
        SpannableStringBuilder spannable = AcStatementHelper.createSpannableString(requireContext(), info, text, this::showMoreAboutFamilyShare);
        // Applies the helper's movement method to the view; a TextView needs a movement method for
        // clickable spans to receive taps.
        AcStatementHelper.setMovementMethod(link);
        link.setText(spannable);

        COUIButton start = view.findViewById(R.id.btn_start);
        start.setOnClickListener(v -> showInviteMember());

        mStartBtnWrap = new ButtonStateHelper(start, 0);
    }

    private void initToolbar(View view) {
        AcToolbarContentLayout listContainer = view.findViewById(R.id.list_container);
        COUIToolbar cToolbar = listContainer.getToolBar();
        cToolbar.setTitle(R.string.ac_string_userinfo_family_share);
        cToolbar.setNavigationIcon(R.drawable.coui_back_arrow);
        cToolbar.setNavigationOnClickListener(v -> {
            requireActivity().onBackPressed();
        });
    }

    private void showInviteMember() {
        AccountLogUtil.i(TAG, "showInviteMember");
        // Navigation happens by publishing the target class to the shared view model, not by a
        // fragment transaction here.
        mViewModel.setFragmentClass(AcFamilyInviteMemberFragment.class);
    }

    private void showMoreAboutFamilyShare() {
        final IProtocol protocolService = ArouterRouter.getInstance().navigation(IProtocol.class);
        // Without the protocol service, tapping the link only logs an error and nothing opens.
        if (Objects.isNull(protocolService)) {
            AccountLogUtil.e(TAG, "IProtocol is null");
            return;
        }

        try {
            UcConfigManager.getInstance()
                .getUrl("moreAboutFamilyShareUrl", getSourceInfo())
                .observe(this, resource -> {
                    // Any status other than success, or a success with an empty URL, is ignored;
                    // the observer stays attached and can act on a later emission.
                    if (!Resource.isSuccessed(resource.status) || TextUtils.isEmpty(resource.data)) {
                        return;
                    }

                    // The configured URL goes to the protocol service, which returns the address
                    // that is opened; an empty result stops here.
                    String url = protocolService.getMoreAboutFamilyShare(resource.data);
                    if (TextUtils.isEmpty(url)) {
                        AccountLogUtil.e(TAG, "getMoreAboutFamilyShare is null");
                        return;
                    }

                    AccountLogUtil.i(TAG, "showMoreAboutFamilyShare");
                    AccountWebViewManager.openWebView(requireActivity(), url, null);
                });
        } catch (Exception e) {
            AccountLogUtil.e(TAG, "jumpSecurityPage Exception:" + e);
        }
    }
}
