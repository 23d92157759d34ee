/*
 * Runs a sign-in screen that uses a verification code. The user enters a phone number or email, or
 * is given one, then requests a code, types it and submits. onCreate sets up the config, global,
 * send-code, comm and result view models and builds two process chains: one sends codes and the
 * other logs in with a code. LiveData observers then feed send results, countdown ticks and login
 * start and finish back into the views. initView depends on the view models and chains that
 * onCreate sets up. A preset account, taken from the launching intent or the config's user info,
 * replaces the account input, and getAccountInputText and getPhonePrefix choose between the two
 * sources for every send and login. Subclasses supply the config view model, the login chain and
 * the two button texts.
 */
package com.platform.account.sign.common.fragment;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProviders;

import com.garberex.appcompat.button.COUIButton;
import com.jalrovik.button.ButtonStateHelper;
import com.jalrovik.text.TextViewStyleUtil;
import com.jalrovik.router.ArouterRouter;
import com.platform.account.acwebview.api.AccountWebViewManager;
import com.platform.account.api.IProtocol;
import com.platform.account.base.basic.Resource;
import com.platform.account.base.log.AccountLogUtil;
import com.platform.account.base.utils.os.PhoneAndEmailUtils;
import com.platform.account.base.utils.ui.CustomToast;
import com.platform.account.base.utils.ui.KeyboardUtils;
import com.platform.account.base.utils.ui.NoDoubleClickListener;
import com.platform.account.base.widget.AccountCardSingleInputView;
import com.platform.account.base.widget.TextWatcherAdapter;
import com.platform.account.configcenter.UcConfigManager;
import com.jalrovik.countrycode.CountryCodeContract;
import com.platform.account.country.AcGetCountryCallingCodeDelegate;
import com.platform.account.sign.R;
import com.jalrovik.loginregister.chain.LoginRegisterChainMgr;
import com.platform.account.sign.chain.LoginRegisterSpecialScene;
import com.jalrovik.chain.LoginRegisterProcessChain;
import com.platform.account.sign.chain.component.bean.LoginRegisterStartParam;
import com.platform.account.sign.chain.sendvalidcode.bean.SendCodeResult;
import com.platform.account.sign.chain.sendvalidcode.bean.SendValidCodeStartParam;
import com.platform.account.sign.chain.sendvalidcode.bean.SendValidCodeType;
import com.platform.account.sign.chain.sendvalidcode.bean.ValidCodeTimerResult;
import com.platform.account.sign.chain.valid.bean.LoginRegisterValidateCodeContent;
import com.platform.account.sign.common.activity.AccountSignInBaseActivity;
import com.platform.account.sign.common.bean.LoginRegisterSourceInfo;
import com.platform.account.sign.common.trace.AcLoginRegisterCommonTrace;
import com.platform.account.sign.common.viewmodel.LoginRegisterCommViewModel;
import com.jalrovik.account.viewmodel.LoginRegisterGlobalViewModel;
import com.jalrovik.account.viewmodel.SendValidCodeViewModel;
import com.platform.account.sign.config.bean.LoginRegisterTypeConfig;
import com.platform.account.sign.config.bean.LoginRegisterTypeId;
import com.platform.account.sign.config.bean.LoginRegisterValidType;
import com.platform.account.sign.config.bean.LoginUserInfoResponse;
import com.platform.account.sign.config.viewmodel.LoginRegisterConfigViewModel;
import com.platform.account.sign.dialog.verifymethod.AccountOtherVerifyMethodDialogHelper;
import com.jalrovik.result.SignInResultViewModel;
import com.platform.account.sign.login.sms.fragment.AccountSmsUpVerifyFragment;
import com.platform.account.sign.widget.VerificationCodeCardSingleInputView;
import com.platform.account.signin.entity.AcLoginExtra;
import com.platform.account.support.net.constant.UCURLProvider;

import java.util.List;
import java.util.Objects;

/**
 * Abstract base for the code screen. createConfigViewModel must return a usable view model,
 * because onCreate reads from it straight away in bindViewModelLiveData and when it builds the
 * login chain.
 */
public abstract class AccountBaseVerifyFragment extends AccountBaseTraceFragment {
    public static final String TAG = "AccountBaseVerifyFragment";

