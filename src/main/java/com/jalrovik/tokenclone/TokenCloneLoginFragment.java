/*
 * Shows a sign-in page that logs in with a cloned account token and displays the account's name
 * once it loads, with login, register and switch-account actions. onCreate fetches view models
 * scoped to the host activity, so their state is shared with the activity's other screens, and
 * builds the TOKEN_CLONE login chain. onViewCreated then binds the views and shows a looping
 * loading animation when no user info is held yet. It also observes the user info, queues the
 * account request on a background executor and reports a trace event. onPause and onResume only
 * pause or resume that animation, using the view fields set in onViewCreated.
 */
package com.jalrovik.tokenclone;

import android.animation.ValueAnimator;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProviders;

import com.garberex.appcompat.button.COUIButton;
import com.jalrovik.av.TraceableFragment;
import com.jalrovik.callback3.DispatchObserver;
import com.jalrovik.dispatch.DispatchRunnable;
import com.jalrovik.darkmode.NightModeUtils;
import com.jalrovik.chain.LoginRegisterProcessChain;
import com.jalrovik.common.AuthCallbackHelper;
import com.jalrovik.signin.SignInViewModel;
import com.jalrovik.dr.AccountPrefs;
import com.jalrovik.account.signin2.NavigationActionTask;
import com.jalrovik.account.viewmodel.LoginRegisterGlobalViewModel;
import com.jalrovik.loginregister.chain.LoginRegisterChainMgr;
import com.jalrovik.loginregister2.LoginRegisterViewModel;
import com.jalrovik.loginui.LoginTipsBinder;
import com.jalrovik.text.TextViewStyleUtil;
import com.jalrovik.button.ButtonStateHelper;
import com.jalrovik.trace2.TraceManager;
import com.jalrovik.tokenclone.TokenCloneViewModel;
import com.jalrovik.ui.ActionClickListener;
import com.jalrovik.executor.ExecutorProvider;
import com.oplus.account.R;
import com.oplus.anim.EffectiveAnimationView;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.sign.common.bean.LoginRegisterSourceInfo;
import com.platform.account.sign.config.bean.LoginRegisterTypeId;

import java.util.Collections;
import java.util.HashMap;

/**
 * 使用克隆 token 登录的页面
 */
public class TokenCloneLoginFragment extends TraceableFragment {

    /**
     * View references are null until onViewCreated assigns them, and onPause and onResume read
     * statusAnimation, so they depend on the view having been created first.
     */
    public ImageView avatarView;
    public EffectiveAnimationView statusAnimation;
    public TextView loadStateText;
    public TextView userNameText;
    public TextView switchAccountText;
    public COUIButton loginButton;

    /**
     * Copied from the activity-scoped global view model in onCreate; used for the account request
     * and the trace event.
     */
    public LoginRegisterSourceInfo loginSourceInfo;
    /**
     * The login chain created in onCreate for the TOKEN_CLONE type id, with this fragment and the
     * token-clone view model.
     */
    public LoginRegisterProcessChain tokenLoginHandler;
    public TokenCloneViewModel tokenCloneViewModel;
    public LoginRegisterGlobalViewModel registerViewModel;
    public SignInViewModel accountViewModel;

