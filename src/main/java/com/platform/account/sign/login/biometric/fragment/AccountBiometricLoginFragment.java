/*
 * Runs the biometric login screen. It asks the view model for the accounts bound to biometrics,
 * shows the selected account's name and avatar, and starts a login chain with that account's local
 * bind data when the button is tapped. onCreate builds the view models and the chain and starts
 * the query; onViewCreated then sets up views, LiveData observers and fragment-result listeners,
 * in that order. The screen moves among loading, complete and failed states, driven by the
 * selected-binding LiveData. The global login-state LiveData sets the button label and, after a
 * finished attempt, may remove this main login entry.
 */
package com.platform.account.sign.login.biometric.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProviders;

import com.garberex.appcompat.button.COUIButton;
import com.jalrovik.text.TextViewStyleUtil;
import com.jalrovik.darkmode.NightModeUtils;
import com.jalrovik.button.ButtonStateHelper;
import com.oplus.anim.EffectiveAnimationView;
import com.platform.account.base.log.AccountLogUtil;
import com.platform.account.base.utils.data.JsonUtil;
import com.platform.account.base.utils.ui.NoDoubleClickListener;
import com.platform.account.sign.BiometricLoginTrace;
import com.platform.account.sign.R;
import com.jalrovik.loginregister.chain.LoginRegisterChainMgr;
import com.jalrovik.chain.LoginRegisterProcessChain;
import com.platform.account.sign.chain.component.bean.LoginRegisterStartParam;
import com.platform.account.sign.common.activity.AccountSignInBaseActivity;
import com.platform.account.sign.common.bean.AccountLoginRegisterState;
import com.platform.account.sign.common.bean.LoginRegisterSourceInfo;
import com.platform.account.sign.common.constant.LoginRegisterChainError;
import com.platform.account.sign.common.fragment.AccountBaseTraceFragment;
import com.platform.account.sign.common.log.AcLGLogger;
import com.platform.account.sign.common.trace.AcLoginRegisterCommonTrace;
import com.jalrovik.account.viewmodel.LoginRegisterGlobalViewModel;
import com.platform.account.sign.config.bean.LoginRegisterTypeId;
import com.platform.account.sign.config.viewmodel.LoginRegisterConfigViewModel;
import com.platform.account.sign.login.biometric.bean.AcBiometricLoginStartParam;
import com.platform.account.sign.login.biometric.bean.AcRemoteBiometricBindInfo;
import com.platform.account.sign.login.biometric.viewmodel.BiometricLoginViewModel;
import com.platform.account.sign.util.AcLoginRegisterTvUtil;
import com.platform.account.support.trace.AcTraceManager;

import java.util.List;

/**
 * 生物识别登录Fragment
 *
 */
public class AccountBiometricLoginFragment extends AccountBaseTraceFragment {
    public static final String TAG = "AccountBiometricLoginFragment";
    /**
     * Scoped to this fragment, so its query and selection last as long as this fragment instance.
     * The config and global view models are scoped to the activity and shared.
     */
    private BiometricLoginViewModel mBiometricLoginViewModel;
    private LoginRegisterConfigViewModel mConfigViewModel;
    private LoginRegisterGlobalViewModel mLoginRegisterGlobalViewModel;

    // 控件
    private ImageView mIvAvatar;
    private EffectiveAnimationView mStatusAnim;
    private TextView mTvLoadState;
    private TextView mTvUserName;
    private TextView mTvSwitchAccount;
    private ButtonStateHelper mLoginBtnWrap;
    private COUIButton mBtnLogin;

