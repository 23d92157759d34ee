/*
 * Runs the traffic login screen: it shows the phone number and an operator privacy line taken from
 * the pre-token bean, and starts a login chain when the button is pressed. onCreate must run
 * first, because it builds the fragment-scoped traffic view model, the activity-scoped global view
 * model and the chain from the configured main type and valid type. The global login state then
 * drives mIsLogging, which both relabels the button and blocks a second start while a login is
 * running.
 */
package com.platform.account.sign.login.traffic.fragment;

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
import com.jalrovik.button.ButtonStateHelper;
import com.platform.account.base.log.AccountLogUtil;
import com.platform.account.base.utils.ui.CustomToast;
import com.platform.account.base.utils.ui.NoDoubleClickListener;
import com.platform.account.sign.R;
import com.jalrovik.loginregister.chain.LoginRegisterChainMgr;
import com.jalrovik.chain.LoginRegisterProcessChain;
import com.platform.account.sign.chain.component.bean.LoginRegisterStartParam;
import com.platform.account.sign.common.bean.AccountLoginRegisterState;
import com.platform.account.sign.common.fragment.AccountBaseTraceFragment;
import com.jalrovik.account.viewmodel.LoginRegisterGlobalViewModel;
import com.platform.account.sign.config.viewmodel.LoginRegisterConfigViewModel;
import com.platform.account.sign.login.traffic.bean.AcTrafficBean;
import com.jalrovik.traffic2.TrafficLoginViewModel;

public class AccountTrafficLoginFragment extends AccountBaseTraceFragment {

    public final static String TAG = "AccountTrafficLoginFragment";
    private TextView mTvPhone;
    private COUIButton mBtnLogin;

    private TextView mTvPrivacyDesc;
    private ButtonStateHelper mLoginBtnWrap;

    private TrafficLoginViewModel mTrafficLoginViewModel;
    private LoginRegisterConfigViewModel mConfigViewModel;
    /**
     * Mirrors the isStart flag of the last global state; only the state observer writes it, and
     * login and updateLoginButtonStatus read it.
     */
    private boolean mIsLogging;
    private LoginRegisterProcessChain mLoginRegisterProcessChain;
    private LoginRegisterGlobalViewModel mLoginRegisterGlobalViewModel;

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        mLoginBtnWrap.onConfigurationChanged(newConfig);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mTrafficLoginViewModel = ViewModelProviders.of(this).get(TrafficLoginViewModel.class);
        mLoginRegisterGlobalViewModel = ViewModelProviders.of(requireActivity()).get(LoginRegisterGlobalViewModel.class);

        mConfigViewModel = LoginRegisterConfigViewModel.createByLogin(requireActivity());

        mLoginRegisterProcessChain = LoginRegisterChainMgr.Holder.INSTANCE.createLoginChain(
                this, mTrafficLoginViewModel, mConfigViewModel.getShowMainLoginRegisterTypeId(),
                mConfigViewModel.getShowLoginRegisterValidType(), null
        );
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.ac_layout_fragment_signin_traffic_login, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The helper is created in initView, so it belongs to the current view and is released
        // with it; the next onViewCreated makes a new one.
        mLoginBtnWrap.release();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // LiveData delivers only once the view lifecycle is started, so although this observer is
        // registered before initView, its first call finds mBtnLogin already set.
        mLoginRegisterGlobalViewModel.getLoginRegisterStateLiveData().observe(getViewLifecycleOwner(), (AccountLoginRegisterState loginRegisterState) -> {
            mIsLogging = loginRegisterState.isStart();
            updateLoginButtonStatus();

            // isAdded guards requireContext, which throws when the fragment is detached; only
            // finished states reach the result checks.
            if (loginRegisterState.isFinish() && isAdded()) {
                if (loginRegisterState.getLoginRegisterResult().isCancel()) {
                    AccountLogUtil.i(TAG, "is cancel");
                } else {
                    // A finished, non-cancelled failure drops the main login choice for the
                    // current source from the config view model and shows a failure toast; success
                    // and cancel change nothing here.
                    if (!loginRegisterState.getLoginRegisterResult().isSuccess()) {
                        mConfigViewModel.removeMainLogin(mLoginRegisterGlobalViewModel.getSourceInfo());

                        CustomToast.showToast(requireContext(), R.string.ac_string_activity_login_fail);
                    }
                }
            }
        });
        initView(view);
    }


    private void initView(View view) {
        mTvPhone = view.findViewById(R.id.tv_phone);
        mBtnLogin = view.findViewById(R.id.btn_login);
        mBtnLogin.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                login();
            }
        });
        // onConfigurationChanged and onDestroyView both call this wrapper, so it has to exist
        // before either runs.
        mLoginBtnWrap = new ButtonStateHelper(mBtnLogin, 0);
        mTvPrivacyDesc = view.findViewById(R.id.tv_privacy_desc);

        // A null bean is skipped, leaving the number and privacy text as the layout set them.
        mTrafficLoginViewModel.getPreTokenBean(requireContext()).observe(getViewLifecycleOwner(), (AcTrafficBean trafficBean) -> {
            if (trafficBean != null) {
                setUserInfo(trafficBean.number);
                setOperatorName(trafficBean.operatorName);
            }
        });
    }

    private void login() {
        // Drops clicks while a chain is running, on top of the double-click filtering of the
        // listener.
        if (mIsLogging) {
            return;
        }
        // Each click builds a fresh start parameter from the global source info and the configured
        // main type and valid type.
        LoginRegisterStartParam startParam = new LoginRegisterStartParam(true, mLoginRegisterGlobalViewModel.getSourceInfo(),
                mConfigViewModel.getShowMainLoginRegisterTypeId(), mConfigViewModel.getShowLoginRegisterValidType());

        mLoginRegisterProcessChain.start(startParam);
    }

    private void setOperatorName(String operatorName) {
        // The operator name is inserted as the format argument of the privacy string resource.
        String privacyDesc = getString(R.string.ac_string_account_traffic_privacy1, operatorName);
        mTvPrivacyDesc.setText(privacyDesc);
    }


    private void setUserInfo(String phone) {
        mTvPhone.setText(phone);

    }


    private void updateLoginButtonStatus() {
        // The label shows the in-progress text once a login has started and goes back to the
        // default text otherwise.
        if (mIsLogging) {
            mBtnLogin.setText(R.string.ac_string_ui_onekey_login_dialog_ing);
        } else {
            mBtnLogin.setText(R.string.ac_string_ui_onekey_login_location_telphone);
        }
    }


}
