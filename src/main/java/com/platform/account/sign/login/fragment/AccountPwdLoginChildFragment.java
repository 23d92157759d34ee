/*
 * Runs the password login screen: an account field (phone or email, depending on the config's main
 * type id) plus a password field, and a login button that is enabled only when both have text and
 * no login is running. Pressing login builds a LoginRegisterStartParam and hands it to the process
 * chain created in initViewModel. The activity-scoped global view model reports the login state,
 * which toggles mIsLogging. A fixed account can come from the launch intent or from already-loaded
 * user info; it replaces the input with a masked name. exportExtraData and setExtraData carry the
 * typed account to and from sibling fragments.
 */
package com.platform.account.sign.login.fragment;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProviders;

import com.garberex.appcompat.button.COUIButton;
import com.jalrovik.button.ButtonStateHelper;
import com.jalrovik.text.TextViewStyleUtil;
import com.platform.account.acwebview.api.AccountWebViewManager;
import com.platform.account.base.basic.Resource;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.base.log.AccountLogUtil;
import com.platform.account.base.utils.AcScreenUtils;
import com.platform.account.base.utils.os.PhoneAndEmailUtils;
import com.platform.account.base.utils.ui.KeyboardUtils;
import com.platform.account.base.utils.ui.NoDoubleClickListener;
import com.platform.account.base.widget.AccountCardSingleInputView;
import com.platform.account.base.widget.NoMarginCOUICardSingleInputView;
import com.platform.account.base.widget.TextWatcherAdapter;
import com.platform.account.configcenter.UcConfigManager;
import com.jalrovik.countrycode.CountryCodeContract;
import com.platform.account.country.AcGetCountryCallingCodeDelegate;
import com.platform.account.sign.PwdLoginTrace;
import com.platform.account.sign.R;
import com.jalrovik.loginregister.chain.LoginRegisterChainMgr;
import com.jalrovik.chain.LoginRegisterProcessChain;
import com.platform.account.sign.chain.component.bean.LoginRegisterStartParam;
import com.platform.account.sign.common.bean.LoginRegisterSourceInfo;
import com.platform.account.sign.common.fragment.AccountBaseTraceFragment;
import com.platform.account.sign.common.fragment.IExtraFragment;
import com.platform.account.sign.common.trace.AcLoginRegisterCommonTrace;
import com.platform.account.sign.common.viewmodel.LoginRegisterCommViewModel;
import com.jalrovik.account.viewmodel.LoginRegisterGlobalViewModel;
import com.platform.account.sign.config.bean.LoginRegisterTypeConfig;
import com.platform.account.sign.config.bean.LoginRegisterTypeId;
import com.platform.account.sign.config.bean.LoginRegisterValidType;
import com.platform.account.sign.config.bean.LoginUserInfoResponse;
import com.platform.account.sign.config.viewmodel.LoginRegisterConfigViewModel;
import com.platform.account.sign.login.pwd.bean.LoginValidatePwdContent;
import com.platform.account.sign.util.AcLoginRegisterTvUtil;
import com.platform.account.signin.entity.AcLoginExtra;
import com.platform.account.support.trace.AcTraceManager;

import java.util.List;
import java.util.Objects;

public class AccountPwdLoginChildFragment extends AccountBaseTraceFragment implements IExtraFragment {

    private final static String TAG = "AccountPwdLoginChildFragment";

    protected FrameLayout mFvSwitchValidType;

    protected TextView mTvSwitchValidType;

    public AccountCardSingleInputView mInputAccount;

    public NoMarginCOUICardSingleInputView mInputPassword;

    protected COUIButton mBtnLogin;

    protected TextView mTvRightOperate;

    protected LoginRegisterConfigViewModel mConfigViewModel;

    protected ButtonStateHelper mLoginBtnWrap;

    protected TextView mTvUserName;

    protected LoginRegisterGlobalViewModel mLoginRegisterGlobalViewModel;

    /**
     * When non-empty, this fixed account overrides the input for both the account and its calling
     * code; only parseSpecifyExtra sets it.
     */
    public String mSpecifyAccount;

