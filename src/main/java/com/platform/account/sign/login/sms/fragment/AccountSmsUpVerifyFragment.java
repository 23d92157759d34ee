/*
 * Runs an upward SMS verification step: the screen shows a code and a recipient number, lets the
 * user send that code from the device's SMS app, and then starts login with the same code.
 * onCreate obtains a fragment-scoped view model, an activity-scoped global view model and the
 * login chain. onViewCreated builds the views, reads the calling code and phone number from the
 * arguments, shows a loading state and requests the code. The code LiveData then swaps in the
 * content or an error page with retry, while the global state LiveData opens a restorable failure
 * dialog when a finished login fails with the validate-fail server code.
 */
package com.platform.account.sign.login.sms.fragment;

import com.platform.account.base.constant.CodeConstant;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.TextAppearanceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.garberex.appcompat.button.COUIButton;
import com.garberex.appcompat.cardlist.COUICardListSelectedItemLayout;
import com.garberex.appcompat.cardlist.COUICardListHelper;
import com.garberex.appcompat.emptyview.COUIEmptyStateView;
import com.garberex.appcompat.toolbar.COUIToolbar;
import com.jalrovik.button.ButtonStateHelper;
import com.jalrovik.text.TextViewStyleUtil;
import com.platform.account.base.utils.AcScreenUtils;
import com.platform.account.base.utils.ui.AccountSaveStateDialogController;
import com.platform.account.base.utils.ui.NoDoubleClickListener;
import com.platform.account.base.widget.AcToolbarContentLayout;
import com.platform.account.sign.R;
import com.jalrovik.loginregister.chain.LoginRegisterChainMgr;
import com.jalrovik.chain.LoginRegisterProcessChain;
import com.platform.account.sign.chain.component.bean.LoginRegisterStartParam;
import com.platform.account.sign.common.bean.AccountLoginRegisterState;
import com.platform.account.sign.common.bean.LoginRegisterSourceInfo;
import com.platform.account.sign.common.fragment.AccountBaseTraceFragment;
import com.platform.account.sign.common.log.AcLGLogger;
import com.jalrovik.account.viewmodel.LoginRegisterGlobalViewModel;
import com.platform.account.sign.config.bean.LoginRegisterTypeId;
import com.platform.account.sign.dialog.AccountSignDialogHelper;
import com.platform.account.sign.login.sms.bean.AcSmsUpVerifyLoginContent;
import com.platform.account.sign.login.sms.viewmodel.SmsUpLoginViewModel;

public class AccountSmsUpVerifyFragment extends AccountBaseTraceFragment {
    private static final String TAG = "AccountSmsUpVerifyFragment";
    /**
     * Argument keys read in onViewCreated; when arguments are absent, mPhoneNumber and
     * mCountryCode stay null and are passed on as they are to the code request and the login
     * parameters.
     */
    public static final String EXTRA_PHONE_NUMBER_KEY = "EXTRA_PHONE_NUMBER_KEY";
    public static final String EXTRA_CALLING_CODE_KEY = "EXTRA_CALLING_CODE_KEY";
    private String mPhoneNumber;
    private String mCountryCode;
    private SmsUpLoginViewModel mSmsUpLoginViewModel;
    private LoginRegisterGlobalViewModel mLoginRegisterGlobalViewModel;
    private LoginRegisterProcessChain mLoginRegisterProcessChain;
    private AcToolbarContentLayout mToolbarContentLayout;
    private COUIToolbar mToolbar;
    private View mContentPage;
    private TextView mTvBindPhoneTips;
    private COUICardListSelectedItemLayout mCardEditSms;
    private TextView mTvSmsContent;
    private COUICardListSelectedItemLayout mCardAddressee;
    private TextView mTvAddressee;
    private COUIButton mBtnSendSms;
    private TextView mTvSmsSendSuccessfully;
    private COUIEmptyStateView mEmptyStateView;