    /**
     * Created once in onCreate for this fragment and the biometric view model. Each call to
     * login() starts it with a new parameter object.
     */
    private LoginRegisterProcessChain mLoginRegisterProcessChain;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mConfigViewModel = LoginRegisterConfigViewModel.createByLogin(requireActivity());
        mLoginRegisterGlobalViewModel = ViewModelProviders.of(requireActivity())
                .get(LoginRegisterGlobalViewModel.class);
        mBiometricLoginViewModel = ViewModelProviders.of(this)
                .get(BiometricLoginViewModel.class);
        // Same activity-scoped global view model as mLoginRegisterGlobalViewModel; it is read here
        // only for the source info that tags the binding query.
        LoginRegisterSourceInfo sourceInfo =
                ViewModelProviders.of(requireActivity())
                        .get(LoginRegisterGlobalViewModel.class)
                        .getSourceInfo();
        // The query starts before any view exists. Its result reaches the observer in
        // bindLiveData, and initView shows the loading state only while no selection is present.
        mBiometricLoginViewModel.queryBiometricBindInfoList(sourceInfo);
        // Built before the view exists, so the chain is ready whenever the login button can be
        // tapped.
        mLoginRegisterProcessChain = LoginRegisterChainMgr.Holder.INSTANCE
                .createLoginChain(this, mBiometricLoginViewModel,
                        LoginRegisterTypeId.BIOMETRIC.getType(), "", null);
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.ac_layout_fragment_signin_biometric_login, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The order matters: views must be found before the observers use them, because a LiveData
        // that already holds a value delivers it as soon as observation starts.
        initView(view);
        bindLiveData();
        // The listeners are tied to the view lifecycle, so they detach when the view is destroyed
        // and are registered again with the next view.
        registerFragmentResult();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only a visible, loading-state animation is resumed. The complete and failed states
        // cancel and hide it, so they are not restarted here.
        if (mStatusAnim.getVisibility() == View.VISIBLE) {
            mStatusAnim.resumeAnimation();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pauses only while the loading animation is visible, which matches the check in onResume.
        if (mStatusAnim.getVisibility() == View.VISIBLE) {
            mStatusAnim.pauseAnimation();
        }
    }

    /*----------------------------------------------------------------------------------------- INIT -----------------------------------------------------------------------------------------*/

