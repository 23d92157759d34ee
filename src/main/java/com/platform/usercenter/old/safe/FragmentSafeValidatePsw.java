/*
 * Shows a password prompt for one step of a safety-verification flow, checks the entry locally,
 * sends it to the account controller and reports the outcome to the host activity. Its arguments
 * bundle supplies the step detail, a process token, a check type and two display flags. These are
 * read when the view is created, before any widgets are bound. Clicking the button either sends a
 * logout password check or a general password check; a captcha may be shown first. Each request
 * waits for a session value from the old-token live data. Every request goes through the
 * controller passed to setOperateCallback, so that call must come first.
 */
package com.platform.usercenter.old.safe;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.garberex.appcompat.button.COUIButton;
import com.jalrovik.account.controller.AccountController;
import com.jalrovik.findphone2.OldTokenLiveDataProvider;
import com.jalrovik.host.SafeVerifyHostActivity;
import com.jalrovik.common.SafeTrace;
import com.jalrovik.response.ResponseCallback;
import com.jalrovik.safeverify.SafeVerifyActivityCallback;
import com.jalrovik.safeverify.SafeVerifyCallbackSetter;
import com.jalrovik.router.ArouterRouter;
import com.platform.account.api.ICoreProvider;
import com.platform.account.base.log.AccountLogUtil;
import com.jalrovik.settings.BaseFragment;
import com.platform.account.base.utils.AcScreenUtils;
import com.platform.account.base.utils.handler.WeakHandlerHelper;
import com.platform.account.base.utils.ui.CustomToast;
import com.platform.account.base.utils.ui.KeyboardUtils;
import com.platform.account.base.widget.PasswordInputViewV3;
import com.platform.account.base.widget.TextWatcherAdapter;
import com.platform.account.captcha.CaptchaPageResponse;
import com.platform.account.captcha.UCVerifyCaptcha;
import com.platform.account.glide.ImageLoader;
import com.platform.account.support.trace.AccountTrace;
import com.platform.usercenter.old.LogoutVerifyPwdProtocol;
import com.platform.usercenter.old.R;
import com.platform.usercenter.old.api.bean.CommonResponse;
import com.platform.usercenter.old.safe.parser.SafeGetVerificationStatusProtocol;
import com.platform.usercenter.old.safe.parser.SafeValidatePswProtocol;

/**
 * Fragment for the password step; the host hands it the request controller through
 * SafeVerifyCallbackSetter and receives results through SafeVerifyActivityCallback.
 */
public class FragmentSafeValidatePsw extends BaseFragment implements SafeVerifyCallbackSetter, View.OnClickListener {
    /**
     * Controller that sends both kinds of request and has its pending requests cancelled in
     * onDestroy; it is null until setOperateCallback runs.
     */
    private AccountController listener;
    /**
     * Picks the back or cancel wording for the toolbar menu in setupToolbar.
     */
    private boolean fromMultiFragment = false;

    private SafeVerifyActivityCallback activityCallback;
    private SafeGetVerificationStatusProtocol.Detail detail;
    /**
     * Sent with every general password check; if it is empty, initView stops before any widget is
     * bound.
     */
    private String processToken;
    /**
     * When it equals CHECK_TYPE_LOGOUT, the button sends the logout check and skips any captcha.
     */
    public int checkType;
    private PasswordInputViewV3 passwordInput;
    private COUIButton validateButton;
    private String buttonText = "";
    /**
     * Mirrors the button's enabled state, so updateButtonState touches the view only when the
     * state really changes.
     */
    private boolean buttonEnabled = false;
    /**
     * Whether the input currently holds any text; the text watcher updates it.
     */
    private boolean hasPassword = false;
    /**
     * Captcha page kept from a reply that asked for a captcha. The next button click then shows it
     * before checking. Every reply clears it first.
     */
    public CaptchaPageResponse captchaPage;

