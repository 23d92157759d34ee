/*
 * Shows the one-key phone sign-in screen: a phone number view, a switch-SIM link and a login
 * button. onCreate takes a fragment-scoped OneKeyViewModel and an activity-scoped
 * LoginRegisterGlobalViewModel, then builds the login chain from the main type id and first valid
 * type that LoginRegisterViewModel reports. onViewCreated wires the views and observes SIM-card
 * results and account state for the life of the view. It also starts a background SIM-card fetch
 * when none is cached yet.
 */
package com.jalrovik.signin.sms;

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
import com.jalrovik.account.signin.action.LoginTaskRunnable;
import com.jalrovik.av.TraceableFragment;
import com.jalrovik.button.ButtonStateHelper;
import com.jalrovik.chain.LoginRegisterProcessChain;
import com.jalrovik.loginregister.chain.LoginRegisterChainMgr;
import com.jalrovik.loginregister2.LoginRegisterViewModel;
import com.jalrovik.camera.ResultDispatcher;
import com.jalrovik.executor.ExecutorProvider;
import com.jalrovik.onekey.OneKeyViewModel;
import com.jalrovik.dispatch2.TaskRunner;
import com.jalrovik.account.viewmodel.LoginRegisterGlobalViewModel;
import com.jalrovik.text.TextViewStyleUtil;
import com.oplus.account.R;
import com.platform.account.sign.login.phoneonekey.bean.PhoneSimCardBean;

public class PhoneOneKeyLoginFragment extends TraceableFragment {

    public PhoneSimCardBean simCard;

    public TextView phoneView;

    public TextView switchSimView;

    public COUIButton loginButton;
    /**
     * Created in onViewCreated and released in onDestroyView, so it belongs to one view instance;
     * onConfigurationChanged forwards to it only while it exists.
     */
    public ButtonStateHelper loginButtonHelper;

    public LoginRegisterGlobalViewModel sharedViewModel;

    public LoginRegisterViewModel loginRegisterConfig;
    /**
     * Login chain bound to this fragment and the one-key view model; no special scene is passed,
     * so the last argument is null.
     */
    public LoginRegisterProcessChain presenter;

    public OneKeyViewModel oneKeyViewModel;

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // loginButtonHelper is only created in onViewCreated, so it is null until then.
        if (loginButtonHelper != null) {
            loginButtonHelper.onConfigurationChanged(newConfig);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Fragment scope keeps SIM-card state across view recreation, while the global view model
        // is shared with every fragment of the activity.
        oneKeyViewModel = ViewModelProviders.of(this).get(OneKeyViewModel.class);
        sharedViewModel = ViewModelProviders.of(requireActivity(), null).get(LoginRegisterGlobalViewModel.class);

        loginRegisterConfig = LoginRegisterViewModel.create(requireActivity());
        String curTypeId = loginRegisterConfig.getMainTypeId();
        String curValidType = loginRegisterConfig.getFirstValidType();
        presenter = LoginRegisterChainMgr.Holder.INSTANCE.createLoginChain(this,
                oneKeyViewModel, curTypeId, curValidType, null);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.ac_layout_fragment_signin_phone_one_key_login, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the helper built in onViewCreated, which must have run for this view.
        loginButtonHelper.release();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // find views from layout
        phoneView = view.findViewById(R.id.tv_phone);
        switchSimView = view.findViewById(R.id.tv_switch_sim);
        TextViewStyleUtil.applyStyle(switchSimView);
        // The link and the login button each get a runnable holding this fragment and a fixed int,
        // which that runnable uses to select its action.
        switchSimView.setOnClickListener(new LoginTaskRunnable(this, 4));
        loginButton = view.findViewById(R.id.btn_login);

        // add listeners
        loginButton.setOnClickListener(new LoginClickRunnable(this, 5));
        loginButtonHelper = new ButtonStateHelper(loginButton, 0);

        // 监听：可用SIM卡信息
        oneKeyViewModel.simCardResult.observe(getViewLifecycleOwner(), new ResultDispatcher(22, this));

        sharedViewModel.accountState.observe(getViewLifecycleOwner(), new com.jalrovik.callback.ResultDispatcher(25, this));

        // 若可用SIM卡信息还没获取到，主动去获取一次
        if (oneKeyViewModel.simCardResult.getValue() == null) {
            // Runs on the I/O executor to keep the fetch off the main thread; a value retained in
            // the view model skips it when the view is recreated.
            ExecutorProvider.Holder.INSTANCE.ioExecutor.execute(new TaskRunner(0, oneKeyViewModel));
        }
    }

}
