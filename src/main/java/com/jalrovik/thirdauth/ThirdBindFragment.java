/*
 * Runs the bind page shown after a third-party sign-in: the user enters a phone number or an
 * email, requests a verification code, then confirms the bind. onCreate reads the third-party
 * type, picks phone or email mode, logs a page-view event, obtains the view models, builds the
 * send-code and register chains, and registers observers. onViewCreated then finds the views, sets
 * up the account input for the chosen mode and attaches listeners. sendValidCode, updateCodeButton
 * and updateLoginButton keep the request and starts in step with the inputs, the code timer and
 * isBinding. onCreate must run before onViewCreated, which reads accountViewModel.
 */
package com.jalrovik.thirdauth;

import com.jalrovik.common.TraceMaps;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProviders;

import com.garberex.appcompat.button.COUIButton;
import com.garberex.appcompat.toolbar.COUIToolbar;
import com.jalrovik.callback3.DispatchObserver;
import com.jalrovik.account.signin.action.LoginClickRunnable;
import com.jalrovik.activityevent.ActivityEventViewModel;
import com.jalrovik.av.CallbackDispatcher;
import com.jalrovik.av.TraceableFragment;
import com.jalrovik.callback.ResultDispatcher;
import com.jalrovik.chain.LoginRegisterProcessChain;
import com.jalrovik.countrycode.CountryCodeContract;
import com.jalrovik.family.InputWatcher;
import com.jalrovik.button.ButtonStateHelper;
import com.jalrovik.loginregister.chain.LoginRegisterChainMgr;
import com.jalrovik.account.signin2.SignInActionTask;
import com.jalrovik.account.signin2.ThirdBindConfirmTask;
import com.jalrovik.text.TextViewStyleUtil;
import com.jalrovik.toast.ToastHelper;
import com.jalrovik.trace2.TraceManager;
import com.jalrovik.ui.ActionClickListener;
import com.jalrovik.account.viewmodel.LoginRegisterGlobalViewModel;
import com.jalrovik.account.viewmodel.LoginRegisterViewModel;
import com.jalrovik.account.viewmodel.SendValidCodeViewModel;
import com.oplus.account.R;
import com.platform.account.base.widget.AcToolbarContentLayout;
import com.platform.account.base.widget.AccountCardSingleInputView;
import com.platform.account.country.AcGetCountryCallingCodeDelegate;
import com.platform.account.sign.chain.LoginRegisterSpecialScene;
import com.platform.account.sign.chain.sendvalidcode.bean.SendValidCodeStartParam;
import com.platform.account.sign.chain.sendvalidcode.bean.SendValidCodeType;
import com.platform.account.sign.chain.sendvalidcode.bean.ValidCodeTimerResult;
import com.platform.account.sign.common.bean.LoginRegisterSourceInfo;
import com.platform.account.sign.config.bean.LoginRegisterTypeId;
import com.platform.account.sign.config.bean.LoginRegisterValidType;
import com.platform.account.sign.widget.VerificationCodeCardSingleInputView;

import java.util.Collections;
import java.util.HashMap;

/** @noinspection deprecation*/
public class ThirdBindFragment extends TraceableFragment {

  /**
   * Read from the fragment arguments in onCreate; stays null when no arguments are passed.
   */
  public String extraCheckExtendInfo;
  public String bindType;
  /**
   * Fixed scene handed to the register chain, so that chain runs in the third-party bind flow
   * rather than a plain registration.
   */
  public final LoginRegisterSpecialScene scene = LoginRegisterSpecialScene.THIRD_BIND;
  // 根据第三方登录的类型决定是否暴露手机、邮箱输入框
  public boolean isPhoneMode;

  public COUIToolbar toolbar;
  public TextView tipsText;
  public AccountCardSingleInputView accountInput;
  public VerificationCodeCardSingleInputView codeInput;
  public TextView operateText;
  public COUIButton loginButton;
  public ButtonStateHelper buttonLoader;
  public View maskView;

