/*
 * Base screen for re-entering a password for a known SSO id. Subclasses supply the view model, the
 * type id used in the start parameters, and the log tag. In onCreate the fragment collects the
 * shared view models, builds a login chain, and starts a lookup of the ssoid info. When that
 * lookup returns, bindLiveData shows the account name. Login is enabled only when a password is
 * typed and no login is running, and the running state comes from the activity-wide global view
 * model. Pressing login hands the ssoid and password to the chain. onCreate must finish before
 * onViewCreated, because the observers and click handlers use the fields it sets.
 */
package com.platform.account.sign.login.ssoid.fragment;

import android.content.res.Configuration;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProviders;

import com.garberex.appcompat.button.COUIButton;
import com.jalrovik.button.ButtonStateHelper;
import com.jalrovik.text.TextViewStyleUtil;
import com.platform.account.acwebview.api.AccountWebViewManager;
import com.platform.account.base.basic.Resource;
import com.platform.account.base.log.AccountLogUtil;
import com.platform.account.base.utils.AcScreenUtils;
import com.platform.account.base.utils.ui.KeyboardUtils;
import com.platform.account.base.utils.ui.NoDoubleClickListener;
import com.platform.account.base.widget.NoMarginCOUICardSingleInputView;
import com.platform.account.base.widget.TextWatcherAdapter;
import com.platform.account.configcenter.UcConfigManager;
import com.platform.account.sign.AccountTokenInvalidLoginTrace;
import com.platform.account.sign.R;
import com.jalrovik.loginregister.chain.LoginRegisterChainMgr;
import com.jalrovik.chain.LoginRegisterProcessChain;
import com.platform.account.sign.chain.component.bean.LoginRegisterStartParam;
import com.platform.account.sign.common.bean.LoginRegisterSourceInfo;
import com.platform.account.sign.common.fragment.AccountBaseTraceFragment;
import com.platform.account.sign.common.trace.AcLoginRegisterCommonTrace;
import com.platform.account.sign.common.viewmodel.LoginRegisterCommViewModel;
import com.jalrovik.account.viewmodel.LoginRegisterGlobalViewModel;
import com.platform.account.sign.config.bean.LoginRegisterTypeId;
import com.platform.account.sign.config.viewmodel.LoginRegisterConfigViewModel;
import com.platform.account.sign.login.findphone.bean.LoginValidateFindPhoneContent;
import com.platform.account.sign.login.ssoid.viewmodel.BaseSsoIdViewModel;
import com.platform.account.support.trace.AcTraceManager;

public abstract class AccountBaseSsoIdLoginFragment extends AccountBaseTraceFragment {
    /**
     * 用于界面展示的数据
     */
    private TextView mTvUserName;
    /**
     * Its text decides whether the login button is enabled, and it is also the credential sent to
     * the chain.
     */
    private NoMarginCOUICardSingleInputView mInputPassword;
    private TextView mTvForgetPw;

    /**
     * 共享的model
     */
    private LoginRegisterConfigViewModel mConfigViewModel;

    /**
     * 自己独有的运行环境数据 （登录数据，和输入框 登录界面布局状态）
     */
    private BaseSsoIdViewModel mBaseSsoIdViewModel;
    /**
     * 共享的model
     */
    private LoginRegisterGlobalViewModel mLoginRegisterGlobalViewModel;

    /**
     * Created once in onCreate and started on each valid login attempt.
     */
    private LoginRegisterProcessChain mLoginRegisterProcessChain;

    private COUIButton mBtnLogin;
    private ButtonStateHelper mLoginBtnWrap;
    /**
     * 是否在登录中
     */
    private boolean mIsLogging;

    /**
     * Called once in onCreate, and its result is used immediately, so it must not return null.
     */
    protected abstract BaseSsoIdViewModel getBaseSsoIdViewModel();

    public abstract String getLoginRegisterTypeId();