    /**
     * Set in initView from the config's shown main type id and compared with the EMAIL and PHONE
     * type strings. Any value other than EMAIL takes the phone path in initAccountStyle,
     * matchAccountAndToast and the code-request click. Before initView it is null, so every equals
     * check on it is false.
     */
    protected String mLoginRegisterTypeId;
    /**
     * Built in onCreate and started by sendValidCode. Its results return through the LiveData of
     * mSendValidCodeViewModel, not through this field.
     */
    private LoginRegisterProcessChain mSendValidCodeChainChain = null;
    /**
     * Built once in onCreate from the type id and valid type shown at that moment. login() starts
     * it with a new parameter object on each attempt.
     */
    private LoginRegisterProcessChain mValidCodeLoginChain = null;
    /**
     * Scoped to this fragment through ViewModelProviders.of(this), so the send-success flag and
     * the countdown state last as long as the fragment, not the activity.
     */
    private SendValidCodeViewModel mSendValidCodeViewModel = null;
    private LoginRegisterConfigViewModel mConfigViewModel;
    /**
     * Activity-scoped, so the activity and other fragments share the same instance. It supplies
     * the source info for sends and logins.
     */
    private LoginRegisterGlobalViewModel mLoginRegisterGlobalViewModel;

    /** 账号信息（透传） */
    private String mSpecifyUserName;
    /** 账号（透传） */
    private String mSpecifyAccount;
    /** 区号（透传仅phone有值） */
    private String mSpecifyPhonePrefix;
    /**
     * Created lazily on the first "not received" click for a phone account and kept, so that
     * dismissDialog can close the same dialog later.
     */
    private AccountOtherVerifyMethodDialogHelper mOtherVerifyMethodDialogHelper;
    /**
     * Recorded in createSendValidCodeStartParam before each send so onSendValidCodeResult can pick
     * the right toast. It stays null until the first send, and any result that arrives before then
     * is dropped.
     */
    private SendValidCodeType sendValidCodeType;
    /**
     * True between the login-start and login-finish states, or when updateLoadingState copies it
     * from loading. While true, the login button is disabled and shows getLoggingText.
     */
    protected boolean mIsLogging = false;

    protected TextView mTvUserName;

    protected AccountCardSingleInputView mInputAccount;
    protected VerificationCodeCardSingleInputView mInputVerificationCode;
    protected TextView mTvSwitchValidType;
    protected FrameLayout mFvSwitchValidType;
    protected TextView mTvRightOperate;
    protected COUIButton mBtnLogin;
    /**
     * Created in initView around mBtnLogin, given config changes in onConfigurationChanged and
     * released in onDestroyView.
     */
    protected ButtonStateHelper mLoginBtnWrap;

    /**
     * Called once, as the first step of onCreate, before anything else reads mConfigViewModel.
     */
    protected abstract LoginRegisterConfigViewModel createConfigViewModel();

    /**
     * Receives the main type id and valid type shown when onCreate runs. The returned chain is
     * kept for every later login attempt.
     */
    protected abstract LoginRegisterProcessChain createLoginRegisterChain(LoginRegisterCommViewModel commViewModel, String loginRegisterTypeId, String loginRegisterValidType);

    /**
     * Label for the login button when no login is running.
     */
    @StringRes
    protected abstract int getLoginText();

    /**
     * Label for the login button while a login is running, shown with the button disabled.
     */
    @StringRes
    protected abstract int getLoggingText();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Comes first because bindViewModelLiveData and the login chain both read the config view
        // model.
        mConfigViewModel = createConfigViewModel();
        mLoginRegisterGlobalViewModel = ViewModelProviders.of(requireActivity()).get(LoginRegisterGlobalViewModel.class);
        // Must exist before bindViewModelLiveData observes its LiveData and before the send chain
        // is built with it.
        mSendValidCodeViewModel = ViewModelProviders.of(this).get(SendValidCodeViewModel.class);
        LoginRegisterCommViewModel commViewModel = ViewModelProviders.of(this).get(LoginRegisterCommViewModel.class);
        // The observers use the fragment as lifecycle owner, so LiveData delivers to them only
        // while the fragment is at least started.
        bindViewModelLiveData();
        mSendValidCodeChainChain = LoginRegisterChainMgr.createCommSendValidCodeChain(this, mSendValidCodeViewModel);
        // Fetches the same activity-scoped global view model again. A start state sets mIsLogging
        // and a finish state clears it; any other state is ignored.
        ViewModelProviders.of(requireActivity()).get(LoginRegisterGlobalViewModel.class)
                .getLoginRegisterStateLiveData().observe(this, accountLoginRegisterState -> {
                    if (accountLoginRegisterState.isStart()) {
                        onLoginStart();
                    } else if (accountLoginRegisterState.isFinish()) {
                        onLoginFinish();
                    }
                });