    /**
     * Assigned in initView, fed configuration changes in onConfigurationChanged and released in
     * onDestroyView, so its life matches the fragment's view.
     */
    private ButtonStateHelper mSendSmsBtnWrap;
    /**
     * Built and registered in initDialog; showDialog is called only from the login-state observer.
     */
    private AccountSaveStateDialogController.SaveStateDialogAgent mAccountAgreementDialogAgent;
    private AccountSaveStateDialogController mSaveStateDialogController;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Scoped to this fragment, so the code request and its LiveData survive configuration
        // changes of this screen only.
        mSmsUpLoginViewModel = ViewModelProviders.of(this).get(SmsUpLoginViewModel.class);
        // Scoped to the activity, so source info and login state are shared with whatever else the
        // activity hosts.
        mLoginRegisterGlobalViewModel = ViewModelProviders.of(requireActivity()).get(LoginRegisterGlobalViewModel.class);
        // Built once per fragment instance with the SMS_UP type; tryLogin reuses this chain for
        // every attempt.
        mLoginRegisterProcessChain = LoginRegisterChainMgr.Holder.INSTANCE.createLoginChain(this,
                mSmsUpLoginViewModel, LoginRegisterTypeId.SMS_UP.getType(), "", null);
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        mSendSmsBtnWrap.onConfigurationChanged(newConfig);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        return inflater.inflate(R.layout.ac_layout_fragment_signin_sms_up_verify, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mSendSmsBtnWrap.release();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Views and the dialog are set up before the arguments are read; the dialog factory reads
        // mCountryCode and mPhoneNumber only when the dialog is actually built, so the order is
        // harmless.
        initView(view);
        initDialog();

        Bundle bundle = getArguments();
        if (bundle != null) {
            mCountryCode = bundle.getString(EXTRA_CALLING_CODE_KEY);
            mPhoneNumber = bundle.getString(EXTRA_PHONE_NUMBER_KEY);
        }

        // Observers use the view lifecycle owner so they are dropped in onDestroyView and re-added
        // on the next onViewCreated. A null result means the request failed and shows the error
        // page; otherwise the response's number becomes the SMS recipient.
        mSmsUpLoginViewModel.getSmsRandCodeLiveData().observe(getViewLifecycleOwner(), (smsRandCode) -> {
            if (smsRandCode == null) {
                AcLGLogger.e(TAG, mLoginRegisterGlobalViewModel.getSourceInfo(), "getSmsRandCodeResponse observe but result = null");
                showErrorView();
            } else {
                setData(mCountryCode, mPhoneNumber, smsRandCode.randCode, smsRandCode.number);
            }
        });
        mLoginRegisterGlobalViewModel.getLoginRegisterStateLiveData().observe(getViewLifecycleOwner(), new Observer<AccountLoginRegisterState>() {
            @Override
            public void onChanged(AccountLoginRegisterState accountLoginRegisterState) {
                // Only finished states matter here; a failure whose server code equals
                // LOGIN_VALIDATE_FAIL opens the failure dialog, and every other outcome is left to
                // other observers of the shared state.
                if (accountLoginRegisterState.isFinish()) {
                    if (!accountLoginRegisterState.getLoginRegisterResult().isSuccess()
                            && accountLoginRegisterState.getLoginRegisterResult().getLoginRegisterChainError().getServerErrorCode() == CodeConstant.LOGIN_VALIDATE_FAIL) {
                        mAccountAgreementDialogAgent.showDialog();
                    }
                }
            }
        });

        // 界面初始态设置
        showLoadingView();
        // Loading is shown first; the request's result arrives asynchronously through the observer
        // registered above.
        mSmsUpLoginViewModel.getSmsRandCode(mLoginRegisterGlobalViewModel.getSourceInfo(), mCountryCode, mPhoneNumber);
    }