    /**
     * Needs a non-null arguments bundle. When the process token or detail is missing, it returns
     * before passwordInput and validateButton are assigned.
     */
    private void initView(View root) {
        Bundle arguments = getArguments();
        fromMultiFragment = arguments.getBoolean("intent_extra_safe_is_from_multi_fragment", false);
        detail = arguments.getParcelable("intent_extra_safe_detail");
        processToken = arguments.getString("intent_extra_safe_process_token");
        checkType = arguments.getInt("intent_extra_safe_check_type");
        boolean isLastDetail = arguments.getBoolean("intent_extra_safe_is_last_verification_detail", false);
        // On the last verification step the button reads complete; otherwise it reads validate.
        buttonText = isLastDetail
                ? getActivity().getString(R.string.ac_string_common_complete)
                : getActivity().getString(R.string.ac_string_diff_safe_verification_validate);
        if (null == detail || TextUtils.isEmpty(processToken)) {
            AccountLogUtil.e("FragmentSafeValidatePsw initView error: mCurDetail == null || TextUtils.isEmpty(mProcessToken)");
            // The callback is assigned before the error call because showAbnormalParameterError
            // does nothing while activityCallback is null.
            activityCallback = (SafeVerifyActivityCallback) getActivity();
            showAbnormalParameterError();
            return;
        }
        // The host activity must implement SafeVerifyActivityCallback, or this cast throws.
        activityCallback = (SafeVerifyActivityCallback) getActivity();
        if (null == activityCallback) {
            showAbnormalParameterError();
            AccountLogUtil.e("FragmentSafeValidatePsw initView error: mActivityCallback = null. ");
            return;
        }
        // Enabling the options menu makes onCreateOptionsMenu run, and that is the only caller of
        // setupToolbar.
        setHasOptionsMenu(true);
        passwordInput = root.findViewById(R.id.fragment_validate_psw_input_password_layout);
        passwordInput.requestFocus();
        passwordInput.addPswTextChangedListener(new TextWatcherAdapter() {
            @Override
            public void afterTextChanged(Editable text) {
                // Reacts only when the field flips between empty and non-empty. Typing "a" flips
                // false to true and enables the button; typing "ab" next changes nothing.
                boolean currentHasPassword = !TextUtils.isEmpty(text);
                if (hasPassword != currentHasPassword) {
                    hasPassword = currentHasPassword;
                    updateButtonState();
                }
            }
        });

        validateButton = root.findViewById(R.id.validate_button);
        validateButton.setText(buttonText);
        // The button stays disabled until the text watcher sees a non-empty entry.
        validateButton.setEnabled(false);

        AppCompatImageView userAvatarImg = root.findViewById(R.id.user_avatar_img);
        userAvatarImg.setImageResource(R.drawable.ic_vip_head_default_guide);
        ICoreProvider coreService = ArouterRouter.getInstance().navigation(ICoreProvider.class);
        // Returning here leaves the forget-password link and the button's click handler unset.
        if (null == coreService) {
            showAbnormalParameterError();
            AccountLogUtil.e("FragmentSafeValidatePsw initView error: provider = null. ");
            return;
        }

        TextView userNameTv = root.findViewById(R.id.user_name_tv);
        userNameTv.setText(getString(R.string.ac_string_diff_persional_detail_et_user_prefix, coreService.getDbUserInfo().accountName));

        ImageLoader.getInstance(userAvatarImg.getContext()).setCircularImage(userAvatarImg,
                coreService.getDbUserInfo().avatar, true, Integer.MAX_VALUE,
                R.color.ac_color_imageloader_error_place, false);
        root.findViewById(R.id.fragment_safe_select_verificaiton_forget_pwd).setOnClickListener(this);

        // The logout check goes straight to its own request. Otherwise a stored captcha page is
        // shown first, and only a passed captcha calls verifyPassword with its token. With no
        // stored page, verifyPassword gets a null token.
        validateButton.setOnClickListener(v -> {
            // 注销账号的解密单独逻辑 不需要经过图形验证码
            if (checkType == SafeGetVerificationStatusProtocol.CHECK_TYPE_LOGOUT) {
                verifyLogoutPassword();
                return;
            }
            // 2.有图形验证码
            if (captchaPage != null) {
                // 点击校验
                showCaptcha(captchaPage);
            } else {
                verifyPassword(null);
            }
        });
    }

