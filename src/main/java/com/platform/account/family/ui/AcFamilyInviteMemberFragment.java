/*
 * Collects a phone number or email address and sends a family-share invitation through the
 * activity-scoped FamilyShareViewModel, with a loading dialog shown while the request runs. The
 * invite button is enabled only while the input has text. A click sends the text as an email when
 * it contains "@" and as a phone number otherwise. On success the fragment names
 * AcFamilyInviteMemberSuccessFragment as the next page on the shared view model; on failure it
 * uploads trace events and shows a warning dialog. A linked phrase under the input loads a
 * configured URL and opens it in a web view.
 */
package com.platform.account.family.ui;

import android.content.res.Configuration;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.garberex.appcompat.button.COUIButton;
import com.garberex.appcompat.grid.COUIPercentWidthLinearLayout;
import com.garberex.appcompat.toolbar.COUIToolbar;
import com.jalrovik.button.ButtonStateHelper;
import com.jalrovik.router.ArouterRouter;
import com.platform.account.acwebview.api.AccountWebViewManager;
import com.platform.account.api.IProtocol;
import com.platform.account.base.basic.Resource;
import com.platform.account.base.dialog.AcCommonDialogHelper;
import com.platform.account.base.log.AccountLogUtil;
import com.jalrovik.settings.BaseFragment;
import com.platform.account.base.utils.AcScreenUtils;
import com.platform.account.base.utils.AcStatementHelper;
import com.platform.account.base.utils.ui.CustomToast;
import com.platform.account.base.widget.AcToolbarContentLayout;
import com.platform.account.base.widget.AccountCardSingleInputView;
import com.platform.account.base.widget.TextWatcherAdapter;
import com.platform.account.configcenter.UcConfigManager;
import com.jalrovik.countrycode.CountryCodeContract;
import com.platform.account.country.AcGetCountryCallingCodeDelegate;
import com.platform.account.family.AcFamilySendInviteTrace;
import com.platform.account.family.R;
import com.platform.account.family.viewmodel.FamilyShareViewModel;
import com.platform.account.support.net.bean.AcApiResponse;
import com.platform.account.support.trace.AccountTrace;

import java.util.Objects;

/**
 * 邀请加入家庭成员界面
 */
public class AcFamilyInviteMemberFragment extends BaseFragment {

    private static final String TAG = "AcFamilyInviteMemberFragment";
    /**
     * 该手机号尚未注册平台账号，请更换手机号再试
     */
    private static final int ACCOUNT_NOT_REGISTER_MOBILE = 1110801;
    /**
     * 该邮箱尚未注册平台账号，请更换邮箱再试
     */
    private static final int ACCOUNT_NOT_REGISTER_EMAIL = 1110802;
    /**
     * Shared with the hosting activity and obtained in onCreate; the same instance carries the
     * invite request and the switch to the next page.
     */
    private FamilyShareViewModel mViewModel;
    private AccountCardSingleInputView mInputView;
    /**
     * Created in initView and released in both onConfigurationChanged and onDestroyView, so those
     * callbacks rely on onViewCreated having already run.
     */
    private ButtonStateHelper mInviteBtnWrap;
    /**
     * Set on each invite click, then dismissed by the response observer or by onDestroyView, which
     * also clears it.
     */
    private AlertDialog mLoadingDialog;

    private void initToolbar(View view) {
        AcToolbarContentLayout toolbarContentLayout = view.findViewById(R.id.list_container);
        COUIToolbar toolbar = toolbarContentLayout.getToolBar();
        toolbar.setTitle(R.string.ac_string_userinfo_family_share);
        toolbar.setNavigationIcon(R.drawable.coui_back_arrow);
        // Back arrow goes through the activity's normal back handling rather than popping this
        // fragment directly.
        toolbar.setNavigationOnClickListener(v -> requireActivity().onBackPressed());
    }