    private void findView(View view) {
        mToolbarContentLayout = view.findViewById(R.id.toolbar_content_layout);
        mToolbar = mToolbarContentLayout.getToolBar();
        mContentPage = view.findViewById(R.id.content_page);
        mTvBindPhoneTips = view.findViewById(R.id.tv_bind_phone_tips);
        mCardEditSms = view.findViewById(R.id.card_edit_sms);
        mTvSmsContent = view.findViewById(R.id.tv_sms_content);
        mCardAddressee = view.findViewById(R.id.card_addressee);
        mTvAddressee = view.findViewById(R.id.tv_addressee);
        mBtnSendSms = view.findViewById(R.id.btn_send_sms);
        mTvSmsSendSuccessfully = view.findViewById(R.id.tv_sms_send_successfully);
        mEmptyStateView = view.findViewById(R.id.empty_state_view);
    }

    private void initDialog() {
        mSaveStateDialogController = new AccountSaveStateDialogController(TAG, this);
        // The factory receives the saved state and returns a new dialog, so the controller can
        // rebuild it after recreation; the message shows the calling code, a space and the number,
        // and the button does nothing extra.
        mAccountAgreementDialogAgent = new AccountSaveStateDialogController.SaveStateDialogAgent(TAG + "#AccountAgreementDialog", savedInstanceState -> {
            AlertDialog sendSmsVerifyFailDialog = AccountSignDialogHelper.showSendSmsVerifyFailDialog(requireContext(),
                    mCountryCode + " " + mPhoneNumber, (dialog, which) -> {
                        // 点击按钮无额外操作
                    });
            return sendSmsVerifyFailDialog;
        });
        mSaveStateDialogController.registerSaveStateDialog(mAccountAgreementDialogAgent);
    }

    private void initToolbar() {
        mToolbar.setTitle(R.string.ac_string_ui_upward_msg_verify_label);
        mToolbar.setNavigationIcon(R.drawable.coui_back_arrow);
        // Back navigation from the toolbar is delegated to the hosting activity.
        mToolbar.setNavigationOnClickListener(v -> requireActivity().onBackPressed());
    }

    private void initView(View view) {
        findView(view);
        initToolbar();
        COUICardListHelper.d(mCardEditSms, 1);
        COUICardListHelper.d(mCardAddressee, 3);
        TextViewStyleUtil.applyStyle(mTvSmsSendSuccessfully);

        // Sends through the user's SMS app: the smsto: URI takes whatever number setData last put
        // in mTvAddressee, and sms_body carries the displayed code. When no app handles
        // ACTION_SENDTO, the error is only logged and the screen does not change.
        mBtnSendSms.setOnClickListener(v -> {
            String smsBody = mTvSmsContent.getText().toString();
            String tel = mTvAddressee.getText().toString();
            Uri uri = Uri.parse("smsto:" + tel);
            Intent intent = new Intent(Intent.ACTION_SENDTO, uri);
            intent.putExtra("sms_body", smsBody);
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                AcLGLogger.e(TAG, mLoginRegisterGlobalViewModel.getSourceInfo(), "no activity to send sms");
            }
        });

        mSendSmsBtnWrap = new ButtonStateHelper(mBtnSendSms, 0);