    public LoginRegisterViewModel sourceManager;

    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Every view model below uses requireActivity() as its owner, so repeated lookups of a
        // class return the same instance, and its state outlives this fragment's view.
        sourceManager = LoginRegisterViewModel.create(requireActivity());
        tokenCloneViewModel = ViewModelProviders.of(requireActivity(), null).get(TokenCloneViewModel.class);
        registerViewModel = ViewModelProviders.of(requireActivity(), null).get(LoginRegisterGlobalViewModel.class);
        // Fetches the same global view model instance as registerViewModel and copies its
        // sourceInfo field at this moment; a later reassignment of that field is not seen here.
        loginSourceInfo = ViewModelProviders.of(requireActivity(), null).get(LoginRegisterGlobalViewModel.class).sourceInfo;
        accountViewModel = ViewModelProviders.of(requireActivity(), null).get(SignInViewModel.class);
        // Has to run after tokenCloneViewModel is assigned, because the chain receives it; the
        // empty string and null are passed as they are.
        tokenLoginHandler = LoginRegisterChainMgr.Holder.INSTANCE.createLoginChain(this,
                tokenCloneViewModel, LoginRegisterTypeId.TOKEN_CLONE.getType(), "", null);
    }

    @Nullable
    @Override
    public final View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        return inflater.inflate(R.layout.ac_layout_fragment_signin_token_clone_login, container, false);
    }

    @Override
    public final void onPause() {
        super.onPause();

        // Only a visible animation is paused; onViewCreated makes it visible and starts it when
        // user info is not yet loaded.
        if (statusAnimation.getVisibility() == View.VISIBLE) {
            statusAnimation.pauseAnimation();
        }
    }

    @Override
    public final void onResume() {
        super.onResume();

        if (statusAnimation.getVisibility() == View.VISIBLE) {
            // Mirrors onPause, so an animation paused there continues when the page returns.
            statusAnimation.resumeAnimation();
        }
    }

    @Override
    public final void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        avatarView = view.findViewById(R.id.iv_avatar);
        statusAnimation = view.findViewById(R.id.status_anim);
        loadStateText = view.findViewById(R.id.tv_load_state);
        userNameText = view.findViewById(R.id.tv_user_name);
        switchAccountText = view.findViewById(R.id.tv_switch_account);
        loginButton = view.findViewById(R.id.btn_login);

        // 设置按钮的状态颜色
        new ButtonStateHelper(loginButton, 0);
        // 设置动画播放次数
        statusAnimation.setRepeatCount(ValueAnimator.INFINITE);
        // 设置动画文件
        if (NightModeUtils.isNightMode(requireContext())) {
            // Night mode selects the dark loading animation; the choice is made once each time the
            // view is created.
            statusAnimation.setAnimation(R.raw.ac_raw_common_loading_night);
        } else {
            statusAnimation.setAnimation(R.raw.ac_raw_common_loading);
        }

        TextView registerText = view.findViewById(R.id.tv_switch_login_register);
        LoginTipsBinder.bindRegisterLink(registerText, sourceManager,
                TokenCloneLoginFragment.this, getSourceInfo());

        // 设置登录按钮
        loginButton.setOnClickListener(new NavigationActionTask(this, 2));

        TextViewStyleUtil.applyStyle(switchAccountText);

        // 切换账号
        switchAccountText.setOnClickListener(new ActionClickListener(12, this));

        // When userInfo.getValue() is null, the loading text and animation are shown and the name and
        // switch-account views are hidden. Otherwise the layout's own visibility is kept.
        if (tokenCloneViewModel.userInfo.getValue() == null) {
            loadStateText.setText(R.string.ac_string_user_name_is_loading);
            loadStateText.setVisibility(View.VISIBLE);
            statusAnimation.setVisibility(View.VISIBLE);
            statusAnimation.playAnimation();

            userNameText.setVisibility(View.GONE);
            switchAccountText.setVisibility(View.GONE);
        }

        // The observer is tied to this fragment's view lifecycle. It is registered before the account
        // request below is queued.
        tokenCloneViewModel.userInfo.observe(getViewLifecycleOwner(), new DispatchObserver(14, this));
        // 请求账号信息
        ExecutorProvider.Holder.INSTANCE.executor.execute(new DispatchRunnable(22, tokenCloneViewModel, loginSourceInfo));

        // The trace event is reported each time the view is created, so it fires again if the view
        // is rebuilt.
        TraceManager traceManager = TraceManager.InstanceHolder.INSTANCE;
        AcSourceInfo sourceInfo = loginSourceInfo.getSourceInfo();
        // token_from is quick_setup when the stored flag key_move_home_is_quick_setup is true, and
        // backup otherwise, including when the flag was never stored, because the default is
        // false.
        String tokenFrom = AccountPrefs.getValue(requireActivity(), "key_move_home_is_quick_setup", false) ? "quick_setup" : "backup";
        // The helper builds the base map from the given arguments; type and token_from are added
        // afterwards.
        HashMap extMap = AuthCallbackHelper.newMapWithEntries("log_tag", "account_login_register", 4, "event_id", "login_token_from");
        extMap.put("type", "background");
        extMap.put("token_from", tokenFrom);
        // The map is wrapped read-only before reporting, so reportEvent cannot change it; the
        // second argument is passed as null.
        traceManager.reportEvent(sourceInfo, null, Collections.unmodifiableMap(extMap));
    }
}
