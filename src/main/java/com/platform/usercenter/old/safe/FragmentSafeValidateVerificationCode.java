/*
 * Runs the screen where the user types a verification code sent by SMS or email. When the view is
 * created, the fragment reads its arguments and requests a code right away. A successful request
 * starts the countdown, stores the new process token and code length, and asks for SMS-read
 * permission so a received code can fill the input. Submitting checks the input, then validates it
 * through the presenter and reports the outcome to the host activity through ActivityCallback.
 * Both network calls start only when the token LiveData delivers a value, so setPresenter must
 * have run before that.
 */
package com.platform.usercenter.old.safe;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.garberex.appcompat.button.COUIButton;
import com.jalrovik.response.ResponseCallback;
import com.jalrovik.bn.ToolbarHost;
import com.jalrovik.findphone2.OldTokenLiveDataProvider;
import com.jalrovik.safe.ActivityCallback;
import com.jalrovik.safe.Presenter;
import com.jalrovik.safe.PresenterView;
import com.platform.account.base.log.AccountLogUtil;
import com.platform.account.base.permission.PermissionsManager;
import com.jalrovik.settings.BaseFragment;
import com.platform.account.base.utils.os.DeviceUtil;
import com.platform.account.base.utils.ui.CustomToast;
import com.platform.account.base.utils.ui.KeyboardUtils;
import com.platform.account.base.widget.WaitTimeInputView;
import com.platform.account.support.eventbus.DeviceStatusDispatcher;
import com.platform.account.support.net.constant.UCURLProvider;
import com.platform.usercenter.old.R;
import com.platform.usercenter.old.api.bean.CommonResponse;
import com.platform.usercenter.old.safe.parser.GetVerificationCodeResult;
import com.platform.usercenter.old.safe.parser.SafeGetVerificationStatusProtocol;
import com.platform.usercenter.old.safe.parser.ValidateVerificationCodeResult;
import com.platform.usercenter.support.webview.FragmentWebLoadingBase;
import com.platform.usercenter.webview.FragmentSecurityWebViewLoading;

public class FragmentSafeValidateVerificationCode extends BaseFragment implements PresenterView, View.OnClickListener {
    private boolean fromMultiFragment = false;
    private boolean inputNotEmpty = false;
    WaitTimeInputView inputView;
    private COUIButton validateButton;
    private String guideUrl;
    private String errorTitle;
    private String processToken;
    private Presenter presenter;
    /**
     * Parcelable detail from the arguments; its operateType goes with every request, and its
     * contactType and showInfo shape the screen.
     */
    private SafeGetVerificationStatusProtocol.Detail curDetail;
    private ActivityCallback activityCallback;
    /**
     * Expected code length from the last code response, and 0 until one arrives.
     * SmsPermissionAction also passes it when registering the SMS listener.
     */
    int codeLength;

    public static FragmentSafeValidateVerificationCode newInstance() {
        return new FragmentSafeValidateVerificationCode();
    }

    /**
     * Skips while the host shows loading, so a tap during a request does not send a second one. A
     * result with code "12501" ends the flow as a failure through onVerifyResult, another failure
     * shows its message, and a null result shows the network error toast.
     */
    private void requestVerificationCode() {
        if (this.activityCallback.isLoading()) {
            return;
        }
        ResponseCallback<CommonResponse<GetVerificationCodeResult>> resultCallback = new ResponseCallback<CommonResponse<GetVerificationCodeResult>>() {
            @Override
            public void onResult(CommonResponse<GetVerificationCodeResult> result) {
                if (result != null) {
                    if (result.isSuccess() && result.data != null) {
                        FragmentSafeValidateVerificationCode.this.handleCodeResponse(result);
                    } else if ("12501".equals(result.getCode() + "")) {
                        FragmentSafeValidateVerificationCode.this.activityCallback.onVerifyResult(false, "", result.getMessage());
                    } else {
                        CustomToast.showHttpErrorToast(FragmentSafeValidateVerificationCode.this.getContext(), result.getMessage());
                    }
                } else {
                    CustomToast.showToast(FragmentSafeValidateVerificationCode.this.getContext(), R.string.ac_string_ui_dialog_net_error_title);
                }
            }
        };
        // The request goes out when the LiveData delivers a token, and the observer is bound to
        // the view lifecycle. Each call adds another observer, and each observer calls
        // sendVerifyCode when a token is delivered.
        OldTokenLiveDataProvider.getOldTokenLiveData().observe(getViewLifecycleOwner(), token -> sendVerifyCode(resultCallback, token));
    }

