/*
 * Runs SMS verification-code sign-in for the SIM card passed in the "extra_sim_card" argument.
 * onCreate builds two chains: one that sends codes through SendValidCodeViewModel, and one that
 * logs in with the phone type and verification-code valid type under the SMS_DOWN_TIMEOUT scene.
 * It then registers SmsResultListener and ValidCodeTimerListener on send results, timer ticks and
 * the activity's SignInResultViewModel, and asks for RECEIVE_SMS on first creation. onViewCreated
 * binds the views. After that, updateTimerState, refreshLoginButton and sendValidCode keep the
 * request-code text, login button and phone description in step with those events.
 */
package com.jalrovik.signin.sms;

import android.content.res.Configuration;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProviders;

import com.garberex.appcompat.button.COUIButton;
import com.garberex.appcompat.toolbar.COUIToolbar;
import com.jalrovik.account.signin.action.LoginTaskRunnable;
import com.platform.account.base.utils.app.AppInfoUtil;
import com.platform.account.base.dialog.BottomAuthorityDialog;
import com.jalrovik.av.TraceableFragment;
import com.jalrovik.button.ButtonStateHelper;
import com.jalrovik.chain.LoginRegisterProcessChain;
import com.jalrovik.loginregister.chain.LoginRegisterChainMgr;
import androidx.core.content.ContextCompat;
import com.jalrovik.identity.DeviceInfoUtil;
import com.jalrovik.dispatch.AuthorityResultListener;
import com.jalrovik.executor.ExecutorProvider;
import com.jalrovik.log.Logger2;
import com.jalrovik.result.SignInResultViewModel;
import com.jalrovik.runner.DispatchRunnable;
import com.jalrovik.account.signin2.NavigationActionTask;
import com.jalrovik.account.signin2.SignInActionTask;
import com.jalrovik.login.history.ViewClickListener;
import com.jalrovik.account.viewmodel.LoginRegisterGlobalViewModel;
import com.jalrovik.account.viewmodel.LoginRegisterViewModel;
import com.jalrovik.account.viewmodel.SendValidCodeViewModel;
import com.jalrovik.text.TextViewStyleUtil;
import com.oplus.account.R;
import com.platform.account.base.permission.AcPermissionsManager;
import com.platform.account.base.widget.AcToolbarContentLayout;
import com.platform.account.sign.chain.LoginRegisterSpecialScene;
import com.platform.account.sign.chain.sendvalidcode.bean.SendValidCodeStartParam;
import com.platform.account.sign.chain.sendvalidcode.bean.SendValidCodeType;
import com.platform.account.sign.chain.sendvalidcode.bean.ValidCodeTimerResult;
import com.platform.account.sign.common.bean.LoginRegisterSourceInfo;
import com.platform.account.sign.config.bean.LoginRegisterTypeId;
import com.platform.account.sign.config.bean.LoginRegisterValidType;
import com.platform.account.sign.login.phoneonekey.bean.PhoneSimCardBean;
import com.platform.account.sign.widget.VerificationCodeCardSingleInputView;
import android.content.pm.PackageManager;

public class SmsInputFragment extends TraceableFragment {

    /**
     * Must be supplied in the arguments: onCreate and onViewCreated both read it without a null
     * check.
     */
    public PhoneSimCardBean simCard;

    public final String phoneTypeId = LoginRegisterTypeId.PHONE.getType();
    public final String validTypeId = LoginRegisterValidType.VERIFICATIONCODE.getType();
    /**
     * Used only by the login chain; the send-code chain is built without a scene.
     */
    public final LoginRegisterSpecialScene specialScene = LoginRegisterSpecialScene.SMS_DOWN_TIMEOUT;

    public LoginRegisterGlobalViewModel sharedViewModel;

    /**
     * Built in onCreate; sendValidCode starts it with parameters for the SIM's phone number.
     */
    public LoginRegisterProcessChain sendCodeController = null;
    public SendValidCodeViewModel viewModel = null;

    public LoginRegisterProcessChain validCodeController = null;

    public COUIToolbar toolbar;
    public TextView phoneDescView;
    public VerificationCodeCardSingleInputView codeInputView;
    public TextView notReceiveView;
    public COUIButton loginButton;
    public ButtonStateHelper loginButtonHelper;
    public View clickMask;