  /**
   * Built in onCreate; sendValidCode starts it with a parameter object for each code request.
   */
  public LoginRegisterProcessChain sendCodeController = null;
  public SendValidCodeViewModel accountViewModel = null;

  public String validType;
  public SendValidCodeType sendCodeType;

  /**
   * Register chain built from bindType, validType and scene, so it takes the values they hold when
   * onCreate builds it.
   */
  public LoginRegisterProcessChain chainController = null;
  public LoginRegisterGlobalViewModel bindViewModel;
  /**
   * 第三方登录类型，对应为 {@link LoginRegisterTypeId} 中的type
   */
  public String thirdType = "";

  /**
   * 绑定进行中
   */
  public boolean isBinding = false;

  @Override
  public final boolean isStandalonePage() {
    return true;
  }


  @Override
  public final void onConfigurationChanged(@NonNull Configuration newConfig) {
    super.onConfigurationChanged(newConfig);
    // buttonLoader is created in onViewCreated, so it is null until the view exists.
    if (buttonLoader != null) {
      buttonLoader.onConfigurationChanged(newConfig);
    }
  }

  @Override
  public final void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // Arguments are optional; without them thirdType keeps its "" default and the page falls back
    // to email mode.
    Bundle bundle = getArguments();
    if (bundle != null) {
      extraCheckExtendInfo = bundle.getString("extra_check_extend_info");
      // The two-argument getString returns "" both when the key is absent and when it maps to
      // null, so the equals calls below cannot meet a null thirdType.
      thirdType = bundle.getString("extra_third_type", "");
    }

    isPhoneMode = thirdType.equals(LoginRegisterTypeId.KOUKOU.getType())
        || thirdType.equals(LoginRegisterTypeId.WECHAT.getType())
        || thirdType.equals(LoginRegisterTypeId.W_AUTH.getType());

    // 需要请求短信验证码
    if (isPhoneMode) {
      // Both modes use verification-code validation; they differ only in the account type and in
      // how the code is delivered, SMS for phone and email for email.
      bindType = LoginRegisterTypeId.PHONE.getType();
      validType = LoginRegisterValidType.VERIFICATIONCODE.getType();
      sendCodeType = SendValidCodeType.SMS;
    } else {
      bindType = LoginRegisterTypeId.EMAIL.getType();
      validType = LoginRegisterValidType.VERIFICATIONCODE.getType();
      sendCodeType = SendValidCodeType.EMAIL;
    }

    // 埋点：进入第三方绑定页
    // event_id: third_bind_page
    HashMap map = TraceMaps.newMap("log_tag", "account_login_register", 5, "event_id",
        "third_bind_page");
    map.put("type", "view");
    map.put("third_type", thirdType);
    map.put("bind_type", bindType);
    TraceManager.Holder.INSTANCE.trackEvent(getSourceInfo(), null,
        Collections.unmodifiableMap(map));

    // Scoped to the activity, so accountState and sourceInfo are shared with other fragments of
    // the same activity. The send-code and register view models below are scoped to this fragment.
    bindViewModel = ViewModelProviders.of(requireActivity(), null).get(
        LoginRegisterGlobalViewModel.class);

    // 创建发送验证码Controller
    accountViewModel = ViewModelProviders.of(this).get(SendValidCodeViewModel.class);
    // The send-code chain comes from a static factory, while the register chain is built through
    // this singleton instance.
    LoginRegisterChainMgr chainMgr = LoginRegisterChainMgr.Holder.INSTANCE;
    sendCodeController = LoginRegisterChainMgr.createCommSendValidCodeChain(
        this, accountViewModel);

    // 初始化创建账号注册Controller
    LoginRegisterViewModel loginRegisterViewModel = ViewModelProviders.of(this).get(
        LoginRegisterViewModel.class);
    chainController = chainMgr.createRegisterChain(this,
        loginRegisterViewModel, bindType, validType, scene);

    ActivityEventViewModel undoViewModel = ViewModelProviders.of(
        requireActivity(), null).get(ActivityEventViewModel.class);
    undoViewModel.events.observe(this, new ResultDispatcher(19,
        this));