    /**
     * The code length must be stored before the permission request, because the grant handler
     * reads codeLength when it registers the SMS listener. The returned process token replaces the
     * one from the arguments and is used for the later validation.
     */
    private void handleCodeResponse(CommonResponse<GetVerificationCodeResult> result) {
        startTimer();
        this.processToken = result.data.processToken;
        codeLength = result.data.codeLength;
        PermissionsManager.getInstance().requestPermissionsIfNecessaryForResult(this.getActivity(), new String[]{"android.permission.RECEIVE_SMS"}, new SmsPermissionAction(FragmentSafeValidateVerificationCode.this));
    }

    private void sendVerifyCode(ResponseCallback resultCallback, String accessToken) {
        this.presenter.getVerificationCode(this.processToken, FragmentSafeValidateVerificationCode.this.curDetail.operateType, resultCallback, accessToken, getSourceInfo().getPackageName());
    }

    /**
     * Checks run in order: empty input, length, then loading. If no code response has arrived yet,
     * codeLength is 0, so any non-empty input fails the length check. For example, with codeLength
     * 6, input "12345" (length 5) shows the length tip and sends nothing.
     */
    private void submitCode() {
        String verificationCode = inputView.getInputEditText();
        if (TextUtils.isEmpty(verificationCode)) {
            CustomToast.showToast(getContext(), getString(R.string.ac_string_diff_activity_register_smscode_empty));
            return;
        }
        if (verificationCode.length() != codeLength) {
            CustomToast.showToast(getContext(), getString(R.string.ac_string_diff_activity_register_smscode_tips));
            return;
        }
        if (this.activityCallback.isLoading()) {
            return;
        }
        // Loading is shown before the request, and the callback hides it again on every branch,
        // including a null result.
        activityCallback.showLoading();
        ResponseCallback<CommonResponse<ValidateVerificationCodeResult>> resultCallback = new ResponseCallback<CommonResponse<ValidateVerificationCodeResult>>() {
            @Override
            public void onResult(CommonResponse<ValidateVerificationCodeResult> result) {
                if (result != null) {
                    if (result.isSuccess() && result.data != null) {
                        FragmentSafeValidateVerificationCode.this.activityCallback.onVerifyResult(true, result.data.processToken, "Succeed");
                    } else if ("12501".equals(result.getCode() + "")) {
                        FragmentSafeValidateVerificationCode.this.activityCallback.onVerifyResult(false, "", result.getMessage());
                    } else {
                        CustomToast.showHttpErrorToast(FragmentSafeValidateVerificationCode.this.getContext(), result.getMessage());
                        // Clearing the input makes the text listener disable the validate button
                        // until the user types again.
                        FragmentSafeValidateVerificationCode.this.inputView.setInputEditText("");
                    }
                } else {
                    CustomToast.showToast(FragmentSafeValidateVerificationCode.this.getContext(), R.string.ac_string_ui_dialog_net_error_title);
                }
                activityCallback.hideLoading();
            }
        };
        OldTokenLiveDataProvider.getOldTokenLiveData().observe(getViewLifecycleOwner(), token -> validateCode(verificationCode, resultCallback, token));
    }

    private void validateCode(String verificationCode, ResponseCallback resultCallback, String accessToken) {
        this.presenter.validateVerificationCode(this.processToken, FragmentSafeValidateVerificationCode.this.curDetail.operateType, verificationCode, resultCallback, accessToken, getSourceInfo().getPackageName());
    }