    protected abstract String getLogTag();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Activity-scoped, so the login state is shared with the other screens of the same
        // activity.
        mLoginRegisterGlobalViewModel = ViewModelProviders.of(requireActivity()).get(LoginRegisterGlobalViewModel.class);
        mBaseSsoIdViewModel = getBaseSsoIdViewModel();
        mConfigViewModel = LoginRegisterConfigViewModel.createByLogin(requireActivity());
        // The chain is tied to this fragment and a fragment-scoped common view model. It is built
        // with the FIND_PHONE type, an empty string and null, while the type actually sent at
        // start comes from getLoginRegisterTypeId.
        mLoginRegisterProcessChain = LoginRegisterChainMgr.Holder.INSTANCE.createLoginChain(
                this, ViewModelProviders.of(this).get(LoginRegisterCommViewModel.class), LoginRegisterTypeId.FIND_PHONE.getType(), "", null);
        // Uses whatever value the login-user live data holds at this moment. The result arrives
        // later through getLoginSsoIdBeanLiveData and also fills the ssoid read in login.
        mBaseSsoIdViewModel.querySsoIdInfoByAccountId(mConfigViewModel.getLoginUserInfoResponseLiveData().getValue(), getSourceInfo());
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.ac_layout_fragment_signin_find_phone_login, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        AcScreenUtils.disableScreenshots(this);
        // The views must exist before bindLiveData, because its observers write to mTvUserName and
        // the login button.
        initView(view);
        bindLiveData();
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Forwarded so the helper can adjust the button to the new configuration.
        mLoginBtnWrap.onConfigurationChanged(newConfig);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The helper is released together with the view. initView makes a new one when the view is
        // recreated.
        mLoginBtnWrap.release();
    }

    private void bindLiveData() {
        mLoginRegisterGlobalViewModel.getLoginRegisterStateLiveData()
                .observe(getViewLifecycleOwner(), loginRegisterState -> {
                    // isStart marks a running login. Every state change redraws the button, which
                    // re-enables it once the login ends.
                    mIsLogging = loginRegisterState.isStart();
                    updateLoginButtonStatus();
                });

        mBaseSsoIdViewModel.getLoginSsoIdBeanLiveData().observe(getViewLifecycleOwner(), loginUserInfoResponse -> {
            mTvUserName.setText(loginUserInfoResponse.getAccountName());
        });
    }

    private void initView(View view) {
        mTvUserName = view.findViewById(R.id.tv_user_name);
        mInputPassword = (NoMarginCOUICardSingleInputView) view.findViewById(R.id.input_password);
        mTvForgetPw = view.findViewById(R.id.tv_forget_pw);
        mBtnLogin = view.findViewById(R.id.btn_login);
        mLoginBtnWrap = new ButtonStateHelper(mBtnLogin, 0);
        TextViewStyleUtil.applyStyle(mTvForgetPw);
        // Only the Done action is set; no editor-action listener is registered here.
        mInputPassword.getEditText().setImeOptions(EditorInfo.IME_ACTION_DONE);
        mInputPassword.getEditText().addTextChangedListener(new TextWatcherAdapter() {
            @Override
            public void afterTextChanged(Editable s) {
                // Each edit re-checks the button, so clearing the field disables it again.
                updateLoginButtonStatus();
            }
        });
        mTvForgetPw.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // The trace event is uploaded before the page is opened.
                AcTraceManager.getInstance().upload(
                        mLoginRegisterGlobalViewModel.getSourceInfo().getSourceInfo(), AccountTokenInvalidLoginTrace.reloginForgetPd());
                jumpForgetPasswordPage();

            }
        });
        mBtnLogin.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                onLoginButtonClick();
            }
        });
        // Sets the initial state: with an empty field the button starts disabled.
        updateLoginButtonStatus();
    }

    private void jumpForgetPasswordPage() {
        try {
            // The URL arrives asynchronously and is observed with this fragment as owner. The web
            // view opens only on a successful resource, and a failed one is ignored. The catch
            // covers only exceptions thrown while making the request or observing it.
            UcConfigManager.getInstance().getUrl("unLoginFindPassword", getSourceInfo())
                    .observe(this, urlResource -> {
                        if (Resource.isSuccessed(urlResource.status)) {
                            AccountWebViewManager.openWebView(requireContext(), urlResource.data, null);
                        }
                    });
        } catch (Exception e) {
            AccountLogUtil.e(getLogTag(), "jumpForgetPasswordPage Exception:" + e);
            AcTraceManager.getInstance().reportError(e,
                    mLoginRegisterGlobalViewModel.getSourceInfo().getSourceInfo(), AccountTokenInvalidLoginTrace.reloginForgetPdExp());
        }
    }

    private void login() {
        // This repeats the button rule as a guard: an empty password reports a chain-start error
        // trace and returns without starting the chain.
        if (TextUtils.isEmpty(mInputPassword.getInputText())) {
            AccountLogUtil.e(getLogTag(), "login fail: password is empty");
            AcLoginRegisterCommonTrace.loginRegisterChainStartError(getSourceInfo(),
                    mConfigViewModel.getShowMainLoginRegisterType(), mConfigViewModel.getSecondLoginRegisterTypes(),
                    "ssoId login password is empty");
            return;
        }
        LoginRegisterSourceInfo loginRegisterSourceInfo = mLoginRegisterGlobalViewModel.getSourceInfo();
        // The type id comes from the subclass and the valid type from the config view model.
        LoginRegisterStartParam startParam = new LoginRegisterStartParam(true, loginRegisterSourceInfo,
                getLoginRegisterTypeId(), mConfigViewModel.getShowLoginRegisterValidType());
        // The ssoid comes from the earlier lookup. The password is wrapped as the validation
        // content.
        startParam.setAccountId(mBaseSsoIdViewModel.getSsoId());
        startParam.setValidContent(new LoginValidateFindPhoneContent(mInputPassword.getInputText()));
        mLoginRegisterProcessChain.start(startParam);
    }

    private void onLoginButtonClick() {
        // The keyboard is hidden before the chain starts.
        KeyboardUtils.hideSoftInput(requireActivity());
        login();
    }

    private void updateLoginButtonStatus() {
        // While a login runs, the button is disabled with the in-progress label whatever the
        // password is.
        if (mIsLogging) {
            mBtnLogin.setEnabled(false);
            mBtnLogin.setText(R.string.ac_string_ui_onekey_login_dialog_ing);
            return;
        }
        // Otherwise the normal label is restored, and the button is enabled only for a non-empty
        // password: "" disables it, "a" enables it.
        mBtnLogin.setText(R.string.ac_string_ui_activity_login_button_login);
        String password = mInputPassword.getInputText();
        mBtnLogin.setEnabled(!TextUtils.isEmpty(password));
    }
}
