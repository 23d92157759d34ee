/*
 * Login page that shows a phone number and operator name obtained by a traffic lookup. onCreate
 * gets a fragment-scoped traffic view model, the activity-scoped global and sign-in view models,
 * and an activity-derived account repo. It builds a login chain from the repo's main type and
 * first valid type. onViewCreated binds the views, launches the lookup on the shared executor and
 * renders its result through LoginStepCallback. It also records a page event with the login flag
 * and wires the login, switch-account and other-login links. The view-lifecycle observers are
 * dropped when the view is destroyed.
 */
package com.jalrovik.trafficlogin;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProviders;

import com.garberex.appcompat.button.COUIButton;
import com.jalrovik.av.TraceableFragment;
import com.jalrovik.chain.LoginRegisterProcessChain;
import com.jalrovik.executor.ExecutorProvider;
import com.jalrovik.misc.AppHelper;
import com.jalrovik.signin.SignInViewModel;
import com.jalrovik.loginregister.chain.LoginRegisterChainMgr;
import com.jalrovik.loginui.LoginTipsBinder;
import com.jalrovik.loginregister2.LoginRegisterViewModel;
import com.jalrovik.callback4.ResultDispatcher;
import com.jalrovik.account.signin2.NavigationActionTask;
import com.jalrovik.account.signin2.SignInActionTask;
import com.jalrovik.dispatch.SwitchRunnable;
import com.jalrovik.text.TextViewStyleUtil;
import com.jalrovik.trace2.TraceManager;
import com.jalrovik.traffic2.TrafficLoginViewModel;
import com.jalrovik.account.viewmodel.LoginRegisterGlobalViewModel;
import com.jalrovik.button.ButtonStateHelper;
import com.oplus.account.R;
import com.platform.account.sign.config.bean.LoginRegisterTypeId;

public class TrafficLoginFragment extends TraceableFragment {
    /**
     * Built from the activity in onCreate; supplies the chain's main type and first valid type and
     * backs the other-login link.
     */
    public LoginRegisterViewModel sharedAccountRepo;

    /**
     * Activity-scoped; only its login flag is read here, for the page trace event.
     */
    public SignInViewModel loginTypeViewModel;

    /**
     * Fragment-scoped; both the traffic lookup and the login chain run on this instance, and its
     * trafficResult drives the phone and privacy text.
     */
    public TrafficLoginViewModel trafficViewModel;

    public LoginRegisterGlobalViewModel activityViewModel;

    /**
     * Null until onViewCreated, then recreated with each view and released in onDestroyView.
     */
    public ButtonStateHelper loadingButtonHelper;

    public LoginRegisterProcessChain presenter;

    /**
     * Written by LoginStepCallback type 0, so it must be bound before trafficResult is observed.
     */
    public TextView phoneText;

    public COUIButton loginButton;

    public TextView switchAccountText;

    public TextView privacyDescText;

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // loadingButtonHelper is only set in onViewCreated, so it is null until the view exists.
        if (loadingButtonHelper != null) {
            loadingButtonHelper.onConfigurationChanged(newConfig);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        trafficViewModel = ViewModelProviders.of(this).get(TrafficLoginViewModel.class);
        activityViewModel = ViewModelProviders.of(requireActivity(), null).get(LoginRegisterGlobalViewModel.class);
        sharedAccountRepo = LoginRegisterViewModel.create(requireActivity());
        // The chain stores its step state on the fragment-scoped traffic view model, not on the
        // shared repo.
        presenter = LoginRegisterChainMgr.Holder.INSTANCE.createLoginChain(this, trafficViewModel, sharedAccountRepo.getMainTypeId(), sharedAccountRepo.getFirstValidType(), null);
        loginTypeViewModel = ViewModelProviders.of(requireActivity(), null).get(SignInViewModel.class);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.ac_layout_fragment_signin_traffic_login, container, false);
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        loadingButtonHelper.release();
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Using the view lifecycle owner removes this observer in onDestroyView, so a recreated
        // view registers one fresh observer instead of stacking duplicates.
        activityViewModel.accountState.observe(getViewLifecycleOwner(), new ResultDispatcher(17, this));
        phoneText = (TextView) view.findViewById(R.id.tv_phone);
        loginButton = (COUIButton) view.findViewById(R.id.btn_login);
        loginButton.setOnClickListener(new SignInActionTask(this, 3));
        // The helper wraps the login button only after it is found; its release in onDestroyView
        // depends on this assignment.
        loadingButtonHelper = new ButtonStateHelper(loginButton, 0);
        switchAccountText = (TextView) view.findViewById(R.id.tv_switch_account);
        privacyDescText = (TextView) view.findViewById(R.id.tv_privacy_desc);
        TrafficLoginViewModel viewModel = trafficViewModel;
        Context context = requireContext();
        // runs the view model's task on the shared executor
        ExecutorProvider.Holder.INSTANCE.executor.execute(new SwitchRunnable(25, viewModel, context));
        // phoneText and privacyDescText are bound above, so a result delivered to this observer
        // always has views to write into.
        trafficViewModel.trafficResult.observe(getViewLifecycleOwner(), new LoginStepCallback(0, this));
        TextViewStyleUtil.applyStyle(switchAccountText);
        // The boxed login flag becomes the string "TRUE" or "FALSE" and is sent with the traffic
        // type id as the page event.
        TraceManager.InstanceHolder.instance.trackEvent(getSourceInfo(), null, AppHelper.buildPageEvent(loginTypeViewModel.getLoginFlag().booleanValue() ? "TRUE" : "FALSE", LoginRegisterTypeId.TRAFFIC.getType()));
        switchAccountText.setOnClickListener(new NavigationActionTask(this, 3));
        TextView otherLoginText = (TextView) view.findViewById(R.id.tv_switch_login_register);
        // The other-login link is built from the shared repo and this page's source info.
        LoginTipsBinder.bindLoginLink(otherLoginText, sharedAccountRepo, this, getSourceInfo());
    }
}
