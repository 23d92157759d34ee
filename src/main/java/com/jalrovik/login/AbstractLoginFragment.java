/*
 * Base screen for password login, where subclasses supply the login type, page name and login view
 * model while this class wires the shared layout and behaviour. onCreate gets the activity-wide
 * view model, the subclass model, an account helper and a login chain, then seeds the login model
 * with a login name, the source info and a required ssoid. onViewCreated binds the views, hooks
 * the password watcher and click handlers, and observes account and login state for the life of
 * the view. refreshLoginButton keeps the button text and enabled state in step with the password
 * and the one-key flag.
 */
package com.jalrovik.login;

import android.content.res.Configuration;
import android.os.Bundle;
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
import com.jalrovik.av.TraceableFragment;
import com.jalrovik.button.ButtonStateHelper;
import com.jalrovik.callback.ResultDispatcher;
import com.jalrovik.chain.LoginRegisterProcessChain;
import com.jalrovik.account.signin.action.LoginTaskRunnable;
import com.jalrovik.loginregister.chain.LoginRegisterChainMgr;
import com.jalrovik.loginmodel.LoginViewModel;
import com.jalrovik.account.signin2.NavigationActionTask;
import com.jalrovik.observer.LiveDataDispatcher;
import com.jalrovik.text.TextViewStyleUtil;
import com.jalrovik.account.viewmodel.LoginRegisterGlobalViewModel;
import com.jalrovik.account.viewmodel.LoginRegisterViewModel;
import com.jalrovik.watcher.TextWatcherListener;
import com.oplus.account.R;
import com.platform.account.base.utils.AcScreenUtils;
import com.platform.account.base.widget.NoMarginCOUICardSingleInputView;
import com.platform.account.sign.config.bean.LoginUserInfoResponse;
import com.platform.account.sign.config.bean.LoginRegisterTypeId;

/**
 * 密码登录页面基类
 */
public abstract class AbstractLoginFragment extends TraceableFragment {
    /**
     * Scoped to the host activity, so it is shared with other fragments of the same activity.
     */
    public LoginRegisterGlobalViewModel activityViewModel;

    public LoginViewModel loginViewModel;

    public TextView userNameView;
    public NoMarginCOUICardSingleInputView passwordInput;
    public TextView forgetPwView;
    public COUIButton loginButton;

    /**
     * Only refreshLoginButton reads it here; after changing it, refreshLoginButton must be called
     * again for the button to follow.
     */
    public boolean oneKeyLogging;
    public com.jalrovik.loginregister2.LoginRegisterViewModel accountHelper;
    /**
     * Created per view in onViewCreated and released in onDestroyView; it is null before the first
     * view exists, which onConfigurationChanged checks.
     */
    public ButtonStateHelper buttonController;

    public LoginRegisterProcessChain signInHolder;

    /**
     * Called from onCreate, before any view exists, so it must not depend on views.
     */
    public abstract String getLoginType();

    @NonNull
    public abstract String getFragmentName();

    /**
     * Called once per onCreate; both subclasses get it from ViewModelProviders scoped to
     * themselves, so the same model is returned after a configuration change.
     */
    public abstract LoginViewModel createViewModel();

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (buttonController != null) {
            buttonController.onConfigurationChanged(newConfig);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requireActivity throws if the fragment is not attached.
        activityViewModel = ViewModelProviders.of(requireActivity()).get(LoginRegisterGlobalViewModel.class);
        loginViewModel = createViewModel();
        accountHelper = com.jalrovik.loginregister2.LoginRegisterViewModel.create(requireActivity());
        // The chain is requested with the type that getLoginType returns.
        signInHolder = LoginRegisterChainMgr.Holder.INSTANCE.createLoginChain(this,
                ViewModelProviders.of(this).get(LoginRegisterViewModel.class), getLoginType(), "", null);

        // With no main type config the required ssoid falls back to an empty string, never null.
        String ssoid = accountHelper.getMainTypeConfig() == null ? "" : accountHelper.getMainTypeConfig().getRequireSsoid();
        // The login name is the known mobile, else the email, of the user info loaded for the page.
        LoginUserInfoResponse userInfo = accountHelper.userInfo.getValue();
        // Mobile empty and email set gives the email; both empty gives the empty email; no user
        // info at all gives null.
        String loginName = userInfo == null ? null : TextUtils.isEmpty(userInfo.mobile) ? userInfo.email : userInfo.mobile;
        loginViewModel.init(loginName, getSourceInfo(), ssoid);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.ac_layout_fragment_signin_find_phone_login, container,
                false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        buttonController.release();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        AcScreenUtils.disableScreenshots(this);
        userNameView = view.findViewById(R.id.tv_user_name);
        passwordInput = view.findViewById(R.id.input_password);
        forgetPwView = view.findViewById(R.id.tv_forget_pw);
        loginButton = view.findViewById(R.id.btn_login);
        buttonController = new ButtonStateHelper(loginButton, 0);

        TextViewStyleUtil.applyStyle(forgetPwView);

        passwordInput.getEditText().setImeOptions(EditorInfo.IME_ACTION_DONE);
        passwordInput.getEditText().addTextChangedListener(new TextWatcherListener(this, 1));
        forgetPwView.setOnClickListener(new NavigationActionTask(this, 1));
        loginButton.setOnClickListener(new LoginTaskRunnable(this, 3));
        // Sets the initial state before any typing, so an empty password starts with a disabled
        // button.
        refreshLoginButton();
        // Both observers are bound to the view lifecycle owner, so they are dropped when the view
        // is destroyed and a new view registers fresh ones.
        activityViewModel.accountState.observe(getViewLifecycleOwner(), new com.jalrovik.callback2.ResultDispatcher(21, this));
        loginViewModel.loginState.observe(getViewLifecycleOwner(), new LiveDataDispatcher(14, this));
    }

    /**
     * While oneKeyLogging is set, the button is disabled and shows the in-progress text whatever
     * the password. Otherwise it is enabled only when the password is non-empty.
     */
    public final void refreshLoginButton() {
        if (oneKeyLogging) {
            loginButton.setEnabled(false);
            loginButton.setText(R.string.ac_string_ui_onekey_login_dialog_ing);
        } else {
            loginButton.setText(R.string.ac_string_ui_activity_login_button_login);

            // A null or empty input both count as no password.
            String password = passwordInput.getInputText();
            loginButton.setEnabled(!TextUtils.isEmpty(password));
        }
    }
}