    @NonNull
    private ResponseCallback<CommonResponse<SafeValidatePswProtocol.ValidatePswResult>> createValidateCallback() {
        // Builds the handler for the general password check. It reduces each reply to a result
        // code for the trace upload.
        return new ResponseCallback<CommonResponse<SafeValidatePswProtocol.ValidatePswResult>>() {
            @NonNull
            private String buildResultState(CommonResponse<SafeValidatePswProtocol.ValidatePswResult> response) {
                String result;
                SafeValidatePswProtocol.ValidatePswResult validatePswResult = response.data;
                if (validatePswResult != null) {
                    // 返回信息没有异常
                    if (validatePswResult.needShowCaptchaNow()) {

                        // 直接展示captcha
                        showCaptcha(validatePswResult.captchaHtmlEntity);
                    } else if (validatePswResult.needShowCaptcha()) {
                        //  展示captcha
                        captchaPage = validatePswResult.captchaHtmlEntity;
                        CustomToast.showToast(getContext(), validatePswResult.errMes);
                    } else {
                        // don't need captcha
                        passwordInput.setTag(null);
                        // Passes the process token from the reply on to the host along with the
                        // success flag.
                        activityCallback.onVerifyResult(validatePswResult.processToken, "Succeed", true);
                    }
                    result = "Success";
                } else {
                    // 返回信息异常
                    CustomToast.showToast(getContext(), R.string.ac_string_ui_dialog_net_error_title);
                    result = "network_fail";
                }
                return result;
            }

            @Override
            public void onResult(CommonResponse<SafeValidatePswProtocol.ValidatePswResult> response) {
                // Clearing comes first, so a captcha page survives this reply only when
                // buildResultState stores a new one.
                captchaPage = null;
                String buriedResultCode;
                if (response != null) {
                    // 请求成功
                    if (response.isSuccess()) {
                        // 返回码成功
                        buriedResultCode = buildResultState(response);
                    } else {
                        // The code is compared as a string, whatever type getCode returns. For
                        // 12501 the host gets a failure result, and the method returns before
                        // hideLoading and the trace upload below.
                        if ("12501".equals("" + response.getCode())) {
                            activityCallback.onVerifyResult("", response.getMessage(), false);
                            return;
                        }
                        // For codes 12412 and 12502 the entry is wiped and focused again; the
                        // server message is still shown below.
                        if ("12412".equals("" + response.getCode()) || "12502".equals("" + response.getCode())) {
                            passwordInput.clearContent();
                            passwordInput.inputFocus();
                        }
                        CustomToast.showHttpErrorToast(getContext(), response.getMessage());
                        buriedResultCode = "fail";
                    }
                } else {
                    buriedResultCode = "network_fail";
                    CustomToast.showToast(getContext(), R.string.ac_string_ui_dialog_net_error_title);
                }
                // Ends the loading state that verifyPassword started before sending.
                activityCallback.hideLoading();
                AccountTrace.INSTANCE.upload(SafeTrace.validateResult(buriedResultCode, buriedResultCode));
            }
        };
    }

    public static FragmentSafeValidatePsw newInstance() {
        return new FragmentSafeValidatePsw();
    }

    /**
     * Syncs the button with hasPassword and skips the view call when nothing changed.
     */
    private void updateButtonState() {
        if ((buttonEnabled != hasPassword)) {
            buttonEnabled = hasPassword;
            validateButton.setEnabled(buttonEnabled);
        }
    }

    /**
     * Reads dialogSize and html from the page passed in, so it needs a non-null page.
     */
    public void showCaptcha(CaptchaPageResponse captchaHtmlEntity) {
        AccountTrace.INSTANCE.upload(SafeTrace.captchaShow("VALIDATE_PASSWORD_PAGE"));
        /*
         * 启动captcha对话框
         */
        UCVerifyCaptcha.getInstance().startCaptchaDialogActivity(
                getActivity(),
                WeakHandlerHelper.getWeakHandler(this, new WeakHandlerHelper.IHandler<FragmentSafeValidatePsw>() {
                    @Override
                    public void handleMessage(Message msg, FragmentSafeValidatePsw activity) {
                        if (activity != null && activity.isAdded() && msg.what == UCVerifyCaptcha.MSG_CAPTCHA_RESULT) {
                            handleCaptchaResult(msg);
                        }
                    }

                    private void handleCaptchaResult(Message msg) {
                        UCVerifyCaptcha.UCCaptchaVerifyResult result =
                                (UCVerifyCaptcha.UCCaptchaVerifyResult) msg.obj;
                        if (result != null) {
                            AccountTrace.INSTANCE.upload(SafeTrace.captchaResult(result.success ? "Success" : "fail"));
                            AccountLogUtil.i("UCCaptchaVerifyResult = " + result.toString());
                            // A passed captcha calls verifyPassword again, this time with the
                            // captcha result as its token.
                            if (result.success) {
                                //开始校验密码
                                verifyPassword(result.result);
                            } else {
                                String failReson = result.failReason;
                                if ("CAPTCHA_VERIFY_FAIL_REASON_CANCLE".equalsIgnoreCase(failReson)
                                        || "CAPTCHA_VERIFY_FAIL_REASON_PARAM_ERROR".equalsIgnoreCase(failReson)
                                        || "CAPTCHA_VERIFY_FAIL_REASON_CHECK_ERROR".equalsIgnoreCase(failReson)) {

                                } else {

                                }
                            }
                        }
                    }
                }), captchaHtmlEntity.dialogSize, captchaHtmlEntity.html, true);
    }

