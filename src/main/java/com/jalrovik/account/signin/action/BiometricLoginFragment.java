/*
 * Shows the biometric sign-in page. A background load of biometric-bound login records starts in
 * onCreate, and a looping loading animation shows while loginRecord is still null. Login and
 * switch-account taps go to LoginClickRunnable and LoginTaskRunnable, which cast this fragment and
 * read its public fields. Three view models come from the host activity and are shared with its
 * other fragments. Observers and the fragment-result listener follow the view lifecycle, and the
 * button helper lives from onViewCreated to onDestroyView.
 */
package com.jalrovik.account.signin.action;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProviders;

import com.garberex.appcompat.button.COUIButton;
import com.jalrovik.misc.AppHelper;
import com.jalrovik.biometric.BiometricInfoTask;
import com.jalrovik.executor.ExecutorProvider;
import com.jalrovik.signin.SignInViewModel;
import com.jalrovik.button.ButtonStateHelper;
import com.jalrovik.callback.ResultDispatcher;
import com.jalrovik.callback3.DispatchObserver;
import com.jalrovik.chain.LoginRegisterProcessChain;
import com.jalrovik.loginregister.chain.LoginRegisterChainMgr;
import com.jalrovik.av.TraceableFragment;
import com.jalrovik.account.viewmodel.LoginRegisterGlobalViewModel;
import com.jalrovik.loginregister2.LoginRegisterViewModel;
import com.jalrovik.darkmode.NightModeUtils;
import com.jalrovik.text.TextViewStyleUtil;
import com.jalrovik.loginui.LoginTipsBinder;
import com.jalrovik.trace2.TraceManager;
import com.jalrovik.account.guidance.AccountApplicationWrapper;
import com.oplus.account.R;
import com.oplus.anim.EffectiveAnimationView;
import com.platform.account.sign.config.bean.LoginRegisterTypeId;
import com.platform.account.sign.login.record.bean.AcMatchParameters;

/**
 * 生物识别登录页
 */
public class BiometricLoginFragment extends TraceableFragment {

    /**
     * Built around loginButton in onViewCreated and released in onDestroyView; configuration
     * changes are forwarded to it.
     */
    public ButtonStateHelper buttonStateController;

    /**
     * Filled in onCreate. They are public because the click runnables read them, e.g.
     * biometricViewModel.loginRecord, signInViewModel.sourceInfo and loginTypeManager.
     */
    public LoginRegisterViewModel accountHelper;
    public LoginRegisterGlobalViewModel signInViewModel;
    public AccountApplicationWrapper pwdViewModel;
    public SignInViewModel biometricViewModel;
    public LoginRegisterProcessChain loginTypeManager;

    /**
     * Bound in onViewCreated; they belong to the current view only.
     */
    public ImageView avatarView;
    public EffectiveAnimationView statusAnimView;
    public TextView loadStateView;
    public TextView userNameView;
    public TextView switchAccountView;
    public COUIButton loginButton;