    /**
     * 初始化视图
     */
    private void initView(View view) {
        COUIPercentWidthLinearLayout contentLayout = view.findViewById(R.id.content_container);
        // Passes whether the activity is shown embedded to the percent-width layout.
        contentLayout.setIsParentChildHierarchy(AcScreenUtils.isActivityEmbedded(getActivity()));

        COUIButton inviteBtn = view.findViewById(R.id.btn_invite);
        inviteBtn.setOnClickListener(v -> invite());
        // The helper is kept in a field so it can be released later.
        mInviteBtnWrap = new ButtonStateHelper(inviteBtn, 0);

        mInputView = view.findViewById(R.id.input_account);
        mInputView.getEditText().addTextChangedListener(new TextWatcherAdapter() {
            @Override
            public void afterTextChanged(Editable s) {
                // Enables the button only when the field holds at least one character, so deleting
                // the last character disables it again; invite() still checks the text it reads,
                // because it reads through a different getter.
                inviteBtn.setEnabled((s != null) && (s.length() > 0));
            }
        });
        // These three calls set up country calling code support; invite() later reads the chosen
        // code with getCountryCallingCode().
        mInputView.setEnableAutoType(true);
        mInputView.setDelegate(new AcGetCountryCallingCodeDelegate());
        mInputView.setGetCountryCodeContract(this, new CountryCodeContract());

        TextView linkTextView = view.findViewById(R.id.tv_link);
        String linkTextStr = getString(R.string.ac_string_common_more_about);
        // The link phrase is inserted into the info sentence as a format argument, and
        // createSpannableString then makes that phrase clickable so it calls
        // showMoreAboutFamilyShare.
        String infoTextStr = getString(R.string.ac_string_userinfo_family_more_about_info, linkTextStr);
        SpannableStringBuilder spannableString = AcStatementHelper.createSpannableString(
                requireContext(),
                infoTextStr,
                linkTextStr,
                this::showMoreAboutFamilyShare);
        // Without a movement method on the TextView, taps on the clickable span would not reach
        // it.
        AcStatementHelper.setMovementMethod(linkTextView);
        linkTextView.setText(spannableString);
    }

    /**
     * 发送邀请
     */
    private void invite() {
        AccountLogUtil.i(TAG, "invite");
        String countryCallingCode = mInputView.getCountryCallingCode();
        String input = mInputView.getEditText().getCouiEditTexttNoEllipsisText();
        // Empty input only shows a toast: no loading dialog is shown and no request is sent.
        if (TextUtils.isEmpty(input)) {
            CustomToast.showToast(getContext(), R.string.ac_string_family_share_invite_toast_please_input_correct_account);
            return;
        }
        mLoadingDialog = AcCommonDialogHelper.loadingDialogBuilder(requireContext(), getString(R.string.ac_string_family_sending)).show();
        // One observer serves both the email and the phone request; it dismisses the dialog
        // whatever the outcome, then branches on isSuccess.
        Observer<AcApiResponse<Object>> sendInviteRsp = response -> {
            AccountLogUtil.i(TAG, "sendInvite code=" + response.code + ",message=" + response.message);
            if (mLoadingDialog != null) {
                mLoadingDialog.dismiss();
            }
            if (response.isSuccess()) {
                AccountTrace.INSTANCE.upload(AcFamilySendInviteTrace.sendInvite("success", "true", "", TAG));
                AccountTrace.INSTANCE.upload(AcFamilySendInviteTrace.sendDoneStatistics("success", TAG));
                // Success does not navigate directly; it hands the next fragment class to the
                // shared view model.
                mViewModel.setFragmentClass(AcFamilyInviteMemberSuccessFragment.class);
            } else {
                // The failure trace carries the server code and message, e.g. "errorCode 1110801
                // msg ...".
                AccountTrace.INSTANCE.upload(AcFamilySendInviteTrace.sendInvite("fail", "true", "errorCode " + response.code + " msg " + response.message, TAG));
                AccountTrace.INSTANCE.upload(AcFamilySendInviteTrace.failStatistics("fail", TAG));
                showInviteFailure(response.code, response.message);
            }
        };
        if (input.contains("@")) {
            // Observing with the view lifecycle owner stops the callback once the view is
            // destroyed.
            mViewModel.sendInvite(countryCallingCode, "", input, getSourceInfo().getPackageName()).observe(getViewLifecycleOwner(), sendInviteRsp);
        } else {
            mViewModel.sendInvite(countryCallingCode, input, "", getSourceInfo().getPackageName()).observe(getViewLifecycleOwner(), sendInviteRsp);
        }
    }

