/*
 * Shows the masked email that the third-party account will be bound to and lets the user confirm
 * it. onCreate reads the check info, email, masked email, code and third-party type from the
 * arguments and records a page view. It then builds a register chain, fixed to email type,
 * verification-code validation and the third-party-bind scene, on a fragment-scoped view model,
 * and observes the shared account state. onViewCreated wires the toolbar back action and the
 * confirm button through task objects that hold this fragment. It also creates the button-state
 * helper that configuration changes and view destruction rely on.
 */
package com.jalrovik.thirdauth;

import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProviders;

import com.garberex.appcompat.button.COUIButton;
import com.garberex.appcompat.toolbar.COUIToolbar;
import com.jalrovik.av.TraceableFragment;
import com.jalrovik.callback3.DispatchObserver;
import com.jalrovik.chain.LoginRegisterProcessChain;
import com.jalrovik.ui.animation.ClickDispatcher;
import com.jalrovik.common.AuthCallbackHelper;
import com.jalrovik.loginregister.chain.LoginRegisterChainMgr;
import com.jalrovik.account.signin2.ThirdBindConfirmTask;
import com.jalrovik.trace2.TraceManager;
import com.jalrovik.account.viewmodel.LoginRegisterGlobalViewModel;
import com.jalrovik.account.viewmodel.LoginRegisterViewModel;
import com.jalrovik.button.ButtonStateHelper;
import com.oplus.account.R;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.base.widget.AcToolbarContentLayout;
import com.platform.account.sign.chain.LoginRegisterSpecialScene;
import com.platform.account.sign.chain.sendvalidcode.bean.SendValidCodeType;
import com.platform.account.sign.config.bean.LoginRegisterTypeId;
import com.platform.account.sign.config.bean.LoginRegisterValidType;

import java.util.Collections;
import java.util.HashMap;

/**
 * 第三方绑定确认邮箱 Fragment
 *
 * <pre>
 *   获取绑定的邮箱，仅仅只能使用邮箱验证码的模式，
 * </pre>
 */
public class ThirdBindConfirmEmailFragment extends TraceableFragment {
    /**
     * 确认页的工具栏
     */
    public COUIToolbar toolbar;

    /**
     * 展示当前绑定邮箱的 TextView
     */
    public TextView bindEmailText;

    /**
     * 确认按钮
     */
    public COUIButton confirmButton;

    /**
     * Created in onCreate by the chain manager from the fixed email, verification-code and
     * third-bind settings; null before then.
     */
    public LoginRegisterProcessChain bindChain = null;

    /**
     * Created anew in each onViewCreated around the confirm button and released in onDestroyView,
     * so it lives exactly as long as one view.
     */
    public ButtonStateHelper buttonLoadingHelper;

    /**
     * 输入类型为邮箱
     */
    public final String bindType = LoginRegisterTypeId.EMAIL.getType();

    /**
     * 校验方式是验证码校验
     */
    public final String validType = LoginRegisterValidType.VERIFICATIONCODE.getType();

    /**
     * 发送验证码的方式
     */
    public final SendValidCodeType sendCodeType = SendValidCodeType.EMAIL;

    /**
     * 特殊场景：第三方绑定
     */
    public final LoginRegisterSpecialScene specialScene = LoginRegisterSpecialScene.THIRD_BIND;

    /**
     * 校验的扩展信息
     */
    public String checkExtendInfo;

    /**
     * 要绑定的邮箱
     */
    public String bindEmail;

    /**
     * 邮箱的脱敏展示
     */
    public String maskEmail;

    /**
     * 验证码
     */
    public String verifyCode;

    /**
     * Read from "extra_third_type" and reported as third_type in the page event; null when the
     * arguments lack it.
     */
    public String thirdType;

    /**
     * Activity-scoped, so its account state is the same instance other fragments of the activity
     * observe.
     */
    public LoginRegisterGlobalViewModel sharedViewModel;

    @Override
    public final boolean isStandalonePage() {
        return true;
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // buttonLoadingHelper is created in onViewCreated, so it is null until the view exists.
        if (buttonLoadingHelper != null) {
            buttonLoadingHelper.onConfigurationChanged(newConfig);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments all five string fields stay null; a null masked email leaves the email
        // text as the layout sets it.
        if (getArguments() != null) {
            checkExtendInfo = getArguments().getString("extra_check_extend_info");
            bindEmail = getArguments().getString("extra_email");
            maskEmail = getArguments().getString("extra_mask_email");
            verifyCode = getArguments().getString("extra_verify_code");
            thirdType = getArguments().getString("extra_third_type");
        }
        AcSourceInfo sourceInfo = getSourceInfo();
        HashMap map = AuthCallbackHelper.createEventMap("log_tag", "account_login_register", 5, "event_id",
                "third_bind_confirm_page");
        map.put("type", "view");
        // The value may be null here if the argument was missing; it is put into the map as is.
        map.put("third_type", thirdType);
        map.put("bind_type", bindType);
        TraceManager.InstanceHolder.instance.trackEvent(sourceInfo, null, Collections.unmodifiableMap(map));
        sharedViewModel = ViewModelProviders.of(requireActivity(), null)
                .get(LoginRegisterGlobalViewModel.class);
        // This fragment-scoped model holds the chain's step state separately from the
        // activity-level shared model above.
        LoginRegisterViewModel signInViewModel = ViewModelProviders.of(this).get(LoginRegisterViewModel.class);
        LoginRegisterChainMgr chainMgr = LoginRegisterChainMgr.Holder.INSTANCE;
        // The three final fields fix this chain to email with verification code in the third-bind
        // scene, so the page cannot switch to another input or validation mode.
        bindChain = chainMgr.createRegisterChain(this,
                signInViewModel, bindType, validType, specialScene);
        // The fragment itself is the lifecycle owner, so this observer spans view recreation and
        // ends only when the fragment is destroyed.
        sharedViewModel.accountState.observe(this, new DispatchObserver(15, this));
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.ac_layout_fragment_signin_third_bind_confirm_email,
                container, false);
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Pairs with the helper created in onViewCreated; each view's helper is released when that
        // view goes away.
        buttonLoadingHelper.release();
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The toolbar is reached through its wrapping content layout rather than by its own id.
        toolbar = ((AcToolbarContentLayout) view.findViewById(R.id.toolbar_content_layout)).getToolBar();
        bindEmailText = (TextView) view.findViewById(R.id.tv_current_bind_email);
        confirmButton = (COUIButton) view.findViewById(R.id.btn_login);
        buttonLoadingHelper = new ButtonStateHelper(confirmButton, 0);
        toolbar.setTitle(R.string.ac_string_confirm_email);
        toolbar.setNavigationIcon(R.drawable.coui_back_arrow);
        toolbar.setNavigationOnClickListener(new ClickDispatcher(10, this));
        // An empty or null masked email leaves the layout's default text in place instead of
        // formatting an empty address.
        if (!TextUtils.isEmpty(maskEmail)) {
            bindEmailText.setText(getString(R.string.ac_string_current_bind_email, maskEmail));
        }
        // The task is given this fragment instance, so it sees the fields filled in onCreate at
        // click time rather than copies made now.
        confirmButton.setOnClickListener(new ThirdBindConfirmTask(this, 1));
    }
}