    /**
     * Logout check. It returns at once while the host is loading, so repeated taps send only one
     * request.
     */
    public void verifyLogoutPassword() {
        // 如果正在进行某个任务. 取消这次请求
        if (activityCallback.isLoading()) {
            return;
        }
        // 验证输入的密码
        String pwd = passwordInput.getInputContent();
        // 是否为空
        if (TextUtils.isEmpty(pwd)) {
            CustomToast.showToast(getContext(), R.string.ac_string_com_password_empty);
            passwordInput.inputFocus();
        } else if (pwd.length() < 6 || pwd.length() > 16) {
            CustomToast.showToast(getContext(), R.string.ac_string_diff_activity_login_accountpwd_format_error);
            passwordInput.inputFocus();
        } else {
            activityCallback.showLoading();
            ResponseCallback<CommonResponse<LogoutVerifyPwdProtocol.LogoutVerifyPwdResult>> resultCallback = new ResponseCallback<CommonResponse<LogoutVerifyPwdProtocol.LogoutVerifyPwdResult>>() {
                @Nullable
                private String parseLogoutResult(CommonResponse<LogoutVerifyPwdProtocol.LogoutVerifyPwdResult> response) {
                    String result;
                    if (response.isSuccess() && response.data == null) {
                        CustomToast.showToast(getContext(), R.string.ac_string_ui_dialog_net_error_title);
                        result = "network_fail";
                    } else if (response.isSuccess()) {
                        // 密码认证成功
                        activityCallback.onVerifyResult(null, response.data.ticketNo, true);
                        result = "Success";
                    } else {
                        if ("12501".equals("" + response.getCode())) {
                            activityCallback.onVerifyResult("", response.getMessage(), false);
                            return null;
                        }
                        if ("12412".equals("" + response.getCode()) || "12502".equals("" + response.getCode())) {
                            passwordInput.clearContent();
                            passwordInput.inputFocus();
                        }
                        CustomToast.showHttpErrorToast(getContext(), response.getMessage());
                        result = "fail";
                    }
                    return result;
                }

                @Override
                public void onResult(CommonResponse<LogoutVerifyPwdProtocol.LogoutVerifyPwdResult> response) {
                    captchaPage = null;
                    String buriedResultCode;
                    if (response != null) {
                        // A null result means the host already got the 12501 failure, so loading
                        // and tracing are skipped.
                        buriedResultCode = parseLogoutResult(response);
                        if (buriedResultCode == null) return;
                    } else {
                        buriedResultCode = "network_fail";
                        CustomToast.showToast(getContext(), R.string.ac_string_ui_dialog_net_error_title);
                    }
                    activityCallback.hideLoading();
                    // The general check traces the code twice, but this one traces an empty string
                    // and then the code.
                    AccountTrace.INSTANCE.upload(SafeTrace.validateResult("", buriedResultCode));
                }
            };

            // The request is sent when the live data gives this observer a session value, tied to
            // the view's lifecycle.
            OldTokenLiveDataProvider.getOldTokenLiveData().observe(getViewLifecycleOwner(), s -> {
                verifyWithSession(pwd,resultCallback,s);
            });
        }
    }

    /**
     * Passes the package name from getSourceInfo in the version slot, and needs the controller to
     * be set.
     */
    private void verifyWithSession(String pwd, ResponseCallback resultCallback, String session) {
        String version = getSourceInfo().getPackageName();
        listener.verifyLogoutPassword(pwd, resultCallback, session, version);
    }

    /**
     * Sends the process token from the arguments with the entered password as given. The captcha
     * token is null when no captcha was passed.
     */
    private void verifyWithToken(String encryptPwd, String captchaToken, ResponseCallback resultCallback, String session) {
        String version = getSourceInfo().getPackageName();
        listener.validatePassword(processToken, encryptPwd, captchaToken, resultCallback, session, version);
    }