    /**
     * The two not-registered codes get a dedicated title and detail message; any other code shows
     * the server message as the title, and an empty message with another code shows nothing.
     */
    private void showInviteFailure(int code, String message) {
        if ((ACCOUNT_NOT_REGISTER_MOBILE == code) || (ACCOUNT_NOT_REGISTER_EMAIL == code)) {
            // For example, code 1110802 fails the equality check and picks the email title, while
            // 1110801 picks the mobile title.
            String title = (ACCOUNT_NOT_REGISTER_MOBILE == code) ?
                    getString(R.string.ac_string_family_share_invite_dialog_not_regiser_account_tips)
                    : getString(R.string.ac_string_family_share_invite_dialog_email_not_regiser_account_tips);
            AcCommonDialogHelper.warningDialogBuilder(requireContext()).setTitle(title)
                    .setMessage(R.string.ac_string_family_safe_validate_dialog_error_not_regiser_account_detail)
                    .setNegativeButton(R.string.ac_string_ui_know, null)
                    .show();
        } else if (!TextUtils.isEmpty(message)) {
            AcCommonDialogHelper.warningDialogBuilder(requireContext()).setTitle(message)
                    .setNegativeButton(R.string.ac_string_ui_know, null)
                    .show();
        }
    }

    private void showMoreAboutFamilyShare() {
        // If the protocol service cannot be obtained, the link logs an error and does nothing.
        IProtocol iProtocol = ArouterRouter.getInstance().getService(IProtocol.class);
        if (Objects.isNull(iProtocol)) {
            AccountLogUtil.e(TAG, "IProtocol is null");
            return;
        }
        try {
            // Observed with the fragment itself as owner. Results that are unsuccessful or carry
            // an empty URL are dropped silently, and an empty converted URL is logged.
            UcConfigManager.getInstance().getUrl("moreAboutFamilyShareUrl", getSourceInfo()).observe(this, resource -> {
                if (!Resource.isSuccessed(resource.status)) {
                    return;
                }
                if (!TextUtils.isEmpty(resource.data)) {
                    String url = iProtocol.getMoreAboutFamilyShare(resource.data);
                    if (TextUtils.isEmpty(url)) {
                        AccountLogUtil.e(TAG, "getMoreAboutFamilyShare is null");
                        return;
                    }
                    AccountLogUtil.i(TAG, "showMoreAboutFamilyShare");
                    AccountWebViewManager.openWebView(requireActivity(), url, null);
                }
            });
        } catch (Exception e) {
            // Any exception raised while starting the lookup is only logged.
            AccountLogUtil.e(TAG, "jumpSecurityPage Exception:" + e);
        }
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment returns the view and the framework attaches
        // it.
        return inflater.inflate(R.layout.ac_layout_fragment_family_invite_member, container, false);
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The button helper is released on a configuration change.
        mInviteBtnWrap.release();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Scoped to the activity so every family fragment hosted there shares one view model.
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
        mInviteBtnWrap.release();
        // If no invite was ever sent there is no dialog to clean up.
        if (mLoadingDialog == null) {
            return;
        }
        // Dismiss only when it is still showing, then drop the reference so a destroyed view does
        // not keep the dialog.
        if (mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
        mLoadingDialog = null;
    }
}
