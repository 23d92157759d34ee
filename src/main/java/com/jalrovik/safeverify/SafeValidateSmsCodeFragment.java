/*
 * Shows the screen where the user enters an SMS or email verification code for one step of a
 * safe-verification flow. onCreateView reads the step's detail and process token from the
 * arguments and wires the input view, validate button and guide link; with bad arguments it
 * reports the problem to the host and wires nothing. The host must implement
 * SafeVerifyActivityCallback, which opens the guide browser and decides through
 * shouldRequestVerifyStatus whether the old-token data is observed, while the title goes to
 * SafeVerifyHostActivity. SmsCodeAutoFiller registers an SMS listener keyed by this fragment's
 * hashCode, and onDestroy removes it with the same key.
 */
package com.jalrovik.safeverify;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garberex.appcompat.button.COUIButton;
import com.platform.usercenter.webview.FragmentSecurityWebViewLoading;
import com.jalrovik.login.url.UrlConfig;
import com.jalrovik.account.controller.AccountController;
import com.jalrovik.identity.DeviceInfoUtil;
import com.jalrovik.settings.BaseFragment;
import com.jalrovik.account.login.LoginHelper;
import com.jalrovik.log.Logger2;
import com.jalrovik.callback2.ResultCallback;
import com.jalrovik.findphone2.OldTokenLiveDataProvider;
import com.platform.account.base.utils.ui.KeyboardUtils;
import com.jalrovik.host.SafeVerifyHostActivity;
import com.oplus.account.R;
import com.platform.account.base.utils.ui.DeviceStatusDispatcher;
import com.platform.account.base.widget.WaitTimeInputView;
import com.platform.usercenter.old.safe.parser.SafeGetVerificationStatusProtocol;

public class SafeValidateSmsCodeFragment extends BaseFragment implements SafeVerifyCallbackSetter, View.OnClickListener {

    /**
     * Set in onCreateView from the contact type and opened by onClick; it stays null if the
     * arguments were rejected.
     */
    public String guideUrl;

    public COUIButton validateButton;

    public WaitTimeInputView inputView;

    public SafeGetVerificationStatusProtocol.Detail currentDetail;

    public String processToken;

    /**
     * Expected code length that SmsCodeAutoFiller passes when it registers the SMS listener.
     */
    public int codeLength;

    /**
     * The host activity cast to the callback interface; onCreateView throws ClassCastException if
     * the host does not implement it.
     */
    public SafeVerifyActivityCallback activityCallback;

    public AccountController delegate;

    public boolean fromMultiFragment = false;

    public boolean isSubmitting = false;
    public int requestCode;

    @Override
    public Context getContext() {
        // Returns the host activity, so the result is null whenever the fragment is detached.
        return getActivity();
    }

    @Override
    public void setOperateCallback(@Nullable AccountController delegate) {
        this.delegate = delegate;
    }