        // Creates the login chain from the type id and valid type shown now.
        mValidCodeLoginChain = createLoginRegisterChain(commViewModel, mConfigViewModel.getShowMainLoginRegisterTypeId(), mConfigViewModel.getShowLoginRegisterValidType());

        // The activity-scoped result view model relays the method picked in the
        // other-verify-method dialog. The chosen method string goes to switchVerifyMethod, and the
        // dismiss signal closes the dialog.
        SignInResultViewModel otpTypeViewModel = ViewModelProviders.of(requireActivity()).get(SignInResultViewModel.class);
        otpTypeViewModel.getOnMethodSelectedData().observe(this, (this::switchVerifyMethod));
        otpTypeViewModel.getDismissDialogData().observe(this, (s) -> dismissDialog());

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        return inflater.inflate(R.layout.ac_layout_fragment_signin_verify_login, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The button helper is tied to this view, so it is released here. A new one is created on
        // the next initView.
        mLoginBtnWrap.release();
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration config) {
        super.onConfigurationChanged(config);
        // Forwards the new configuration so the wrapped button can adjust. mLoginBtnWrap is
        // assigned only in initView.
        mLoginBtnWrap.onConfigurationChanged(config);
    }

    /**
     * Registers three observers. The main type config goes to initValidType, the final send result
     * goes to the toasts and the login button, and each timer tick goes to the verification field.
     */
    protected void bindViewModelLiveData() {
        LiveData<LoginRegisterTypeConfig> mainLoginRegisterTypeLiveData = mConfigViewModel.getMainLoginRegisterTypeLiveData();
        mainLoginRegisterTypeLiveData.observe(this, this::initValidType);
        LiveData<SendCodeResult> finalSendValidCodeResultLiveData = mSendValidCodeViewModel.getFinalSendValidCodeResultLiveData();
        finalSendValidCodeResultLiveData.observe(this, this::onSendValidCodeResult);
        LiveData<ValidCodeTimerResult> timerResultLiveData = mSendValidCodeViewModel.getValidCodeTimerResultLiveData();
        timerResultLiveData.observe(this, this::refreshInputVerificationCodeView);
    }