    /**
     * Returns the host activity, so callers get null once the fragment is detached.
     */
    @Override
    public Context getContext() {
        return getActivity();
    }

    /**
     * The right-hand toolbar text is "back" when the screen was opened from the multi-step
     * fragment and "cancel" otherwise. The confirm state is then synced with the current input.
     */
    public void updateToolbar() {
        if (isAdded() && getActivity() instanceof ToolbarHost) {
            ToolbarHost schoolHost = (ToolbarHost) getActivity();
            if (schoolHost != null) {
                String rightText = fromMultiFragment ? getActivity().getString(R.string.ac_string_account_boot_back) : getActivity().getString(R.string.ac_string_ui_cancel);
                schoolHost.setToolbar(getActivity().getString(R.string.ac_string_ui_input_verification_code), fromMultiFragment,
                        rightText, "", null);
                updateValidateButton();
            }
        }
    }

    /**
     * Missing arguments make the method return early after reporting an error. In that case no
     * listeners are set and no code is requested.
     */
    private void initView(View view) {
        curDetail = getArguments().getParcelable("intent_extra_safe_detail");
        processToken = getArguments().getString("intent_extra_safe_process_token");
        boolean lastVerificationDetail = getArguments().getBoolean("intent_extra_safe_is_last_verification_detail", false);

        // reportAbnormalParameter works here because onCreateView already set activityCallback
        // from the context.
        if (curDetail == null || TextUtils.isEmpty(processToken)) {
            AccountLogUtil.e("FragmentSafeValidateVerificationCode initView error: mCurDetail == null || TextUtils.isEmpty(mProcessToken). ");
            reportAbnormalParameter();
            return;
        }
        // The cast throws ClassCastException if the host activity does not implement
        // ActivityCallback.
        activityCallback = (ActivityCallback) getActivity();
        if (activityCallback == null) {
            AccountLogUtil.e("FragmentSafeValidateVerificationCode initView error: mActivityCallback = null. ");
            reportAbnormalParameter();
            return;
        }

        fromMultiFragment = getArguments().getBoolean("intent_extra_safe_is_from_multi_fragment", false);

        setHasOptionsMenu(true);
        validateButton = view.findViewById(R.id.validate_button);
        // On the last verification step the button reads "complete" instead of "validate". It
        // stays disabled until the input is non-empty.
        validateButton.setText(lastVerificationDetail ? getActivity().getString(R.string.ac_string_common_complete) : getActivity().getString(R.string.ac_string_diff_safe_verification_validate));
        validateButton.setEnabled(false);
        inputView = view.findViewById(R.id.fragment_validate_sms_code_input_view);
        if ("validateEmail".equals(curDetail.operateType)) {
            inputView.setInputEditHint(getString(R.string.ac_string_ui_activity_register_label_code));
        }
        inputView.requestFocus();
        TextView mobileView = view.findViewById(R.id.fragment_validate_sms_code_mobile);
        String contentString = curDetail.showInfo;
        TextView registerCodeLabel = (TextView) view.findViewById(R.id.register_code);
        registerCodeLabel.setText(contentString);
        TextView contactWay = (TextView) view.findViewById(R.id.fragment_safe_validate_sms_code_warning);
        contactWay.setOnClickListener(this);

        // Resend from the countdown button, which also does nothing while the host shows loading.
        inputView.setWaitTimeBtnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (activityCallback.isLoading()) {
                    return;
                }
                FragmentSafeValidateVerificationCode.this.requestVerificationCode();
            }
        });

        setupViews();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.fragment_safe_validate_sms_code_warning) {
            FragmentSecurityWebViewLoading fragment = FragmentSecurityWebViewLoading.newInstance();
            Bundle bundle = new Bundle();
            bundle.putString(FragmentWebLoadingBase.EXTRA_URL, guideUrl);
            activityCallback.startFragment(fragment, bundle);
        }
    }

    /**
     * The text listener flips the button only when the input changes between empty and non-empty,
     * so typing further characters does not call setEnabled again.
     */
    private void setupViews() {
        inputView.setInputTextChangeListener(new WaitTimeInputView.InputChangeListener() {
            @Override
            public void onTextChanged(Editable s) {
                boolean curNotEmptyState = s.length() > 0;
                if (inputNotEmpty != curNotEmptyState) {
                    inputNotEmpty = curNotEmptyState;
                    validateButton.setEnabled(inputNotEmpty);
                }
            }
        });
        String deviceLanguageInfo = DeviceUtil.getLanguageTag(getContext());
        String languageInfo = "";
        // Only the zh-CN language tag adds the big-font query string to the guide page URL.
        if ("zh-CN".equalsIgnoreCase(deviceLanguageInfo)) {
            languageInfo = "?isbigfont=true";
        }
        // The guide page and error title are chosen by contactType first, then by operateType. Any
        // other detail falls back to the phone guide.
        if ("EMAIL".equalsIgnoreCase(curDetail.contactType)) {
            guideUrl = UCURLProvider.getUCVerifyStaticURL() + "html/guideEmail.html" + languageInfo;
            errorTitle = getString(R.string.ac_string_ui_safe_verification_send_verification_email_code_error_title);
        } else if ("MOBILE".equalsIgnoreCase(curDetail.contactType)) {
            guideUrl = UCURLProvider.getUCVerifyStaticURL() + "html/guidePhone.html" + languageInfo;
            errorTitle = getString(R.string.ac_string_ui_safe_verification_send_verification_mobile_code_error_title);
        } else if ("validateEmail".equals(curDetail.operateType)) {
            guideUrl = UCURLProvider.getUCVerifyStaticURL() + "html/guideEmail.html" + languageInfo;
            errorTitle = getString(R.string.ac_string_ui_safe_verification_send_verification_email_code_error_title);
        } else {
            guideUrl = UCURLProvider.getUCVerifyStaticURL() + "html/guidePhone.html" + languageInfo;
            errorTitle = getString(R.string.ac_string_ui_safe_verification_send_verification_mobile_code_error_title);
        }
        // The first code is requested as soon as the views are set up, without a user tap.
        requestVerificationCode();
        validateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitCode();
            }
        });
    }

    /**
     * Mirrors the input state into the host's confirm action: enabled only when the field has
     * text. Each call is guarded against a null view or callback.
     */
    private void updateValidateButton() {
        if (inputView != null && inputView.getInputEditText().length() > 0) {
            if (activityCallback != null) {
                activityCallback.setConfirmEnabled(true);
            }
        } else {
            if (activityCallback != null) {
                activityCallback.setConfirmEnabled(false);
            }
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        updateToolbar();
    }

    /**
     * activityCallback is set before initView so that an argument error found in initView can
     * still be reported to the host.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        this.activityCallback = (ActivityCallback) getContext();
        View view = inflater.inflate(R.layout.ac_layout_fragment_old_safe_validate_sms_code, container, false);
        initView(view);
        return view;
    }

    /**
     * Does nothing when activityCallback is null.
     */
    public void reportAbnormalParameter() {
        if (activityCallback != null) {
            activityCallback.onError("abnormal parameter.");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Any exception from the keyboard helper is caught and ignored, so resuming continues.
        try {
            KeyboardUtils.showSoftInput(this.getActivity());
        } catch (Exception e) {
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        try {
            KeyboardUtils.hideSoftInput(this.getActivity());
        } catch (Exception e) {
        }
    }

    @Override
    public void setPresenter(Presenter presenter) {
        this.presenter = presenter;
    }

    /**
     * Starts the input view's resend countdown with the value 60.
     */
    public void startTimer() {
        inputView.StartTimer(60);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the SMS listener registered under this fragment's hash code, the same key that
        // SmsPermissionAction uses.
        DeviceStatusDispatcher.getInstance(this.getContext()).unRegisterSms(String.valueOf(hashCode()));
    }
}