    /**
     * Read only while mSpecifyAccount is non-empty; it stays null when the fixed account is an
     * email.
     */
    private String mSpecifyPhonePrefix;

    /**
     * Masked form of the fixed account, shown in mTvUserName instead of the input.
     */
    private String mSpecifyUserName;

    //透传的参数
    private String mExtraAccountInputText;
    /**
     * Filled by setExtraData and read by initAccountStyle during initView, so it only pre-fills
     * the input when setExtraData runs before the view is created.
     */
    private String mExtraCountryCallingCode;
    private String mExtraLoginRegisterTypeId;

    /**
     * Built once per view in initViewModel from the type id and valid type the config reports at
     * that moment; login() requires it to exist.
     */
    protected LoginRegisterProcessChain mPwdLoginProcessChain = null;

    /**
     * Captured in initView; it decides the email/phone branch in parseSpecifyExtra and
     * initAccountStyle, and it is exported as the type id.
     */
    private String mLoginRegisterTypeId;

    protected LoginRegisterCommViewModel mAccountPwdLoginViewModel = null;

    /**
     * True between the start and finish states of the global login state; while true,
     * updateLoginButtonStatus keeps the button disabled.
     */
    protected boolean mIsLogging = false;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.ac_layout_fragment_signin_pwd_login,
                container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // mLoginBtnWrap is created in initView, so it is released together with the view.
        mLoginBtnWrap.release();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The config view model must exist before initView, which reads the main type id from it.
        mConfigViewModel = LoginRegisterConfigViewModel.createByLogin(requireActivity());
        mLoginRegisterGlobalViewModel = ViewModelProviders.of(requireActivity()).get(LoginRegisterGlobalViewModel.class);
        AccountLogUtil.i(TAG,
                "onViewCreated requireActivity:" + requireActivity() + ", fragment:" + this);
        AccountLogUtil.i(TAG,
                "onViewCreated mConfigViewModel:" + mConfigViewModel + ", getShowMainLoginRegisterType:"
                        + mConfigViewModel.getShowMainLoginRegisterType());
        AcScreenUtils.disableScreenshots(this);
        // initView binds mFvSwitchValidType and the other views before initViewModel registers the
        // observer that calls initValidType on them.
        initView(view);
        initViewModel();
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        mLoginBtnWrap.onConfigurationChanged(newConfig);
    }

    protected void initView(View view) {
        mTvUserName = view.findViewById(R.id.tv_user_name);
        mInputAccount = view.findViewById(R.id.input_account);
        mInputPassword = view.findViewById(R.id.input_password);
        mTvSwitchValidType = view.findViewById(R.id.tv_switch_valid_type);
        mFvSwitchValidType = view.findViewById(R.id.fv_switch_valid_type);
        mTvRightOperate = view.findViewById(R.id.tv_right_operate);
        mBtnLogin = view.findViewById(R.id.btn_login);
        mLoginBtnWrap = new ButtonStateHelper(mBtnLogin, 0);

        TextViewStyleUtil.applyStyle(mTvSwitchValidType);
        TextViewStyleUtil.applyStyle(mTvRightOperate);


        mInputAccount.setDelegate(new AcGetCountryCallingCodeDelegate());
        mInputAccount.setGetCountryCodeContract(this,
                new CountryCodeContract());
        // Both watchers recompute the button state, so clearing either field disables login right
        // away.
        mInputAccount.getEditText().addTextChangedListener(new TextWatcherAdapter() {
            @Override
            public void afterTextChanged(Editable s) {
                updateLoginButtonStatus();
            }
        });
        // Only sets the keyboard action; no editor-action listener is attached here.
        mInputPassword.getEditText().setImeOptions(EditorInfo.IME_ACTION_DONE);

        mInputPassword.getEditText().addTextChangedListener(new TextWatcherAdapter() {
            @Override
            public void afterTextChanged(Editable s) {
                updateLoginButtonStatus();
            }
        });

        mTvSwitchValidType.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // 切换登录方式
                mConfigViewModel.replaceLoginValidRegisterType(mLoginRegisterGlobalViewModel.getSourceInfo());
            }
        });
        mTvRightOperate.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // 忘记密码
                jumpForgetPasswordPage();
            }
        });
        mBtnLogin.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                //登录
                tryLogin();
            }
        });
        // Read first because parseSpecifyExtra and initAccountStyle branch on it.
        // parseSpecifyExtra must come before initAccountStyle so a fixed account hides the input,
        // and updateLoginButtonStatus runs last so it sees that account.
        mLoginRegisterTypeId = mConfigViewModel.getShowMainLoginRegisterTypeId();
        AccountLogUtil.i(TAG, "typeId = " + mLoginRegisterTypeId);
        parseSpecifyExtra();
        initAccountStyle();
        updateLoginButtonStatus();
        AcLoginRegisterTvUtil.initTvRegisterView(view.findViewById(R.id.tv_switch_login_register),
                mConfigViewModel, this, getSourceInfo());
    }

    protected void initViewModel() {
        // Each config emission shows or hides the valid-type switch.
        mConfigViewModel.getMainLoginRegisterTypeLiveData().observe(this.getViewLifecycleOwner(), this::initValidType);
        mAccountPwdLoginViewModel = ViewModelProviders.of(this).get(LoginRegisterCommViewModel.class);
        String typeId = mConfigViewModel.getShowMainLoginRegisterTypeId();
        String validType = mConfigViewModel.getShowLoginRegisterValidType();
        mPwdLoginProcessChain = LoginRegisterChainMgr.Holder.INSTANCE
                .createLoginChain(
                        this, mAccountPwdLoginViewModel, typeId, validType, null);

        // Only start and finish states change the button; any other state is ignored.
        ViewModelProviders.of(requireActivity()).get(LoginRegisterGlobalViewModel.class)
                .getLoginRegisterStateLiveData().observe(getViewLifecycleOwner(), state -> {
                    if (state.isStart()) {
                        onLoginStart();
                    } else if (state.isFinish()) {
                        onLoginFinish();
                    }
                });
    }

    private void initValidType(LoginRegisterTypeConfig typeConfig) {
        // The switch is shown only for two or more valid types, and its label is the text of the
        // second entry: for example, with types A and B it shows B's text. An empty list or a
        // single type hides it.
        List<String> validTypes = typeConfig.getValidTypes();
        if (validTypes.size() > 1) {
            mFvSwitchValidType.setVisibility(View.VISIBLE);
            String validType = validTypes.get(1);
            mTvSwitchValidType.setText(typeConfig.getValidTypeText(validType));
        } else {
            mFvSwitchValidType.setVisibility(View.GONE);
        }
    }

    /**
     * 登录的尝试
     */
    public void tryLogin() {
        KeyboardUtils.hideSoftInput(requireActivity());
        // 执行登录的动作
        login();
    }

    public void login() {
        // The type id is read from the config again here rather than taken from
        // mLoginRegisterTypeId, and the valid type is always PASSWORD.
        LoginRegisterSourceInfo sourceInfo = ViewModelProviders.of(requireActivity()).get(LoginRegisterGlobalViewModel.class)
                .getSourceInfo();
        String typeId = mConfigViewModel.getShowMainLoginRegisterTypeId();
        String account = this.getAccountInputText();
        String countryCallingCode = getPhonePrefix();
        String pwd = mInputPassword.getInputText();
        LoginRegisterStartParam param = new LoginRegisterStartParam(true, sourceInfo,
                typeId, LoginRegisterValidType.PASSWORD.getType());
        param.setAccountId(account);
        param.setCountryCallingCode(countryCallingCode);
        // The password is wrapped as the validation content that the chain consumes.
        param.setValidContent(new LoginValidatePwdContent(pwd));
        mPwdLoginProcessChain.start(param);
    }

    /**
     * The fixed account wins over whatever is in the input field.
     */
    private String getAccountInputText() {
        if (TextUtils.isEmpty(mSpecifyAccount)) {
            return mInputAccount.getInputText();
        }
        return mSpecifyAccount;
    }

    private String getPhonePrefix() {
        // With a fixed account, its stored prefix is returned even when it is null, as in the
        // email case.
        if (TextUtils.isEmpty(mSpecifyAccount)) {
            return mInputAccount.getCountryCallingCode();
        }
        return mSpecifyPhonePrefix;
    }

    private void onLoginStart() {
        mIsLogging = true;
        updateLoginButtonStatus();
    }

    private void onLoginFinish() {
        mIsLogging = false;
        updateLoginButtonStatus();
    }

    /**
     * While logging, the button is disabled and shows the in-progress text. Otherwise it shows the
     * login text and is enabled only if both the account and the password are non-empty; for
     * example, account "abc" with an empty password leaves it disabled.
     */
    private void updateLoginButtonStatus() {
        if (mIsLogging) {
            mBtnLogin.setEnabled(false);
            mBtnLogin.setText(R.string.ac_string_ui_onekey_login_dialog_ing);
        } else {
            mBtnLogin.setText(R.string.ac_string_ui_activity_login_button_login);
            String account = getAccountInputText();
            String pwd = mInputPassword.getInputText();
            mBtnLogin.setEnabled(
                    !(TextUtils.isEmpty(account) || TextUtils.isEmpty(pwd)));
        }
    }

    /**
     * 跳转到忘记密码界面
     */
    public void jumpForgetPasswordPage() {
        // The trace is uploaded before the URL lookup, so it is recorded even if no page opens.
        trackLoginForgetPwd(getSourceInfo(), this.mConfigViewModel.getShowMainLoginRegisterType(),
                this.mConfigViewModel.getSecondLoginRegisterTypes());
        try {
            // The URL arrives through LiveData tied to the fragment lifecycle, and the web view
            // opens only on a successful resource; failed results do nothing. The catch covers
            // only exceptions thrown while starting the lookup.
            UcConfigManager.getInstance().getUrl("unLoginFindPassword", this.getSourceInfo())
                    .observe(this, resource -> {
                        if (Resource.isSuccessed(resource.status)) {
                            AccountWebViewManager.openWebView(requireContext(), resource.data, null);
                        }
                    });
        } catch (Exception exception) {
            AccountLogUtil.e(TAG, "jumpForgetPasswordPage Exception:" + exception);
        }
    }

    /**
     * With a fixed account, the input is hidden, the masked name is shown, and the pre-fill from
     * extras is skipped.
     */
    private void initAccountStyle() {
        if (!TextUtils.isEmpty(mSpecifyAccount)) {
            mInputAccount.setVisibility(View.GONE);
            mTvUserName.setVisibility(View.VISIBLE);
            mTvUserName.setText(mSpecifyUserName);
            return;
        }
        // 账号输入类型: 2 为邮箱, 1 为手机号
        if (LoginRegisterTypeId.EMAIL.getType().equals(mLoginRegisterTypeId)) {
            mInputAccount.setAccountType(2);
            mInputAccount.setHint(getString(R.string.ac_string_input_email_hint));
        } else {
            // Only the phone branch applies the passed-in calling code.
            mInputAccount.setCountryCallingCode(mExtraCountryCallingCode);
            mInputAccount.setAccountType(1);
            mInputAccount.setHint(getString(R.string.ac_string_input_phone_hint));
        }
        // The pre-fill applies only when the extra came from the same type id, and focus then
        // moves to the password field.
        if (!TextUtils.isEmpty(mExtraAccountInputText)
                && Objects.equals(mLoginRegisterTypeId, mExtraLoginRegisterTypeId)) {
            mInputAccount.setInputText(mExtraAccountInputText);
            mInputPassword.getEditText().requestFocus();
        }
    }

    /**
     * The token-invalid extra from the intent takes precedence. If it exists but has no bound
     * value matching the type, the method returns without checking user info. The user info is
     * read with a synchronous getValue, so only data already loaded counts. Any exception is
     * logged and leaves the fixed account unset.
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
                if (LoginRegisterTypeId.EMAIL.getType().equals(mLoginRegisterTypeId)
                        && !TextUtils.isEmpty(tokenInvalidExtra.getBoundEmail())) {
                    mSpecifyAccount = tokenInvalidExtra.getBoundEmail();
                    mSpecifyUserName = PhoneAndEmailUtils.maskEmail(mSpecifyAccount);
                    AccountLogUtil.i(TAG, "parseSpecifyExtra success");
                    return;
                } else if (LoginRegisterTypeId.PHONE.getType().equals(mLoginRegisterTypeId)
                        && !TextUtils.isEmpty(tokenInvalidExtra.getBoundMobile())) {
                    mSpecifyAccount = tokenInvalidExtra.getBoundMobile();
                    mSpecifyPhonePrefix = tokenInvalidExtra.getPhonePrefix();
                    mSpecifyUserName = PhoneAndEmailUtils.maskMobile(mSpecifyAccount);
                    AccountLogUtil.i(TAG, "parseSpecifyExtra success");
                    return;
                } else {
                    return;
                }
            } else {
                AccountLogUtil.i(TAG, "parseSpecifyExtra but tokenInvalidExtra == null");
            }
            LoginRegisterConfigViewModel configViewModel = mConfigViewModel;
            LoginUserInfoResponse userInfoResponse = configViewModel.getLoginUserInfoResponseLiveData().getValue();
            // Missing or unavailable user info leaves the account editable.
            if (userInfoResponse == null || !userInfoResponse.isAvailable()) {
                AccountLogUtil.i(TAG, "parseSpecifyExtra but userInfoResponse == null");
                return;
            }
            // User info fixes the account only when it supports the current type; otherwise the
            // fields stay unset.
            if (LoginRegisterTypeId.EMAIL.getType().equals(mLoginRegisterTypeId)
                    && userInfoResponse.isSupportEmail()) {
                AccountLogUtil.i(TAG, "login by param, only this account can login by email");
                String email = userInfoResponse.email;
                mSpecifyAccount = email;
                mSpecifyUserName = PhoneAndEmailUtils.maskEmail(email);
            } else if (LoginRegisterTypeId.PHONE.getType().equals(mLoginRegisterTypeId)
                    && userInfoResponse.isSupportPhone()) {
                AccountLogUtil.i(TAG, "login by param, only this account can login by phone");
                mSpecifyAccount = userInfoResponse.mobile;
                mSpecifyPhonePrefix = userInfoResponse.countryCallingCode;
                mSpecifyUserName = PhoneAndEmailUtils.maskMobile(userInfoResponse.mobile);
            }
        } catch (Exception e) {
            AccountLogUtil.e(TAG, "parseSpecifyExtra fail:" + e);
        }
    }

    /**
     * 忘记密码
     */
    public static void trackLoginForgetPwd(AcSourceInfo sourceInfo, LoginRegisterTypeConfig loginType,
                                           List<LoginRegisterTypeConfig> secondLoginRegisterTypes) {
        if (loginType == null) {
            AccountLogUtil.e(TAG, "loginForgetPwd mainType == null");
            return;
        }
        String mainTypeId = loginType.getId();
        String mainValidTypes = AcLoginRegisterCommonTrace.getValidTypes(loginType);
        String secondLoginRegisterTypesStr = AcLoginRegisterCommonTrace.getSecondLoginRegisterTypes(secondLoginRegisterTypes);
        AcTraceManager.getInstance().upload(sourceInfo,
                PwdLoginTrace.loginForgetPd(mainTypeId, mainValidTypes, secondLoginRegisterTypesStr));
    }

    @Override
    public Bundle exportExtraData() {
        if (!isAdded()) {
            return null;
        }
        if (this.mInputAccount == null) {
            return null;
        }
        String accountInputText = getAccountInputText();
        Bundle bundle = new Bundle();
        bundle.putString("extra_login_register_type_id", this.mLoginRegisterTypeId);
        bundle.putString("extra_account_input_text", accountInputText);
        String countryCallingCode = getPhonePrefix();
        if (!TextUtils.isEmpty(countryCallingCode)) {
            bundle.putString("extra_account_country_calling_code", countryCallingCode);
        }
        return bundle;
    }

    @Override
    public void setExtraData(Bundle bundle) {
        if (bundle != null) {
            this.mExtraAccountInputText = bundle.getString("extra_account_input_text");
            this.mExtraCountryCallingCode = bundle.getString("extra_account_country_calling_code");
            this.mExtraLoginRegisterTypeId = bundle.getString("extra_login_register_type_id");
        }
    }
}