    /**
     * Binds the views and their listeners, then applies the current config, the preset account,
     * the countdown and the button states, in that order.
     */
    protected void initView(View view) {
        mTvUserName = view.findViewById(R.id.tv_user_name);
        mInputAccount = view.findViewById(R.id.input_account);
        mInputVerificationCode = view.findViewById(R.id.input_verification_code);
        mTvSwitchValidType = view.findViewById(R.id.tv_switch_valid_type);
        mFvSwitchValidType = view.findViewById(R.id.fv_switch_valid_type);
        mTvRightOperate = view.findViewById(R.id.tv_right_operate);
        mBtnLogin = view.findViewById(R.id.btn_login);

        // Wraps the login button in a state helper. The 0 is passed through as given.
        mLoginBtnWrap = new ButtonStateHelper(mBtnLogin, 0);

        TextViewStyleUtil.applyStyle(mTvSwitchValidType);
        TextViewStyleUtil.applyStyle(mTvRightOperate);
        /**初始化时默认不允许输入验证码*/
        mInputVerificationCode.setFocusable(false);

        // Gives the account input the country-code picker contract and the delegate that fetches
        // calling codes.
        mInputAccount.setGetCountryCodeContract(this, new CountryCodeContract());
        mInputAccount.setDelegate(new AcGetCountryCallingCodeDelegate());
        // 当输入账号后才允许输入验证码
        mInputAccount.getEditText().addTextChangedListener(new TextWatcherAdapter() {
            @Override
            public void afterTextChanged(Editable s) {
                // Every account edit re-checks the login button. It also re-applies the current
                // timer snapshot, so the code field and its request button follow whether the
                // account is empty without changing the countdown.
                updateLoginButtonStatus();
                refreshInputVerificationCodeView(mSendValidCodeViewModel.getCurrentValidCodeTimerResult());
            }
        });
        // Code edits can change only whether the login button is enabled.
        mInputVerificationCode.getEditText().addTextChangedListener(new TextWatcherAdapter() {
            @Override
            public void afterTextChanged(Editable s) {
                updateLoginButtonStatus();
            }
        });
        mTvSwitchValidType.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // Asks the config view model to switch to the other validation type. The new
                // config returns through the main type LiveData and reaches initValidType.
                mConfigViewModel.replaceLoginValidRegisterType(mLoginRegisterGlobalViewModel.getSourceInfo());
            }
        });
        mTvRightOperate.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // NoDoubleClickListener filters out repeated taps before this handler runs.
                onNoReceiveVerificationCodeClick();
            }
        });
        mBtnLogin.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                tryLogin();
            }
        });

        // Applies a config that is already loaded right away, without waiting for the observer. A
        // null value means nothing has loaded yet, and the observer handles it later.
        LoginRegisterTypeConfig mainLoginRegisterTypeLiveData = mConfigViewModel.getMainLoginRegisterTypeLiveData().getValue();
        if (mainLoginRegisterTypeLiveData != null) {
            initValidType(mainLoginRegisterTypeLiveData);
        }

        // Must be set before parseSpecifyExtra and initAccountStyle, which both branch on it.
        mLoginRegisterTypeId = mConfigViewModel.getShowMainLoginRegisterTypeId();
        AccountLogUtil.i(TAG, "loginRegisterTypeId = " + mLoginRegisterTypeId);

        // parseSpecifyExtra fills the preset account first. initAccountStyle then decides from it
        // whether to hide the input, and the refresh below reads it through getAccountInputText.
        parseSpecifyExtra();
        initAccountStyle();
        //首次进入时按当前倒计时状态刷新验证码输入框
        refreshInputVerificationCodeView(mSendValidCodeViewModel.getCurrentValidCodeTimerResult());
        this.updateTvNotReceiveStatus();
        this.updateLoginButtonStatus();
    }

    /**
     * Finds a preset account. The token-invalid extra in the activity intent takes precedence, and
     * the config's user info is used only when that extra is absent. Only the EMAIL or PHONE type
     * with a non-empty matching value sets the fields; otherwise they stay null and the user types
     * the account. Any exception is logged and swallowed, which leaves the fields unset.
     */
    private void parseSpecifyExtra() {
        Intent intent = requireActivity().getIntent();
        try {
            AcLoginExtra acLoginExtra = AcLoginExtra.fromIntent(intent);
            if (acLoginExtra == null) {
                AccountLogUtil.i(TAG, "parseSpecifyExtra fail, acLoginExtra == null");
                return;
            }
            AcLoginExtra.TokenInvalidExtra tokenInvalidExtra = acLoginExtra.getTokenInvalidExtra();
            if (tokenInvalidExtra != null) {
                // Example: with the EMAIL type and a bound email, that email becomes the account
                // and its masked form the shown name, while the prefix stays null.
                if (LoginRegisterTypeId.EMAIL.getType().equals(mLoginRegisterTypeId) && !TextUtils.isEmpty(tokenInvalidExtra.getBoundEmail())) {
                    mSpecifyAccount = tokenInvalidExtra.getBoundEmail();
                    mSpecifyUserName = PhoneAndEmailUtils.maskEmail(mSpecifyAccount);
                    AccountLogUtil.i(TAG, "parseTokenInvalidExtra success");
                } else if (LoginRegisterTypeId.PHONE.getType().equals(mLoginRegisterTypeId) && !TextUtils.isEmpty(tokenInvalidExtra.getBoundMobile())) {
                    mSpecifyAccount = tokenInvalidExtra.getBoundMobile();
                    mSpecifyPhonePrefix = tokenInvalidExtra.getPhonePrefix();
                    mSpecifyUserName = PhoneAndEmailUtils.maskMobile(mSpecifyAccount);
                    AccountLogUtil.i(TAG, "parseTokenInvalidExtra success");
                }
            } else {
                AccountLogUtil.i(TAG, "parseSpecifyExtra but tokenInvalidExtra == null");
                // Reads the value that is loaded right now. If the user info has not arrived yet,
                // there is no preset.
                LoginUserInfoResponse userInfoResponse = this.mConfigViewModel.getLoginUserInfoResponseLiveData().getValue();
                if (userInfoResponse != null && userInfoResponse.isAvailable()) {
                    if (LoginRegisterTypeId.EMAIL.getType().equals(mLoginRegisterTypeId) && userInfoResponse.isSupportEmail()) {
                        AccountLogUtil.i(TAG, "login by param, only this account can login by email");
                        mSpecifyAccount = userInfoResponse.email;
                        mSpecifyUserName = PhoneAndEmailUtils.maskEmail(mSpecifyAccount);
                    } else if (LoginRegisterTypeId.PHONE.getType().equals(mLoginRegisterTypeId) && userInfoResponse.isSupportPhone()) {
                        AccountLogUtil.i(TAG, "login by param, only this account can login by phone");
                        mSpecifyAccount = userInfoResponse.mobile;
                        // This calling code is what getPhonePrefix returns while the preset is
                        // active.
                        mSpecifyPhonePrefix = userInfoResponse.countryCallingCode;
                        mSpecifyUserName = PhoneAndEmailUtils.maskMobile(mSpecifyAccount);
                    }
                } else {
                    AccountLogUtil.i(TAG, "parseSpecifyExtra but userInfoResponse == null");
                }
            }
        } catch (Exception e) {
            AccountLogUtil.e(TAG, "parseSpecifyExtra fail:" + e);
        }
    }

    /**
     * With a preset account, the input is hidden and the masked name shown instead. Otherwise the
     * input is set to type 2 with the email hint for EMAIL, or type 1 with the phone hint for
     * anything else.
     */
    private void initAccountStyle() {
        if (!TextUtils.isEmpty(mSpecifyAccount)) {
            mInputAccount.setVisibility(View.GONE);
            mTvUserName.setVisibility(View.VISIBLE);
            mTvUserName.setText(mSpecifyUserName);
        } else {
            if (LoginRegisterTypeId.EMAIL.getType().equals(mLoginRegisterTypeId)) {
                mInputAccount.setAccountType(2);
                mInputAccount.setHint(this.getString(R.string.ac_string_input_email_hint));
            } else {
                mInputAccount.setAccountType(1);
                mInputAccount.setHint(this.getString(R.string.ac_string_input_phone_hint));
            }
        }
    }

    /**
     * Treats the entry at index 1 as the alternative type. For example, with two or more types the
     * switch row shows the text for the second one; with one type or none, the row is hidden.
     */
    public void initValidType(LoginRegisterTypeConfig loginRegisterTypeConfig) {
        List<String> validTypes = loginRegisterTypeConfig.getValidTypes();
        if (validTypes.size() > 1) {
            mFvSwitchValidType.setVisibility(View.VISIBLE);
            String otherValidType = validTypes.get(1);
            mTvSwitchValidType.setText(loginRegisterTypeConfig.getValidTypeText(otherValidType));
        } else {
            mFvSwitchValidType.setVisibility(View.GONE);
        }
    }

    /**
     * The code field becomes focusable only once an account is present. States 1 and 4 show an
     * active request button, labelled with the get-code string for 1 and the resend string for 4.
     * State 2 shows the get-code label with no listener and disabled. State 3 shows the countdown;
     * for example, second 42 shows "42s". Any other state changes only focusability.
     */
    private void refreshInputVerificationCodeView(ValidCodeTimerResult validCodeTimerResult) {
        mInputVerificationCode.setFocusable(!getAccountInputText().isEmpty());
        if (validCodeTimerResult.getState() == 1 || validCodeTimerResult.getState() == 4) {
            mInputVerificationCode.setTiming(false);
            int resId = validCodeTimerResult.getState() == 1 ? R.string.ac_string_ui_activity_get_bind_code_title : R.string.ac_string_ui_activity_register_button_resend;
            mInputVerificationCode.setRequestText(this.getString(resId));
            mInputVerificationCode.setRequestClickListener(new NoDoubleClickListener() {
                @Override
                public void onNoDoubleClick(View v) {
                    KeyboardUtils.hideSoftInput(requireActivity());
                    boolean isEmail = LoginRegisterTypeId.EMAIL.getType().equals(mLoginRegisterTypeId);
                    // This local shadows the field of the same name. The field is set only later,
                    // inside createSendValidCodeStartParam.
                    SendValidCodeType sendValidCodeType = isEmail ? SendValidCodeType.EMAIL : SendValidCodeType.SMS;
                    sendValidCode(sendValidCodeType.getValidCodeType());
                }
            });
            // The request button stays disabled until an account is present, matching the
            // focusability set above.
            mInputVerificationCode.setRequestTextEnabled(!getAccountInputText().isEmpty());
        } else if (validCodeTimerResult.getState() == 2) {
            mInputVerificationCode.setTiming(false);
            mInputVerificationCode.setRequestText(this.getString(R.string.ac_string_ui_activity_get_bind_code_title));
            mInputVerificationCode.setRequestClickListener(null);
            mInputVerificationCode.setRequestTextEnabled(false);
        }
        if (validCodeTimerResult.getState() == 3) {
            //正在倒计时中，不能sendValidCode。
            mInputVerificationCode.setTiming(true);
            // State 3 removes the click listener but leaves the enabled flag as the earlier state
            // set it.
            mInputVerificationCode.setTimingText(validCodeTimerResult.getSecond() + "s");
            mInputVerificationCode.setRequestClickListener(null);
        }
    }

    /**
     * Null results, and results that arrive before any send has recorded sendValidCodeType, are
     * logged and dropped. On success, SMS and EMAIL re-check the login button, move focus to the
     * code field and show the sent toast. VOICE shows its own reminder, and any other type shows
     * the generic sent toast. A failure toasts the tip only when it is non-empty.
     */
    private void onSendValidCodeResult(SendCodeResult result) {
        if (result == null) {
            AccountLogUtil.e(TAG, "onSendValidCodeResult: result == null");
            return;
        }
        AccountLogUtil.i(TAG, "sendValidCodeResult:" + result);
        if (sendValidCodeType == null) {
            AccountLogUtil.e(TAG, "onSendValidCodeResult: sendValidCodeType == null");
            return;
        }
        if (result.isSuccess()) {// 发送验证码成功
            if (Objects.equals(sendValidCodeType.getValidCodeType(), SendValidCodeType.SMS.getValidCodeType())
                    || Objects.equals(sendValidCodeType.getValidCodeType(), SendValidCodeType.EMAIL.getValidCodeType())) {
                // After a successful send, isSendValidCodeSuccess may now allow the login button
                // to be enabled.
                updateLoginButtonStatus();
                mInputVerificationCode.getEditText().requestFocus();
                CustomToast.showToast(requireContext(), R.string.ac_string_ui_common_str_sms_code_sent_please_check);
            } else if (Objects.equals(sendValidCodeType.getValidCodeType(), SendValidCodeType.VOICE.getValidCodeType())) {
                CustomToast.showToast(requireContext(), R.string.ac_string_ui_uc_voice_code_voice_verification_code_remind_message);
            } else {
                CustomToast.showToast(requireContext(), R.string.ac_string_ui_common_str_sms_code_sent_please_check);
            }
        } else {  // 发送验证码失败，弹错误提示Toast
            String tip = result.getTip();
            if (!TextUtils.isEmpty(tip)) {
                CustomToast.showToast(requireContext(), tip);
            }
        }
        // Reached on success and on failure, but not after the two early returns.
        updateTvNotReceiveStatus();
    }

    /**
     * Focus is cleared and the keyboard hidden before the login chain starts.
     */
    private void tryLogin() {
        mInputVerificationCode.clearFocus();
        KeyboardUtils.hideSoftInput(requireActivity());
        login();
    }

    /** The login state as StateTimerObserver hands it on; updateLoadingState shows it. */
    public boolean loading;

    /**
     * Callers set loading first. This method copies it into mIsLogging and redraws the button.
     */
    public void updateLoadingState() {
        mIsLogging = loading;
        updateLoginButtonStatus();
    }

    /**
     * Public entry to the same refresh that the timer observer runs.
     */
    public void updateTimerState(ValidCodeTimerResult timerResult) {
        refreshInputVerificationCodeView(timerResult);
    }

    private void onLoginStart() {
        mIsLogging = true;
        this.updateLoginButtonStatus();
    }

    private void onLoginFinish() {
        mIsLogging = false;
        this.updateLoginButtonStatus();
    }

    /**
     * The button is enabled only when no login is running, a code send has succeeded, and both the
     * account and the code are non-empty. For example, with an account and a code typed but no
     * successful send, it stays disabled.
     */
    private void updateLoginButtonStatus() {
        if (mIsLogging) {
            mBtnLogin.setEnabled(false);
            mBtnLogin.setText(this.getLoggingText());
        } else {
            mBtnLogin.setText(this.getLoginText());
            String inputAccount = getAccountInputText();
            String code = mInputVerificationCode.getInputText();
            boolean canEnable = mSendValidCodeViewModel.isSendValidCodeSuccess() && !TextUtils.isEmpty(inputAccount) && !TextUtils.isEmpty(code);
            mBtnLogin.setEnabled(canEnable);
        }
    }

    /**
     * Every call, including the one from onSendValidCodeResult, makes the link visible.
     */
    private void updateTvNotReceiveStatus() {
        mTvRightOperate.setVisibility(View.VISIBLE);
    }

    /**
     * Builds the start parameters from current values: the type id is read fresh from the config,
     * the valid type is always VERIFICATIONCODE, and the account and prefix come from the preset
     * or the input. No format check runs here.
     */
    private void login() {
        LoginRegisterSourceInfo sourceInfo = ViewModelProviders.of(requireActivity()).get(LoginRegisterGlobalViewModel.class).getSourceInfo();
        String loginRegisterTypeId = this.mConfigViewModel.getShowMainLoginRegisterTypeId();
        String accountInputText = getAccountInputText();
        String phonePrefix = getPhonePrefix();
        String verificationCode = mInputVerificationCode.getInputText();
        LoginRegisterStartParam loginRegisterStartParam = new LoginRegisterStartParam(this.mConfigViewModel.isLogin(), sourceInfo, loginRegisterTypeId, LoginRegisterValidType.VERIFICATIONCODE.getType());
        loginRegisterStartParam.setAccountId(accountInputText);
        loginRegisterStartParam.setCountryCallingCode(phonePrefix);
        loginRegisterStartParam.setValidContent(new LoginRegisterValidateCodeContent(verificationCode));
        mValidCodeLoginChain.start(loginRegisterStartParam);
    }

    /**
     * A non-empty preset account wins over whatever the input holds.
     */
    public String getAccountInputText() {
        return TextUtils.isEmpty(mSpecifyAccount) ? mInputAccount.getInputText() : mSpecifyAccount;
    }

    public String getPhonePrefix() {
        // While a preset is active this returns mSpecifyPhonePrefix. That value stays null for
        // email presets and for phone presets whose source gave no prefix.
        return TextUtils.isEmpty(mSpecifyAccount) ? mInputAccount.getCountryCallingCode() : mSpecifyPhonePrefix;
    }

    private void onNoReceiveVerificationCodeClick() {
        // The trace is recorded before the format check, so invalid accounts are traced too.
        AcLoginRegisterCommonTrace.clickNotReceiveCodeBtn(getSourceInfo(), mConfigViewModel.getShowMainLoginRegisterType(), mConfigViewModel.getSecondLoginRegisterTypes());
        String accountInputText = getAccountInputText();
        if (!this.matchAccountAndToast(accountInputText)) {
            return;
        }
        LoginRegisterTypeId emailType = LoginRegisterTypeId.EMAIL;
        boolean isEmail = emailType.getType().equals(mLoginRegisterTypeId);
        // Email accounts open the web page for a missing code. Any other type opens the dialog of
        // alternative methods, tagged with TAG in the child fragment manager.
        if (isEmail) {
            this.openEmailNotReceiveCode();
        } else {
            if (mOtherVerifyMethodDialogHelper == null) {
                mOtherVerifyMethodDialogHelper = new AccountOtherVerifyMethodDialogHelper();
            }
            mOtherVerifyMethodDialogHelper.showDialog(getChildFragmentManager(), TAG, getPhonePrefix(), emailType.getType().equals(mLoginRegisterTypeId));
        }
    }

    /**
     * Checks the account with the simple email matcher for EMAIL and the simple mobile matcher
     * otherwise, and toasts the matching format error when the check fails.
     */
    private boolean matchAccountAndToast(String account) {
        boolean result;
        int errorResId;
        if (LoginRegisterTypeId.EMAIL.getType().equals(mLoginRegisterTypeId)) {
            result = PhoneAndEmailUtils.matchEmailSimple(account);
            errorResId = R.string.ac_string_ui_email_format_error_tip;
        } else {
            result = PhoneAndEmailUtils.matchMobileSimple(account);
            errorResId = R.string.ac_string_ui_mobile_format_error_tip;
        }
        if (!result) {
            CustomToast.showToast(getContext(), errorResId);
        }
        return result;
    }

    /**
     * Validates the account first and traces the click with the outcome either way. The string
     * must equal the name of a SendValidCodeType constant, because createSendValidCodeStartParam
     * parses it with valueOf, which throws IllegalArgumentException on any other value. VOICE and
     * WHATSAPP sends turn the countdown off.
     */
    public void sendValidCode(String sendValidCodeType) {
        String accountInputText = getAccountInputText();
        if (!this.matchAccountAndToast(accountInputText)) {
            AcLoginRegisterCommonTrace.clickSendValidCodeBtn(getSourceInfo(), mConfigViewModel.getShowMainLoginRegisterType(), mConfigViewModel.getSecondLoginRegisterTypes(),
                    sendValidCodeType, false, "input Account content format error");
            return;
        }
        AcLoginRegisterCommonTrace.clickSendValidCodeBtn(getSourceInfo(), mConfigViewModel.getShowMainLoginRegisterType(), mConfigViewModel.getSecondLoginRegisterTypes(),
                sendValidCodeType, true, "");
        SendValidCodeStartParam startParam = createSendValidCodeStartParam(sendValidCodeType);
        startParam.setAccountId(accountInputText);
        startParam.setCountryCallingCode(getPhonePrefix());
        if (SendValidCodeType.VOICE.getValidCodeType().equals(sendValidCodeType) || SendValidCodeType.WHATSAPP.getValidCodeType().equals(sendValidCodeType)) {
            startParam.setNeedCountDown(false);
        }
        startParam.setLoginRegisterSpecialScene(LoginRegisterSpecialScene.SEND_CODE);
        // The result comes back asynchronously through the final send-result LiveData.
        mSendValidCodeChainChain.start(startParam);
    }

    /**
     * Besides building the parameters, this stores the parsed type in sendValidCodeType, which
     * onSendValidCodeResult reads later.
     */
    private SendValidCodeStartParam createSendValidCodeStartParam(String sendValidCodeType) {
        LoginRegisterGlobalViewModel globalViewModel = ViewModelProviders.of(requireActivity()).get(LoginRegisterGlobalViewModel.class);
        LoginRegisterSourceInfo sourceInfo = globalViewModel.getSourceInfo();
        String loginRegisterTypeId = this.mConfigViewModel.getShowMainLoginRegisterTypeId();
        this.sendValidCodeType = SendValidCodeType.valueOf(sendValidCodeType);
        return new SendValidCodeStartParam(this.mConfigViewModel.isLogin(), sourceInfo, loginRegisterTypeId, LoginRegisterValidType.VERIFICATIONCODE.getType(), this.sendValidCodeType);
    }

    /**
     * Passes the account and calling code to the SMS-up page. The cast requires the host activity
     * to be an AccountSignInBaseActivity, otherwise it throws ClassCastException.
     */
    private void openSmsUpVerifyFragment() {
        Bundle bundle = new Bundle();
        bundle.putString("EXTRA_PHONE_NUMBER_KEY", getAccountInputText());
        bundle.putString("EXTRA_CALLING_CODE_KEY", getPhonePrefix());
        ((AccountSignInBaseActivity) this.requireActivity()).replaceFragment(AccountSmsUpVerifyFragment.class, true, bundle);
    }

    /**
     * Returns early when the router has no IProtocol service. Otherwise it observes the configured
     * URL and opens it in a web view. It falls back to the static verify URL with the email
     * not-received path when the fetch fails or returns an empty string. Each click adds another
     * observer, and each emission opens a web view.
     */
    public void openEmailNotReceiveCode() {
        IProtocol iProtocol = ArouterRouter.getInstance().getService(IProtocol.class);
        if (Objects.isNull(iProtocol)) {
            AccountLogUtil.e(TAG, "IProtocol is null");
            return;
        }
        try {
            final com.platform.account.base.data.AcSourceInfo sourceInfo = this.getSourceInfo();
            UcConfigManager.getInstance().getUrl("emailNotReceiveCode", sourceInfo).observe(this, result -> {
                String url = UCURLProvider.getUCVerifyStaticURL() + "information/not-receive-code/email";
                if (Resource.isSuccessed(result.status) && !TextUtils.isEmpty(result.data)) {
                    url = result.data;
                }
                AccountLogUtil.i(TAG, "gotoEmailNotReceiveCode");
                AccountWebViewManager.openWebView(requireActivity(), url, null);
            });
        } catch (Exception e) {
            AccountLogUtil.e(TAG, "openEmailNotReceiveCodePage Exception:" + e);
        }
    }


    /**
     * 按弹窗中选择的验证方式处理：上行短信跳转验证页，电话/WhatsApp 直接发送验证码。
     */
    private void switchVerifyMethod(String methodType) {
        // valueOf throws on a name that is not a constant. INBOUND_SMS opens the page without
        // closing the dialog here; VOICE and WHATSAPP send first and then close it; any other
        // method is ignored.
        SendValidCodeType method = SendValidCodeType.valueOf(methodType);
        switch (method) {
            /** 上行短信验证-inbound_sms
             *  1、拉起AccountSmsUpVerifyFragment*/
            case INBOUND_SMS:
                openSmsUpVerifyFragment();
                break;
            /** 电话验证 voice*/
            case VOICE:
            case WHATSAPP:
                sendValidCode(methodType);
                dismissDialog();
                break;
            default:
                break;
        }
    }

    /**
     * Does nothing when no dialog helper has been created yet.
     */
    private void dismissDialog() {
        if (mOtherVerifyMethodDialogHelper != null) {
            mOtherVerifyMethodDialogHelper.dismissDialog();
        }
    }

    /** The code input, filled in when the sms with the code arrives. */
    public VerificationCodeCardSingleInputView getCodeInputView() {
        // Returns null before initView has run.
        return mInputVerificationCode;
    }
}