    @Override
    public final void onConfigurationChanged(Configuration config) {
        super.onConfigurationChanged(config);
        buttonStateController.onConfigurationChanged(config);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.accountHelper = LoginRegisterViewModel.create(requireActivity());
        // Activity-scoped, so every fragment asking the same activity gets these same instances.
        signInViewModel = ViewModelProviders.of(requireActivity(), null).get(LoginRegisterGlobalViewModel.class);
        pwdViewModel = ViewModelProviders.of(requireActivity(), null).get(AccountApplicationWrapper.class);
        biometricViewModel = ViewModelProviders.of(requireActivity(), null).get(SignInViewModel.class);
        // The login records of the accounts bound to biometrics, for the page to show one of them.
        ExecutorProvider.Holder.INSTANCE.backgroundExecutor.execute(new BiometricInfoTask(5, biometricViewModel, getSourceInfo()));
        // LoginClickRunnable case 0 starts this chain with the bind data of the shown record.
        loginTypeManager = LoginRegisterChainMgr.Holder.INSTANCE.createLoginChain(this, pwdViewModel, LoginRegisterTypeId.BIOMETRIC.getType(), "", null);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.ac_layout_fragment_signin_biometric_login, container, false);
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        buttonStateController.release();
    }

    @Override
    public final void onPause() {
        super.onPause();
        // 0 is View.VISIBLE. Once showLoadFailed hides the animation, pause and resume leave it
        // alone.
        if (statusAnimView.getVisibility() == 0) {
            statusAnimView.pauseAnimation();
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        if (statusAnimView.getVisibility() == 0) {
            statusAnimView.resumeAnimation();
        }
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        avatarView = view.findViewById(R.id.iv_avatar);
        statusAnimView = view.findViewById(R.id.status_anim);
        loadStateView = view.findViewById(R.id.tv_load_state);
        userNameView = view.findViewById(R.id.tv_user_name);
        switchAccountView = view.findViewById(R.id.tv_switch_account);
        loginButton = view.findViewById(R.id.btn_login);
        buttonStateController = new ButtonStateHelper(loginButton, 0);

        statusAnimView.setRepeatCount(-1);
        // The night-mode check picks a separate loading animation resource each time the view is
        // created.
        if (NightModeUtils.isNightMode(requireContext())) {
            statusAnimView.setAnimation(R.raw.ac_raw_common_loading_night);
        } else {
            statusAnimView.setAnimation(R.raw.ac_raw_common_loading);
        }

        TextView switchLoginRegisterView = view.findViewById(R.id.tv_switch_login_register);
        LoginTipsBinder.bindRegisterLink(switchLoginRegisterView, accountHelper, this, getSourceInfo());

        TextViewStyleUtil.applyStyle(switchAccountView);
        // The tap runs LoginTaskRunnable case 0, which traces it and opens the select-account
        // page.
        this.switchAccountView.setOnClickListener(new LoginTaskRunnable(this, 0));

        // 埋点
        TraceManager.Holder.INSTANCE.reportEvent(getSourceInfo(), null, AppHelper.buildSwitchAccountEvent(biometricViewModel.isBiometricEnabled().booleanValue() ?
                "TRUE" :
                "FALSE", LoginRegisterTypeId.BIOMETRIC.getType()));

        // The tap runs LoginClickRunnable case 0: with no loginRecord it calls showLoadFailed,
        // otherwise it starts loginTypeManager.
        loginButton.setOnClickListener(new LoginClickRunnable(this, 0));

        // With no record yet, the loading text and animation show, and the name and switch link
        // stay hidden.
        if (biometricViewModel.loginRecord.getValue() == null) {
            loadStateView.setText(R.string.ac_string_user_name_is_loading);
            loadStateView.setVisibility(View.VISIBLE);
            statusAnimView.setVisibility(View.VISIBLE);
            statusAnimView.playAnimation();
            userNameView.setVisibility(View.GONE);
            switchAccountView.setVisibility(View.GONE);
        }

        // The view lifecycle owner removes these observers when the view is destroyed, so a
        // rebuilt view does not stack duplicates.
        signInViewModel.accountState.observe(getViewLifecycleOwner(), new DispatchObserver(2, this));

        biometricViewModel.loginRecord.observe(getViewLifecycleOwner(), new com.jalrovik.camera.ResultDispatcher(1, this));
        biometricViewModel.loginRecordList.observe(getViewLifecycleOwner(), new ResultDispatcher(3, this));
        // The account chosen on the select-account page becomes the shown one.
        requireActivity().getSupportFragmentManager().setFragmentResultListener("request_key_selected_bind_data",
                getViewLifecycleOwner(), (key, result) -> biometricViewModel.match(this, getSourceInfo(), new AcMatchParameters(
                        result.getString("result_selected_biometric_ssoid"), LoginRegisterTypeId.BIOMETRIC.getType(), true)));
    }

    /**
     * Called by LoginClickRunnable when login is tapped with no record. It stops and hides the
     * animation so onPause and onResume skip it, and keeps the name and switch link hidden.
     */
    public final void showLoadFailed() {
        loadStateView.setText(R.string.ac_string_user_name_load_failed);
        loadStateView.setVisibility(View.VISIBLE);
        statusAnimView.cancelAnimation();
        statusAnimView.setVisibility(View.GONE);
        userNameView.setVisibility(View.GONE);
        switchAccountView.setVisibility(View.GONE);
    }
}