        // Tapping the "sent successfully" text starts login; the listener invokes tryLogin from
        // its onNoDoubleClick callback.
        mTvSmsSendSuccessfully.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                tryLogin();
            }
        });
    }


    /**
     * Replaces the loading or error page with the content. Example: countryCode "+86" and
     * phoneNumber "13800000000" give content "+86 13800000000"; on a small screen the tip is
     * formatted with "\n+86 13800000000", and indexOf still finds the unprefixed content one
     * character after the newline, so only the number gets the button text style. When the
     * formatted string does not contain content, index is -1 and the text is shown unstyled.
     */
    private void setData(String countryCode, String phoneNumber, String randCode, String addressee) {
        Context context = requireContext();
        mEmptyStateView.setVisibility(View.GONE);
        mContentPage.setVisibility(View.VISIBLE);
        mTvSmsContent.setText(randCode);
        mTvAddressee.setText(addressee);

        // 绑定手机号码：区号 + 空格 + 号码
        String content = countryCode + " " + phoneNumber;
        // Middle and large screens keep the number on the same line as the tip; other screens push
        // it onto its own line.
        boolean middleOrMax = AcScreenUtils.isMiddleScreen(context) || AcScreenUtils.isLargeScreen(context);
        String displayContent = middleOrMax ? content : "\n" + content;
        String srText = getString(R.string.ac_string_send_sms_tips, displayContent);
        SpannableString ss = new SpannableString(srText);
        int index = srText.indexOf(content);
        if (index != -1) {
            ss.setSpan(new TextAppearanceSpan(context, R.style.couiTextAppearanceButton), index, index + content.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        mTvBindPhoneTips.setText(ss);
    }

    private void showErrorView() {
        mEmptyStateView.d();
        // The error page uses the normal empty-state animation size and picks the dark or light
        // no-network asset from the current night mode.
        mEmptyStateView.setAnimWidth(getResources().getDimensionPixelSize(R.dimen.coui_component_empty_anim_view_width_normal));
        mEmptyStateView.setAnimHeight(getResources().getDimensionPixelSize(R.dimen.coui_component_empty_anim_view_height_normal));

        if (com.jalrovik.darkmode.NightModeUtils.isNightMode(requireContext())) {
            mEmptyStateView.setAnimFileName("ac_assets_common_anima_no_network_dark.json");
        } else {
            mEmptyStateView.setAnimFileName("ac_assets_common_anima_no_network_light.json");
        }
        mEmptyStateView.setTitleText(R.string.ac_string_page_load_failed);
        mEmptyStateView.setSubtitle(R.string.ac_string_please_try_reloading);
        mEmptyStateView.setActionText(getString(R.string.ac_string_diff_remind_retry));
        // Retry repeats the same request; its result comes back through the code observer, which
        // again shows either the content or this error page.
        mEmptyStateView.setOnButtonClickListener(v ->
        {
            mSmsUpLoginViewModel.getSmsRandCode(mLoginRegisterGlobalViewModel.getSourceInfo(), mCountryCode, mPhoneNumber);
        });
        mEmptyStateView.m();
        mEmptyStateView.setVisibility(View.VISIBLE);
        mContentPage.setVisibility(View.GONE);
    }

    private void showLoadingView() {
        mEmptyStateView.d();
        // The loading animation is a square sized by the 26 dp dimension, with its asset chosen by
        // night mode like the error page.
        int dimen = getResources().getDimensionPixelSize(R.dimen.ac_dimen_common_26_dp);
        mEmptyStateView.setAnimWidth(dimen);
        mEmptyStateView.setAnimHeight(dimen);
        if (com.jalrovik.darkmode.NightModeUtils.isNightMode(requireContext())) {
            mEmptyStateView.setAnimFileName("ac_assets_common_anima_loading_night.json");
        } else {
            mEmptyStateView.setAnimFileName("ac_assets_common_anima_loading_light.json");
        }
        mEmptyStateView.m();
        mEmptyStateView.setVisibility(View.VISIBLE);
        mContentPage.setVisibility(View.GONE);
    }

    /**
     * Login parameters carry the phone number as the account id, the calling code, and the code
     * currently shown on screen as validation content, so the server checks the same code the user
     * was told to send. The outcome is reported through the global login-state LiveData observed
     * in onViewCreated.
     */
    public void tryLogin() {
        LoginRegisterSourceInfo sourceInfo = mLoginRegisterGlobalViewModel.getSourceInfo();
        LoginRegisterStartParam param = new LoginRegisterStartParam(true, sourceInfo, LoginRegisterTypeId.SMS_UP.getType(), "");
        param.setAccountId(mPhoneNumber);
        param.setCountryCallingCode(mCountryCode);
        param.setValidContent(new AcSmsUpVerifyLoginContent(mTvSmsContent.getText().toString()));
        mLoginRegisterProcessChain.start(param);
    }

    /**
     * Returns true to the base fragment's back-press tracing hook for this screen.
     */
    @Override
    protected boolean needTraceOnBackPressed() {
        return true;
    }
}