    @Override
    public void onClick(View v) {
        // Only the warning link is handled; it opens the guide page chosen in onCreateView in a
        // security web view fragment.
        if (v.getId() == R.id.fragment_safe_validate_sms_code_warning) {
            FragmentSecurityWebViewLoading innerBrowserFragment = new FragmentSecurityWebViewLoading();
            Bundle bundle = new Bundle();
            bundle.putString("web_view_init_url", guideUrl);
            activityCallback.startFragment(innerBrowserFragment, bundle);
        }
    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        // Only a SafeVerifyHostActivity gets the title update, and only while the fragment is
        // added.
        if (isAdded() && getActivity() instanceof SafeVerifyHostActivity) {

            SafeVerifyHostActivity safeActivity = (SafeVerifyHostActivity) getActivity();

            if (safeActivity != null) {

                String titleLeft = fromMultiFragment ? getActivity().getString(R.string.ac_string_account_boot_back) : getActivity().getString(R.string.ac_string_ui_cancel);

                String titleCenter = getActivity().getString(R.string.ac_string_ui_input_verification_code);

                safeActivity.onTitleChanged(titleCenter);

                if (inputView != null) {

                    inputView.getInputEditText().length();
                }
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // The cast happens before the argument check so that onAbnormalParameter can be reported;
        // getArguments() must not be null, or the reads below throw.
        activityCallback = (SafeVerifyActivityCallback) getActivity();

        View view = inflater.inflate(R.layout.ac_layout_fragment_old_safe_validate_sms_code, container, false);

        currentDetail = getArguments().getParcelable("intent_extra_safe_detail");

        processToken = getArguments().getString("intent_extra_safe_process_token");

        boolean isLast = getArguments().getBoolean("intent_extra_safe_is_last_verification_detail", false);

        // With a missing detail or an empty process token nothing is wired, the button and input
        // fields stay null, and the inflated view is still returned.
        if (currentDetail == null || TextUtils.isEmpty(processToken)) {

            Logger2.error("FragmentSafeValidateVerificationCode initView error: mCurDetail == null || TextUtils.isEmpty(mProcessToken). ");

            if (activityCallback != null) {
                activityCallback.onAbnormalParameter();
            }
        } else {

            activityCallback = (SafeVerifyActivityCallback) getActivity();

            if (activityCallback == null) {

                Logger2.error("FragmentSafeValidateVerificationCode initView error: mActivityCallback = null. ");

                if (activityCallback != null) {
                    activityCallback.onAbnormalParameter();
                }
            } else {

                fromMultiFragment = getArguments().getBoolean("intent_extra_safe_is_from_multi_fragment", false);

                setHasOptionsMenu(true);

                validateButton = view.findViewById(R.id.validate_button);

                // The last step's button reads as complete and earlier steps as validate; the
                // button starts disabled.
                validateButton.setText(isLast ? getActivity().getString(R.string.ac_string_common_complete) : getActivity().getString(R.string.ac_string_diff_safe_verification_validate));

                validateButton.setEnabled(false);

                inputView = view.findViewById(R.id.fragment_validate_sms_code_input_view);

                // An email-validation step switches the input hint to the registration code label.
                if ("validateEmail".equals(currentDetail.operateType)) {
                    inputView.setInputEditHint(getString(R.string.ac_string_ui_activity_register_label_code));
                }

                inputView.requestFocus();

                TextView mobileText = (TextView) view.findViewById(R.id.fragment_validate_sms_code_mobile);

                TextView registerCodeText = (TextView) view.findViewById(R.id.register_code);

                registerCodeText.setText(currentDetail.showInfo);

                View warning = view.findViewById(R.id.fragment_safe_validate_sms_code_warning);

                warning.setOnClickListener(this);

                inputView.setWaitTimeBtnClickListener(new WaitTimeButtonListener(this));

                inputView.setInputTextChangeListener(new CodeInputChangeListener(this));

                String region = "";

                String locateCountry = DeviceInfoUtil.getLanguageTag(getActivity());

                // Only a zh-CN language tag, compared ignoring case, adds the big-font query to
                // the guide URL.
                if ("zh-CN".equalsIgnoreCase(locateCountry)) {
                    region = "?isbigfont=true";
                }

                // The contact type picks the guide page first, and the operate type is consulted
                // only when the contact type is neither EMAIL nor MOBILE. For example, contactType
                // null with operateType validateEmail under zh-CN gives the base URL +
                // html/guideEmail.html?isbigfont=true.
                if ("EMAIL".equalsIgnoreCase(currentDetail.contactType)) {

                    guideUrl = UrlConfig.getBaseUrl() + "html/guideEmail.html" + region;

                    String errorMessage =  getString(R.string.ac_string_ui_safe_verification_send_verification_email_code_error_title);

                } else if ("MOBILE".equalsIgnoreCase(currentDetail.contactType)) {

                    guideUrl = UrlConfig.getBaseUrl() + "html/guidePhone.html" + region;

                    String errorMessage = getString(R.string.ac_string_ui_safe_verification_send_verification_mobile_code_error_title);

                } else if ("validateEmail".equals(currentDetail.operateType)) {

                    guideUrl = UrlConfig.getBaseUrl() + "html/guideEmail.html" + region;

                    String errorMessage = getString(R.string.ac_string_ui_safe_verification_send_verification_email_code_error_title);
                } else {

                    guideUrl = UrlConfig.getBaseUrl() + "html/guidePhone.html" + region;

                    String errorMessage = getString(R.string.ac_string_ui_safe_verification_send_verification_mobile_code_error_title);
                }

                // When the host does not request the verification status, the old-token data is
                // observed with the view's lifecycle, so the observer is removed when the view is
                // destroyed.
                if (!activityCallback.shouldRequestVerifyStatus()) {

                    LoginHelper helper = new LoginHelper(15, this);

                    OldTokenLiveDataProvider.getOldTokenLiveData().observe(getViewLifecycleOwner(), new ResultCallback(5, this, helper));
                }

                // The click listener is attached last, after the input and guide link have been
                // set up.
                validateButton.setOnClickListener(new ValidateButtonClickListener(this));
            }
        }

        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Uses the same hashCode key that SmsCodeAutoFiller registers with, so the SMS listener is
        // removed with the fragment.
        String key = String.valueOf(this.hashCode());
        DeviceStatusDispatcher.getInstance(getActivity()).unregister(key);
    }

    @Override
    public void onPause() {
        super.onPause();
        try {
            // Any exception from hiding the keyboard is ignored, so pausing never fails.
            KeyboardUtils.hideSoftInput(getActivity());
        } catch (Exception e) {
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            // Forces the keyboard up on the focused input. Exceptions are swallowed, which covers
            // an inputView left null when onCreateView rejected the arguments.
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            inputView.requestFocus();
            imm.showSoftInput(inputView.findFocus(), InputMethodManager.SHOW_FORCED);
        } catch (Exception e) {
        }
    }

}