    /**
     * Last type given to sendValidCode; SmsResultListener compares it to VOICE and WHATSAPP to
     * pick the tip shown after a successful send.
     */
    public String validCodeType;
    /**
     * While true, refreshLoginButton shows the click mask and the in-progress text and disables
     * the button.
     */
    public boolean loading = false;

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (loginButtonHelper != null) {
            loginButtonHelper.onConfigurationChanged(newConfig);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // read input data
        Bundle arguments = getArguments();
        if (arguments != null) {
            // Parcelable bundle lookup; with no arguments at all, simCard keeps its null default.
            simCard = arguments.getParcelable("extra_sim_card");
        }
        sharedViewModel = ViewModelProviders.of(requireActivity(), null).get(LoginRegisterGlobalViewModel.class);

        // create send valid code chain
        viewModel = ViewModelProviders.of(this).get(SendValidCodeViewModel.class);
        // The singleton creates the login chain further down, while the send-code chain comes from
        // a static factory.
        LoginRegisterChainMgr instance = LoginRegisterChainMgr.Holder.INSTANCE;
        sendCodeController = LoginRegisterChainMgr.createCommSendValidCodeChain(this, viewModel);
        // The task is queued on the single-thread executor so work for sendCodeHelper runs off the
        // main thread, in order with other tasks on that executor.
        ExecutorProvider.Holder.INSTANCE.singleExecutor.execute(new DispatchRunnable(23, viewModel.sendCodeHelper));
        // save data
        String phone = simCard.getPhone();
        String countryCallingCode = simCard.getCountryCode();
        // This local shadows the field but points to the same view model, so the two assignments
        // below update the field's object.
        SendValidCodeViewModel viewModel = this.viewModel;
        // pendingAccount gates the login button in refreshLoginButton and, with pendingCode, goes
        // into the bundle SmsResultListener builds for inbound SMS.
        viewModel.pendingAccount = phone;
        viewModel.pendingCode = countryCallingCode;

        // 构建 验证码登录chain
        LoginRegisterViewModel loginRegisterViewModel = ViewModelProviders.of(this).get(LoginRegisterViewModel.class);
        validCodeController = instance.createLoginChain(this, loginRegisterViewModel, phoneTypeId, validTypeId, specialScene);

        // These observers use the fragment as lifecycle owner, not the view, so each is registered
        // once per fragment instance and outlives view recreation.
        sharedViewModel.accountState.observe(this, new com.jalrovik.callback4.ResultDispatcher(25, this));
        // Selector 1 sends SendCodeResult values to SmsResultListener's result branch; on the next
        // line, selector 1 sends timer results to updateTimerState.
        viewModel.getSendResult().observe(this, new SmsResultListener(this, 1));
        viewModel.sendCodeHelper.timerResult.observe(this, new ValidCodeTimerListener(this, 1));
        // A null saved state means a fresh creation, so the permission prompt below is skipped
        // when the fragment is restored.
        boolean firstCreate = savedInstanceState == null;
        Logger2.debug("AccountSmsInputFragment", "requestPermission");
        FragmentActivity activity = requireActivity();
        FragmentManager supportFragmentManager = activity.getSupportFragmentManager();
        // The same activity is passed twice: once to the AcPermissionCallback superclass and once
        // kept for the denial dialog.
        SmsPermissionCallback smsPermissionCallback = new SmsPermissionCallback(activity, activity);
        // Results posted under "authority_request_key" are delivered while the activity is active
        // and handled with the same SMS permission callback.
        supportFragmentManager.setFragmentResultListener("authority_request_key", activity, new AuthorityResultListener(10, activity, smsPermissionCallback));

        // Overseas devices get an explanatory dialog; otherwise the permission is requested
        // directly.
        if (firstCreate && ContextCompat.checkSelfPermission(activity, "android.permission.RECEIVE_SMS") != PackageManager.PERMISSION_GRANTED) {
            if (DeviceInfoUtil.isOverseas()) {
                // The dialog text is formatted with the app's label looked up from the activity's
                // package name.
                BottomAuthorityDialog.newInstance(activity.getString(R.string.ac_string_ui_sms_authority_dialog_content, AppInfoUtil.getAppName(activity, activity.getPackageName()))).show(activity.getSupportFragmentManager(), "BottomAuthorityDialog");
            } else {
                AcPermissionsManager.getInstance().requestPermissions(activity, new String[]{"android.permission.RECEIVE_SMS"}, smsPermissionCallback);
            }
        }
        // Activity-scoped, so other fragments can post here: a selected code type goes to
        // SmsResultListener type 0, and a dismiss event goes to ValidCodeTimerListener type 0.
        SignInResultViewModel signInResultViewModel = ViewModelProviders.of(requireActivity(), null).get(SignInResultViewModel.class);
        SmsResultListener smsResultListener = new SmsResultListener(this, 0);
        signInResultViewModel.selectedCodeType.observe(this, smsResultListener);
        ValidCodeTimerListener timerListener = new ValidCodeTimerListener(this, 0);
        signInResultViewModel.dismissEvent.observe(this, timerListener);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.ac_layout_fragment_signin_sms_input, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the helper created in onViewCreated for this same view.
        loginButtonHelper.release();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // find views from layout
        AcToolbarContentLayout toolbarLayout = view.findViewById(R.id.toolbar_content_layout);
        toolbar = toolbarLayout.getToolBar();
        phoneDescView = view.findViewById(R.id.tv_phone_desc);
        codeInputView = view.findViewById(R.id.input_verification_code);
        notReceiveView = view.findViewById(R.id.tv_not_receive);
        loginButton = view.findViewById(R.id.btn_login);
        clickMask = view.findViewById(R.id.view_click_mask);

        // set views data
        toolbar.setTitle(R.string.ac_string_account_boot_login_account);
        toolbar.setNavigationIcon(R.drawable.coui_back_arrow);
        toolbar.setNavigationOnClickListener(new ViewClickListener(13, this));
        // The display form is the calling code, a space, then the shown phone; for example "86"
        // and "138 0000" give "86 138 0000".
        String phone = simCard.getCountryCode() + " " + simCard.getShowPhone();
        String formatDesc = getString(R.string.ac_string_ui_sms_send_tip, phone);
        SpannableString spannableString = new SpannableString(formatDesc);
        // Only the first match is styled; if the formatted text lacks the exact phone string,
        // indexOf gives -1 and the text is shown without a span. For example, "Code sent to 86 1"
        // with phone "86 1" gives start 13 and end 17.
        int start = formatDesc.indexOf(phone);
        if (start != -1) {
            int end = start + phone.length();
            spannableString.setSpan(
                    new TextAppearanceSpan(requireContext(), R.style.couiTextAppearanceButton),
                    start,
                    end,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        phoneDescView.setText(spannableString);

        // add listeners
        TextViewStyleUtil.applyStyle(notReceiveView);
        notReceiveView.setOnClickListener(new NavigationActionTask(this, 5));
        loginButton.setOnClickListener(new LoginTaskRunnable(this, 5));
        loginButtonHelper = new ButtonStateHelper(loginButton, 0);
        // The watcher calls refreshLoginButton on each edit, so the button tracks whether any code
        // has been typed.
        codeInputView.getEditText().addTextChangedListener(new VerificationCodeWatcher(this));

        notReceiveView.setVisibility(View.VISIBLE);
        // Reads the helper's current timer value, so a rebuilt view at once shows a countdown that
        // is already running instead of waiting for the next tick.
        updateTimerState(viewModel.sendCodeHelper.getTimerResult());
        refreshLoginButton();
    }

    /**
     * Records the chosen type and starts the send-code chain for the SIM's number and calling
     * code. SendValidCodeType.valueOf needs the string to be an exact constant name, or it throws
     * IllegalArgumentException. VOICE and WHATSAPP sends switch the countdown off; every other
     * type keeps it.
     */
    public void sendValidCode(String validCodeType) {
        this.validCodeType = validCodeType;

        LoginRegisterSourceInfo sourceInfo = sharedViewModel.sourceInfo;
        SendValidCodeType sendValidCodeType = SendValidCodeType.valueOf(validCodeType);
        SendValidCodeStartParam param = new SendValidCodeStartParam(true, sourceInfo, phoneTypeId, validTypeId, sendValidCodeType);
        param.setAccountId(simCard.getPhone());
        if (SendValidCodeType.VOICE.getValidCodeType().equals(validCodeType)
                || SendValidCodeType.WHATSAPP.getValidCodeType().equals(validCodeType)) {
            param.setNeedCountDown(false);
        }
        param.setCountryCallingCode(simCard.getCountryCode());
        sendCodeController.start(param);
    }

    /**
     * Maps the timer state to the request-code control. States 1 and 4 make it clickable, labelled
     * "get code" or "resend". State 2 shows "get code", disabled and with no listener. State 3
     * shows the remaining seconds and clears the listener. Any other state leaves the view
     * unchanged.
     */
    public void updateTimerState(ValidCodeTimerResult timerResult) {
        if (timerResult.getState() == 1
                || timerResult.getState() == 4) {
            codeInputView.setTiming(false);
            String str = timerResult.getState() == 1
                    ? getString(R.string.ac_string_ui_activity_get_bind_code_title)
                    : getString(R.string.ac_string_ui_activity_register_button_resend);
            codeInputView.setRequestText(str);
            // Clicking the request text is handled by SignInActionTask with this fragment and
            // selector 5.
            codeInputView.setRequestClickListener(new SignInActionTask(this, 5));
            codeInputView.setRequestTextEnabled(true);
        }
        if (timerResult.getState() == 2) {
            codeInputView.setTiming(false);
            codeInputView.setRequestText(getString(R.string.ac_string_ui_activity_get_bind_code_title));
            codeInputView.setRequestClickListener(null);
            codeInputView.setRequestTextEnabled(false);
        }
        if (timerResult.getState() == 3) {
            codeInputView.setTiming(true);
            int timerSecond = timerResult.getSecond();
            codeInputView.setTimingText(timerSecond);
            // During the countdown the request text stays as it was; only the timing text and the
            // listener change.
            codeInputView.setRequestClickListener(null);
        }
    }

    /**
     * 刷新登录进度按钮
     */
    public void refreshLoginButton() {
        // The mask is shown while loading to absorb taps on the rest of the page.
        if (loading) {
            clickMask.setVisibility(View.VISIBLE);
            loginButton.setEnabled(false);
            loginButton.setText(R.string.ac_string_ui_onekey_login_dialog_ing);
        } else {
            clickMask.setVisibility(View.GONE);
            loginButton.setText(R.string.ac_string_ui_activity_login_button_login);
            String input = codeInputView.getInputText();
            // Enabled only when both the pending phone and the typed code are non-empty; an empty
            // input leaves the button disabled even though a phone is set.
            loginButton.setEnabled(!TextUtils.isEmpty(viewModel.pendingAccount)
                    && !TextUtils.isEmpty(input));
        }
    }

}