    /**
     * General check with the same loading guard and 6 to 16 length rule as the logout check; it
     * returns early instead of using else branches.
     */
    public void verifyPassword(String captchaToken) {
        // 如果正在进行某个任务. 取消这次请求
        if (activityCallback.isLoading()) {
            return;
        }
        // 验证输入的密码
        String pwd = passwordInput.getInputContent();
        // 是否为空
        if (TextUtils.isEmpty(pwd)) {
            CustomToast.showToast(getContext(), R.string.ac_string_com_password_empty);
            passwordInput.inputFocus();
            return;
        }
        if (pwd.length() < 6 || pwd.length() > 16) {
            CustomToast.showToast(getContext(), R.string.ac_string_diff_activity_login_accountpwd_format_error);
            passwordInput.inputFocus();
            return;
        }
        activityCallback.showLoading();

        //调用密码校验接口

        final ResponseCallback<CommonResponse<SafeValidatePswProtocol.ValidatePswResult>> callback = createValidateCallback();
        // As in the logout path, sending waits for a session value from the old-token live data.
        OldTokenLiveDataProvider.getOldTokenLiveData().observe(getViewLifecycleOwner(), s -> {
            verifyWithToken(pwd,captchaToken,callback,s);
        });

    }

    @Override
    public Context getContext() {
        // Toasts and the other getContext callers get the host activity, which is null once the
        // fragment is detached.
        return getActivity();
    }

    public void setupToolbar() {
        // The instanceof test also fails on a null activity, so only an attached
        // SafeVerifyHostActivity gets its title updated.
        if (!isAdded() || !(getActivity() instanceof SafeVerifyHostActivity)) {
            return;
        }
        SafeVerifyHostActivity hostActivity = (SafeVerifyHostActivity) getActivity();
        if (hostActivity == null) {
            return;
        }
        // In the multi-step flow the menu reads back, and otherwise it reads cancel. The host
        // shows the page title.
        String menuTitle = fromMultiFragment
                ? getActivity().getString(R.string.ac_string_account_boot_back)
                : getActivity().getString(R.string.ac_string_ui_cancel);
        hostActivity.onTitleChanged(getActivity().getString(R.string.ac_string_userinfo_input_pwd));

    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        // The secondary-token request runs on every click, before the view id is checked.
        ICoreProvider coreService = ArouterRouter.getInstance().navigation(ICoreProvider.class);
        coreService.getOldSecondaryToken(requireActivity());
        if (viewId == R.id.fragment_safe_select_verificaiton_forget_pwd) {
            // The forget-password route is blocked while a request is in flight.
            if (activityCallback.isLoading()) {
                return;
            }
            ArouterRouter.getInstance().build("/user_info/modify/password").navigation(requireActivity());
        }
    }

    /**
     * 设置标题栏
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        setupToolbar();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // initView runs on each view creation, so the arguments are read again whenever the view
        // is rebuilt.
        View parent = inflater.inflate(R.layout.ac_layout_fragment_old_safe_validate_psw, container, false);
        initView(parent);
        return parent;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops any requests still pending in the controller, if one was ever supplied.
        if (listener != null) {
            listener.cancelRequests();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // 设置允许屏幕截屏
        AcScreenUtils.setAllowScreenShot(requireActivity());
        try {
            // Any exception from hiding the keyboard is swallowed, so pausing goes on.
            KeyboardUtils.hideSoftInput(getActivity());
        } catch (Exception ignore) {

        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // 设置不允许屏幕截屏
        AcScreenUtils.setDisableScreenShot(requireActivity());
        try {
            KeyboardUtils.showSoftInput(getActivity());
        } catch (Exception ignore) {

        }
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        // Runs only when there is saved state. The restored entry is thrown away: the field is
        // emptied, shown in plain text, given an empty hint and focused again.
        if (savedInstanceState != null) {
            // 强制显示成为明文
            passwordInput.setPwdVisibility(true);
            passwordInput.setInputHint("");
            passwordInput.clearContent();
            passwordInput.requestFocus();
        }
    }

    public void showAbnormalParameterError() {
        // Does nothing while the host callback is unset, as in the null-callback branch of
        // initView.
        if (activityCallback != null) {
            activityCallback.onAbnormalParameter();
        }
    }

    @Override
    public void setOperateCallback(AccountController listener) {
        this.listener = listener;
    }
}