    private void initView(View rootView) {
        mIvAvatar = rootView.findViewById(R.id.iv_avatar);
        mStatusAnim = rootView.findViewById(R.id.status_anim);
        mTvLoadState = rootView.findViewById(R.id.tv_load_state);
        mTvUserName = rootView.findViewById(R.id.tv_user_name);
        mTvSwitchAccount = rootView.findViewById(R.id.tv_switch_account);
        mBtnLogin = rootView.findViewById(R.id.btn_login);
        mLoginBtnWrap = new ButtonStateHelper(mBtnLogin, 0);

        // 无限循环
        mStatusAnim.setRepeatCount(-1);
        // Picks the dark or light loading animation to match the current night mode.
        if (NightModeUtils.isNightMode(requireContext())) {
            mStatusAnim.setAnimation(R.raw.ac_raw_common_loading_night);
        } else {
            mStatusAnim.setAnimation(R.raw.ac_raw_common_loading);
        }
        TextView tvSwitchLoginRegister = rootView.findViewById(R.id.tv_switch_login_register);
        // Sets up the link that switches between login and register, using the shared config view
        // model and the source info.
        AcLoginRegisterTvUtil.initTvRegisterView(tvSwitchLoginRegister,
                mConfigViewModel, this, getSourceInfo());

        TextViewStyleUtil.applyStyle(mTvSwitchAccount);
        // 点击切换用户
        mTvSwitchAccount.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // The trace records the main login type id, its valid types and the second login
                // types before the selection page opens.
                AcTraceManager.getInstance().upload(getSourceInfo(),
                        BiometricLoginTrace.changeAccountBtn(mConfigViewModel.getShowMainLoginRegisterTypeId(),
                                AcLoginRegisterCommonTrace.getValidTypes(
                                        mConfigViewModel.getShowMainLoginRegisterType()),
                                AcLoginRegisterCommonTrace.getSecondLoginRegisterTypes(
                                        mConfigViewModel.getSecondLoginRegisterTypes())
                        ));
                jumpSelectAccountPage();
            }
        });
        // 点击生物识别
        mBtnLogin.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                onLoginButtonClick();
            }
        });
        // The loading UI appears only when no binding is selected yet. When the view is recreated
        // with a selection already held, the observer restores the complete or failed state
        // instead.
        if (mBiometricLoginViewModel.getSelectBiometricLiveData().getValue() == null) {
            setLoadingState();
        }
    }

    /*----------------------------------------------------------------------------------------- OTHERS -----------------------------------------------------------------------------------------*/

    /**
     * logic: 跳转切换账号
     */
    private void jumpSelectAccountPage() {
        // The whole binding list is sent as JSON under extra_biometric_bind_info_list_json. A
        // chosen account comes back as a result under request_key_selected_bind_data, which
        // registerFragmentResult handles.
        List<AcRemoteBiometricBindInfo> bindDataList =
                mBiometricLoginViewModel.getBiometricBindInfoList();
        Bundle bundle = new Bundle();
        bundle.putString("extra_biometric_bind_info_list_json",
                JsonUtil.toJson(bindDataList));
        ((AccountSignInBaseActivity) requireActivity()).replaceFragment(
                AccountBiometricSelectAccountFragment.class, true, bundle);
    }

    /**
     * logic: 登录
     */
    private void login() {
        LoginRegisterSourceInfo sourceInfo = mLoginRegisterGlobalViewModel.getSourceInfo();
        String loginTypeId = LoginRegisterTypeId.BIOMETRIC.getType();
        AcRemoteBiometricBindInfo biometricBindInfo =
                mBiometricLoginViewModel.getSelectBiometricLiveData().getValue();
        // With no selected binding, the chain is not started and the failed UI is shown instead.
        if (biometricBindInfo == null) {
            AccountLogUtil.i(TAG, "biometric login but biometricBindInfo = null");
            setFailedState();
            return;
        }
        // The chain gets the binding's local bind data, and the next line sets the account id to
        // the binding's ssoid.
        LoginRegisterStartParam risBioLoginStartParam = new AcBiometricLoginStartParam(true,
                sourceInfo, loginTypeId, biometricBindInfo.getLocalBindData());
        risBioLoginStartParam.setAccountId(biometricBindInfo.getSsoid());
        mLoginRegisterProcessChain.start(risBioLoginStartParam);
    }

    /**
     * logic: 唤起生物识别
     */
    private void onLoginButtonClick() {
        login();
    }

    /**
     * logic: 设置Fragment结果（选择生物识别账号 || 清楚所有生物识别）
     */
    private void registerFragmentResult() {
        // This is the activity's fragment manager, so results set by another fragment of the same
        // activity arrive here. The view's lifecycle owner limits delivery to while this view
        // exists.
        FragmentManager fm = requireActivity().getSupportFragmentManager();
        fm.setFragmentResultListener("request_key_selected_bind_data",
                getViewLifecycleOwner(),
                (requestKey, result) -> {
                    String ssoid =
                            result.getString("result_selected_biometric_ssoid");
                    // An empty ssoid leaves the current selection unchanged and only logs an
                    // error.
                    if (!TextUtils.isEmpty(ssoid)) {
                        mBiometricLoginViewModel.setSelectBiometric(ssoid);
                    } else {
                        AcLGLogger.e(TAG, mLoginRegisterGlobalViewModel.getSourceInfo(),
                                "selected bind data fail: ssoid is empty");
                    }
                });
        fm.setFragmentResultListener("request_key_remove_all_bind_data",
                getViewLifecycleOwner(),
                (requestKey, result) -> {
                    // When all bindings are removed, the bind data is removed first and then
                    // removeMainLogin is called on the config view model, both with the current
                    // source info.
                    mBiometricLoginViewModel.removeAllBindData(getSourceInfo());
                    mConfigViewModel.removeMainLogin(
                            mLoginRegisterGlobalViewModel.getSourceInfo());
                });
    }

    /**
     * logic: 设置完成状态的UI
     */
    private void setCompleteState() {
        mTvLoadState.setVisibility(View.GONE);
        // The animation is cancelled, not paused, and hidden, so onResume's visibility check will
        // not restart it.
        mStatusAnim.cancelAnimation();
        mStatusAnim.setVisibility(View.GONE);
        mTvUserName.setVisibility(View.VISIBLE);
        List<AcRemoteBiometricBindInfo> bindList =
                mBiometricLoginViewModel.getBiometricBindInfoList();
        // The switch link appears only with two or more bindings; for example, with one account it
        // stays hidden. It is not hidden here, but the loading and failed states hide it.
        if (bindList != null && bindList.size() > 1) {
            mTvSwitchAccount.setVisibility(View.VISIBLE);
        }
    }

    /**
     * logic: 设置失败状态的UI
     */
    private void setFailedState() {
        // The failed state hides the name and the switch link and shows the load-failed text in
        // place of the loading text.
        mTvLoadState.setText(R.string.ac_string_user_name_load_failed);
        mTvLoadState.setVisibility(View.VISIBLE);
        mStatusAnim.cancelAnimation();
        mStatusAnim.setVisibility(View.GONE);
        mTvUserName.setVisibility(View.GONE);
        mTvSwitchAccount.setVisibility(View.GONE);
    }

    /**
     * logic: 设置加载状态
     */
    private void setLoadingState() {
        mTvLoadState.setText(R.string.ac_string_user_name_is_loading);
        mTvLoadState.setVisibility(View.VISIBLE);
        mStatusAnim.setVisibility(View.VISIBLE);
        mStatusAnim.playAnimation();
        mTvUserName.setVisibility(View.GONE);
        mTvSwitchAccount.setVisibility(View.GONE);
    }

    /**
     * logic: 设置用户信息
     * @param userName 用户名
     * @param avatar 头像地址
     */
    private void setUserInfo(String userName, String avatar) {
        mTvUserName.setText(userName);
        // An empty avatar URL shows the default circle. Otherwise Glide loads the URL bound to
        // this fragment, with the same default as placeholder and error image.
        if (TextUtils.isEmpty(avatar)) {
            mIvAvatar.setImageResource(R.drawable.uc_default_avatar_circle);
        } else {
            com.bumptech.glide.Glide.with(this).load(avatar)
                    .placeholder(R.drawable.uc_default_avatar_circle)
                    .error(R.drawable.uc_default_avatar_circle)
                    .into(mIvAvatar);
        }
    }

    /**
     * logic: 绑定 LiveData
     */
    private void bindLiveData() {
        // 绑定 登录请求 的 LiveData
        mLoginRegisterGlobalViewModel.getLoginRegisterStateLiveData().observe(getViewLifecycleOwner(),
                (AccountLoginRegisterState loginRegisterState) -> {
                    // The label shows that a login is in progress only for a started state. Any
                    // other state puts back the normal biometric login label.
                    if (loginRegisterState.isStart()) {
                        mBtnLogin.setText(R.string.ac_string_ui_onekey_login_dialog_ing);
                    } else {
                        mBtnLogin.setText(R.string.ac_string_ui_finger_login);
                    }
                    // On finish, needRemoveEntry checks the chain error to decide whether
                    // removeMainLogin is called with the current source info.
                    if (loginRegisterState.isFinish()) {
                        LoginRegisterChainError error =
                                loginRegisterState.getLoginRegisterResult().getLoginRegisterChainError();
                        if (mBiometricLoginViewModel.needRemoveEntry(error)) {
                            mConfigViewModel.removeMainLogin(
                                    mLoginRegisterGlobalViewModel.getSourceInfo());
                        }
                    }
                });
        // 绑定 生物识别信息 的 LiveData
        mBiometricLoginViewModel.getSelectBiometricLiveData().observe(getViewLifecycleOwner(),
                risBiometricBindInfo -> {
                    // setUserInfo runs first, so the name and avatar are applied even when an
                    // empty user name then marks the load as failed.
                    String userName = risBiometricBindInfo.getUserName();
                    String avatar = risBiometricBindInfo.getAvatarUrl();
                    setUserInfo(userName, avatar);
                    // An empty user name counts as a failed record-list response for both the
                    // trace and the UI. Any other name counts as success and shows the complete
                    // state.
                    if (TextUtils.isEmpty(userName)) {
                        AcTraceManager.getInstance().upload(getSourceInfo(),
                                BiometricLoginTrace.bioRecordListResponse("fail"));
                        setFailedState();
                    } else {
                        AcTraceManager.getInstance().upload(getSourceInfo(),
                                BiometricLoginTrace.bioRecordListResponse("success"));
                        setCompleteState();
                    }
                });
    }
}
