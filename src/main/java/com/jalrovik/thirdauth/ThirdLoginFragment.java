/*
 * Shows a sign-in page with one login button and a link to switch between login and registration.
 * onCreate takes two activity-scoped view models and observes their config and account state.
 * onViewCreated wires the button and picks the link type from isLoggedIn. onResume refreshes the
 * button label from isOneKeyLoading and loginButtonTextRes, so the label is rebuilt whenever the
 * page returns to the foreground.
 */
package com.jalrovik.thirdauth;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProviders;

import com.garberex.appcompat.button.COUIButton;
import com.jalrovik.account.signin.action.LoginClickRunnable;
import com.jalrovik.av.TraceableFragment;
import com.jalrovik.callback.ResultDispatcher;
import com.jalrovik.button.ButtonStateHelper;
import com.jalrovik.loginui.LoginTipsBinder;
import com.jalrovik.loginregister2.LoginRegisterViewModel;
import com.jalrovik.account.viewmodel.LoginRegisterGlobalViewModel;
import com.oplus.account.R;

/** @noinspection deprecation*/
public class ThirdLoginFragment extends TraceableFragment {

  public COUIButton loginButton;
  public ButtonStateHelper buttonLoader;
  /**
   * String resource for the idle button label; 0 means none is set and the default login text is
   * used.
   */
  public int loginButtonTextRes;

  /**
   * 一键登录状态
   */
  public boolean isOneKeyLoading;

  public LoginRegisterViewModel oneKeyViewModel;
  public LoginRegisterGlobalViewModel sourceViewModel;

  @Override
  public final void onConfigurationChanged(@NonNull Configuration newConfig) {
    super.onConfigurationChanged(newConfig);
    if (buttonLoader != null) {
      buttonLoader.onConfigurationChanged(newConfig);
    }
  }

  @Override
  public final void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Both view models are tied to the activity, so their state lives as long as the activity and
    // is shared with other fragments in it.
    oneKeyViewModel = LoginRegisterViewModel.create(requireActivity());
    sourceViewModel = ViewModelProviders.of(requireActivity(), null).get(
        LoginRegisterGlobalViewModel.class);

    oneKeyViewModel.mainTypeConfig.observe(this, new ResultDispatcher(
        20, this));
    sourceViewModel.accountState.observe(this, new com.jalrovik.callback2.ResultDispatcher(27,
        this));
  }

  @Override
  public final View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
      @Nullable Bundle savedInstanceState) {
    return inflater.inflate(R.layout.ac_layout_fragment_signin_third_login, container, false);
  }

  @Override
  public final void onDestroyView() {
    super.onDestroyView();
    buttonLoader.release();
  }

  @Override
  public final void onResume() {
    super.onResume();
    updateButtonText();
  }

  @Override
  public final void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    loginButton = view.findViewById(R.id.btn_login);
    buttonLoader = new ButtonStateHelper(loginButton, 0);

    loginButton.setOnClickListener(new LoginClickRunnable(this, 3));
    TextView switchView = view.findViewById(R.id.tv_switch_login_register);
    // When isLoggedIn is true the link leads to registration; otherwise it leads to login.
    if (oneKeyViewModel.isLoggedIn()) {
      LoginTipsBinder.bindRegisterLink(switchView, oneKeyViewModel, this,
          getSourceInfo());
    } else {
      LoginTipsBinder.bindLoginLink(switchView, oneKeyViewModel, this,
          getSourceInfo());
    }
  }

  public final void updateButtonText() {
    // The loading label wins over any custom label while isOneKeyLoading is true.
    if (isOneKeyLoading) {
      loginButton.setText(R.string.ac_string_ui_onekey_login_dialog_ing);
    } else {
      int res = loginButtonTextRes;
      // A resource id of 0 is never valid, so it marks that no custom label was chosen.
      if (res != 0) {
        loginButton.setText(res);
      } else {
        loginButton.setText(R.string.ac_string_ui_activity_login_button_login);
      }
    }
  }

}