    accountViewModel.sendCodeState.observe(this, new com.jalrovik.callback2.ResultDispatcher(26,
        this));
    accountViewModel.sendCodeHelper.timerResult.observe(this, new com.jalrovik.callback4.ResultDispatcher(18,
        this));

    bindViewModel.accountState.observe(this, new DispatchObserver(16,
        this));
  }

  @Override
  public final View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
      @Nullable Bundle savedInstanceState) {
    return inflater.inflate(R.layout.ac_layout_fragment_signin_third_bind, container, false);
  }

  @Override
  public final void onDestroyView() {
    super.onDestroyView();
    buttonLoader.release();
  }

  @Override
  public final void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    AcToolbarContentLayout container = view.findViewById(R.id.toolbar_content_layout);
    toolbar = container.getToolBar();
    tipsText = view.findViewById(R.id.tv_bind_account_tips);
    accountInput = view.findViewById(R.id.input_account);
    codeInput = view.findViewById(R.id.input_verification_code);
    operateText = view.findViewById(R.id.tv_right_operate);
    loginButton = view.findViewById(R.id.btn_login);
    // Created here rather than in onCreate, so onConfigurationChanged must check it for null until
    // the view exists.
    buttonLoader = new ButtonStateHelper(loginButton, 0);
    maskView = view.findViewById(R.id.view_click_mask);


    toolbar.setTitle(R.string.ac_string_userinfo_bind_account);
    toolbar.setNavigationIcon(R.drawable.coui_menu_ic_cancel);
    toolbar.setNavigationOnClickListener(new ActionClickListener(13,
        this));

    TextViewStyleUtil.applyStyle(operateText);

    // The choice made in onCreate decides the hint, tips text, account type and country-code
    // handling.
    if (isPhoneMode) {
      // Only phone mode gets a country code picker; email mode registers none
      // here.
      accountInput.setGetCountryCodeContract(this, new CountryCodeContract());
      accountInput.setDelegate(new AcGetCountryCallingCodeDelegate());
      tipsText.setText(R.string.ac_string_facebook_setting_account_toast1);
      accountInput.setAccountType(1);
      accountInput.setHint(getString(R.string.ac_string_input_phone_hint));
      // 微授权，强制请求+86
      if (thirdType.equals(LoginRegisterTypeId.W_AUTH.getType())) {
        accountInput.setCountryCallingCode("+86");
      }
    } else {
      tipsText.setText(R.string.ac_string_please_bind_email);
      accountInput.setAccountType(2);
      accountInput.setHint(getString(R.string.ac_string_input_email_hint));
    }
    // 监听输入框
    accountInput.getEditText().addTextChangedListener(new InputWatcher(1,
        this));
    codeInput.getEditText().addTextChangedListener(
            new InputWatcher(1, this));

    operateText.setOnClickListener(new LoginClickRunnable(this, 2));

    loginButton.setOnClickListener(new SignInActionTask(this, 4));


    // Syncs the code request text and the login button with the current timer and input state
    // once, before any text has been typed.
    updateCodeButton(accountViewModel.sendCodeHelper.getTimerResult());
    operateText.setVisibility(View.VISIBLE);
    updateLoginButton();
  }

  public final boolean validateAccount(String account) {
    boolean isValid;
    int errorMsgId;
    if (isPhoneMode) {
      // matches needs the whole string to fit: "123456" passes, "12345" is too short, and
      // "+86123456" fails because '+' is not a digit.
      isValid = account.matches("\\d{6,}");
      errorMsgId = R.string.ac_string_ui_mobile_format_error_tip;
    } else {
      isValid = account.matches("[0-9a-zA-Z-_.]+@([0-9a-zA-Z-]+\\.)+[a-zA-Z]{2,}");
      errorMsgId = R.string.ac_string_ui_email_format_error_tip;
    }
    if (!isValid) {
      ToastHelper.show(getContext(), errorMsgId);
    }
    return isValid;
  }

  public final void updateCodeButton(ValidCodeTimerResult validCodeTimerResult) {
    // The code field takes focus only once an account has been typed.
    codeInput.setFocusable(!accountInput.getInputText().isEmpty());

    // 判断验证码获取状态
    if (validCodeTimerResult.getState() == 1
        || validCodeTimerResult.getState() == 4) {
      // States 1 and 4 share a clickable request text; state 1 shows the get-code title and state
      // 4 the resend text. The text is enabled only when the account field is not empty.
      codeInput.setTiming(false);
      codeInput.setRequestText(validCodeTimerResult.getState()
          == 1 ? getString(R.string.ac_string_ui_activity_get_bind_code_title)
        : getString(R.string.ac_string_ui_activity_register_button_resend));
      codeInput.setRequestClickListener(new ThirdBindConfirmTask(this, 2));
      codeInput.setRequestTextEnabled(!accountInput.getInputText().isEmpty());
    }
    // State 2 shows the get-code title but removes the click listener and disables the text, so no
    // request can be made.
    if (validCodeTimerResult.getState() == 2) {
      codeInput.setTiming(false);
      codeInput.setRequestText(getString(R.string.ac_string_ui_activity_get_bind_code_title));
      codeInput.setRequestClickListener(null);
      codeInput.setRequestTextEnabled(Boolean.FALSE);
    }
    // State 3 shows the remaining seconds and removes the click listener, so no new request can
    // start during the countdown.
    if (validCodeTimerResult.getState() == 3) {
      codeInput.setTiming(true);
      int ts = validCodeTimerResult.getSecond();
      codeInput.setTimingText(ts);
      codeInput.setRequestClickListener(null);
    }
  }

  public final void sendValidCode(String validCodeType) {
    String inputText = accountInput.getInputText();
    // Stops here on a bad format; validateAccount has already shown the error toast, so no event
    // is logged and no request is sent.
    if (!validateAccount(inputText)) {
      return;
    }
    LoginRegisterSourceInfo sourceInfo = bindViewModel.sourceInfo;
    SendValidCodeStartParam sendValidCodeStartParam = new SendValidCodeStartParam(false,
        sourceInfo, bindType, validType, sendCodeType);
    sendValidCodeStartParam.setAccountId(accountInput.getInputText());
    sendValidCodeStartParam.setCountryCallingCode(accountInput.getCountryCallingCode());
    // The constants are on the left, so a null validCodeType only skips this branch. Voice and
    // WhatsApp requests turn the countdown off; other types keep the parameter's default.
    if (SendValidCodeType.VOICE.getValidCodeType().equals(validCodeType)
        || SendValidCodeType.WHATSAPP.getValidCodeType().equals(validCodeType)) {
      sendValidCodeStartParam.setNeedCountDown(false);
    }

    // 埋点：发送验证码
    HashMap map = TraceMaps.newMap("log_tag", "account_login_register", 5, "event_id",
        "third_bind_send_ver_code");
    map.put("type", "background");
    map.put("third_type", thirdType);
    map.put("bind_type", bindType);
    TraceManager.Holder.INSTANCE.trackEvent(getSourceInfo(), null,
        Collections.unmodifiableMap(map));

    // The chain reports back through accountViewModel's sendCodeState and timerResult, which
    // onCreate observes.
    sendCodeController.start(sendValidCodeStartParam);
  }

  public final void updateLoginButton() {
    // While a bind is running the button is disabled with its in-progress label, whatever the
    // inputs hold.
    if (isBinding) {
      loginButton.setEnabled(false);
      loginButton.setText(R.string.ac_string_half_screen_binding_in);
      return;
    } else {
      loginButton.setText(R.string.ac_string_ui_activity_user_profile_bind);
    }

    String account = accountInput.getInputText();
    String code = codeInput.getInputText();

    // Needs a non-empty pendingAccount on the send-code view model as well as both fields; typing
    // an account and a code alone does not enable the button.
    boolean enabled = !TextUtils.isEmpty(accountViewModel.pendingAccount)
        && !TextUtils.isEmpty(account) && !TextUtils.isEmpty(code);
    loginButton.setEnabled(enabled);
  }

}
