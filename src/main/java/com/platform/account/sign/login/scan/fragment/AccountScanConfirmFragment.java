/*
 * Shows the confirmation screen that follows a QR scan, reading the code's qid from the EXTRA_QID
 * argument into ScanViewModel. While the fragment is started it polls that code's status, and each
 * CheckQrCodeUIStatus switches the page between loading, success and error groups. On CONFIRMED it
 * starts the login chain built in onCreate with a start param wrapping the qid. Login state from
 * the activity-scoped LoginRegisterGlobalViewModel drives the status text. A failed login, a
 * cancel, a canceled authorization or the return button all swap back to AccountLoginMainFragment.
 */
package com.platform.account.sign.login.scan.fragment;

import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import androidx.lifecycle.ViewModelProviders;

import com.bumptech.glide.Glide;
import com.garberex.appcompat.button.COUIButton;
import com.garberex.appcompat.toolbar.COUIToolbar;
import com.jalrovik.darkmode.NightModeUtils;
import com.jalrovik.button.ButtonStateHelper;
import com.oplus.anim.EffectiveAnimationView;
import com.platform.account.acwebview.api.AccountWebViewManager;
import com.platform.account.base.basic.Resource;
import com.platform.account.base.log.AccountLogUtil;
import com.platform.account.base.utils.ui.CustomToast;
import com.platform.account.base.utils.ui.NoDoubleClickListener;
import com.platform.account.base.widget.AcToolbarContentLayout;
import com.platform.account.configcenter.UcConfigManager;
import com.platform.account.sign.R;
import com.platform.account.sign.ScanLoginTrace;
import com.jalrovik.loginregister.chain.LoginRegisterChainMgr;
import com.jalrovik.chain.LoginRegisterProcessChain;
import com.platform.account.sign.chain.component.bean.LoginRegisterStartParam;
import com.platform.account.sign.common.activity.AccountSignInBaseActivity;
import com.platform.account.sign.common.bean.AccountLoginRegisterResult;
import com.platform.account.sign.common.bean.LoginRegisterSourceInfo;
import com.platform.account.sign.common.fragment.AccountBaseTraceFragment;
import com.platform.account.sign.common.fragment.AccountLoginMainFragment;
import com.platform.account.sign.common.viewmodel.LoginRegisterCommViewModel;
import com.jalrovik.account.viewmodel.LoginRegisterGlobalViewModel;
import com.platform.account.sign.config.bean.LoginRegisterTitleInfo;
import com.platform.account.sign.config.viewmodel.LoginRegisterConfigViewModel;
import com.platform.account.sign.login.scan.bean.CheckQrCodeResult;
import com.platform.account.sign.login.scan.bean.CheckQrCodeUIStatus;
import com.platform.account.sign.login.scan.bean.LoginValidateScanContent;
import com.platform.account.sign.login.scan.viewmodel.ScanViewModel;
import com.platform.account.support.trace.AcTraceManager;

public class AccountScanConfirmFragment extends AccountBaseTraceFragment {

    private static final String TAG = "AccountScanConfirmFragment";
    /**
     * Argument key for the QR code id; onCreate copies its value into ScanViewModel, and login()
     * reads it back as both account id and validation content.
     */
    public static final String EXTRA_QID = "extra_qid";
    private ImageView mIvBrandLogo;
    private TextView mTvBrandLogoDefault;
    private TextView mTvAccountDesc;

    /**
     * Mirrors isStart() of the latest global login state; it picks the status text and animation
     * in setPageSuccessState and makes cancelLogin skip the QR cancel call once login has begun.
     */
    private boolean mIsLogging;
    private EffectiveAnimationView mPageLoadingAnimView;
    private Group mGroupLoadingState;
    private TextView mTvLoading;

    private ImageView mIvAvatar;
    private TextView mTvPhone;
    private EffectiveAnimationView mStatusAnimView;
    private TextView mTvStatusDesc;
    private COUIButton mBtnCancelLogin;
    private ButtonStateHelper mCancelLoginBtnWrap;

    private EffectiveAnimationView mPageErrorAnimView;
    private Group mGroupErrorState;
    private TextView mTvTimeout;
    private TextView mTvReturnTips;
    private COUIButton mBtnReturn;
    private ButtonStateHelper mReturnBtnWrap;

    private Group mGroupSuccessState;
    private LoginRegisterConfigViewModel mConfigViewModel;
    private COUIToolbar mToolbar;
    /**
     * Built once in onCreate and started only from login().
     */
    private LoginRegisterProcessChain mScanLoginProcessChain;
    private ScanViewModel scanViewModel;
    private LoginRegisterGlobalViewModel mLoginRegisterGlobalViewModel;
    private LoginRegisterCommViewModel loginRegisterCommViewModel;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sent on each onCreate, so a recreated fragment uploads this page trace again.
        AcTraceManager.getInstance().upload(getSourceInfo(), ScanLoginTrace.scanConfirmPage());
        mConfigViewModel = LoginRegisterConfigViewModel.createByLogin(requireActivity());
        // The global model is scoped to the activity and so is shared across the activity, while
        // the scan and common models below are scoped to this fragment and live only as long as it
        // does.
        mLoginRegisterGlobalViewModel = ViewModelProviders.of(requireActivity()).get(LoginRegisterGlobalViewModel.class);
        scanViewModel = ViewModelProviders.of(this).get(ScanViewModel.class);
        loginRegisterCommViewModel = ViewModelProviders.of(this).get(LoginRegisterCommViewModel.class);

        // 创建扫码登录处理链
        String mainLoginRegisterTypeId = mConfigViewModel.getShowMainLoginRegisterTypeId();
        String showLoginRegisterValidType = mConfigViewModel.getShowLoginRegisterValidType();
        // Created with the same type id and valid type that login() later puts into the start
        // param.
        mScanLoginProcessChain = LoginRegisterChainMgr.Holder.INSTANCE.createLoginChain(this, loginRegisterCommViewModel, mainLoginRegisterTypeId, showLoginRegisterValidType, null);

        Bundle arguments = getArguments();
        // With no arguments no qid is set here.
        if (arguments != null) {
            String qid = arguments.getString(EXTRA_QID);
            scanViewModel.setCurrentQid(qid);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.ac_layout_fragment_signin_scan_confirm, container, false);
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Forwards the new configuration to both button helpers that findView creates.
        mCancelLoginBtnWrap.onConfigurationChanged(newConfig);
        mReturnBtnWrap.onConfigurationChanged(newConfig);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the helpers made in findView; a fresh pair is created on the next
        // onViewCreated.
        mCancelLoginBtnWrap.release();
        mReturnBtnWrap.release();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initView must come before bindLiveData because the observers write to the views that
        // findView assigns.
        initView(view);
        bindLiveData();
    }


    @Override
    protected boolean needTraceOnBackPressed() {
        return true;
    }

    private void findView(View view) {
        mToolbar = ((AcToolbarContentLayout) view.findViewById(R.id.toolbar_content_layout)).getToolBar();
        mTvBrandLogoDefault = view.findViewById(R.id.tv_brand_logo_default);
        mIvBrandLogo = view.findViewById(R.id.iv_brand_logo);
        mTvAccountDesc = view.findViewById(R.id.tv_account_desc);

        mGroupLoadingState = view.findViewById(R.id.group_page_loading_state);
        mPageLoadingAnimView = view.findViewById(R.id.page_loading_anim);
        mTvLoading = view.findViewById(R.id.tv_loading);

        mGroupSuccessState = view.findViewById(R.id.group_page_success_state);
        mIvAvatar = view.findViewById(R.id.iv_avatar);
        mTvPhone = view.findViewById(R.id.tv_phone);
        mStatusAnimView = view.findViewById(R.id.status_anim);
        mTvStatusDesc = view.findViewById(R.id.tv_status_desc);

        mBtnCancelLogin = view.findViewById(R.id.btn_cancel_login);
        mCancelLoginBtnWrap = new ButtonStateHelper(mBtnCancelLogin, 0);

        mGroupErrorState = view.findViewById(R.id.group_page_error_state);
        mPageErrorAnimView = view.findViewById(R.id.page_error_anim);
        mTvTimeout = view.findViewById(R.id.tv_timeout);
        mTvReturnTips = view.findViewById(R.id.tv_return_tips);
        mBtnReturn = view.findViewById(R.id.btn_return);
        mReturnBtnWrap = new ButtonStateHelper(mBtnReturn, 0);
    }

    private void initView(View view) {
        findView(view);
        initToolbar();

        mBtnCancelLogin.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                AcTraceManager.getInstance().upload(getSourceInfo(), ScanLoginTrace.confirmCancel());
                cancelLogin();
            }
        });

        mBtnReturn.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                AcTraceManager.getInstance().upload(getSourceInfo(), ScanLoginTrace.confirmReturn());
                returnToScanLoginPage();
            }
        });
        // The loading group is shown only when no status is held yet; a held status is replayed
        // through the observer bound next, so loading is not drawn over it.
        CheckQrCodeUIStatus value = scanViewModel.getCirculateCheckResultLiveData().getValue();
        if (value == null) {
            setPageLoadingState(true);
        }
    }

    private void initToolbar() {
        mToolbar.setNavigationIcon(R.drawable.coui_menu_ic_cancel);
        // The cancel icon goes through the activity's back handling rather than leaving this
        // fragment directly.
        mToolbar.setNavigationOnClickListener(v -> requireActivity().onBackPressed());
        mToolbar.inflateMenu(R.menu.ac_menu_login_page_helper);
        NoDoubleClickListener noDoubleClickListener = new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                jumpSecurityPage();
            }
        };
        // Taps on the help item are routed through the NoDoubleClickListener's onClick with the
        // toolbar as the view, so they get the same onNoDoubleClick handling as the buttons.
        mToolbar.setOnMenuItemClickListener(item -> {
            if (item.getItemId() == R.id.login_help) {
                noDoubleClickListener.onClick(mToolbar);
                return true;
            }
            // Returning false leaves every other menu item unhandled here.
            return false;
        });
    }

    private void bindLiveData() {
        mConfigViewModel.getLoginRegisterTitleLiveData().observe(getViewLifecycleOwner(), this::setTitleInfo);
        mLoginRegisterGlobalViewModel.getLoginRegisterStateLiveData().observe(getViewLifecycleOwner(), loginRegisterState -> {
            // 登录中
            mIsLogging = loginRegisterState.isStart();
            // If the success group is already shown it is redrawn so the text and animation follow
            // the new mIsLogging; for example isStart() true switches it to the looping checking
            // animation.
            if (mGroupSuccessState.getVisibility() == View.VISIBLE) {
                setPageSuccessState(true);
            }
            // 登录失败，返回二维码扫码页面
            if (loginRegisterState.isFinish()) {
                AccountLoginRegisterResult loginRegisterResult = loginRegisterState.getLoginRegisterResult();
                // A finished state with a null result does nothing; only a non-null failed result
                // sends the user back to the scan page.
                if (loginRegisterResult != null && !loginRegisterResult.isSuccess()) {
                    AccountLogUtil.i(TAG, "loginRegisterResult fail");
                    returnToScanLoginPage();
                }
            }
        });
        scanViewModel.getCirculateCheckResultLiveData().observe(getViewLifecycleOwner(), checkQrCodeUIStatus -> {
            AccountLogUtil.i(TAG, "getCirculateCheckResultLiveData");
            onCirculateCheckResultChange(checkQrCodeUIStatus);
        });
        // Loaded after the title observer is registered, so the observer receives the result.
        mConfigViewModel.loadLocalTitleInfoConfig();
    }

    private void cancelLogin() {
        // Once login has started the QR cancel request is skipped, but the page returns to the
        // scan entry in both cases.
        if (!mIsLogging) {
            scanViewModel.cancelQrCodeLogin(mLoginRegisterGlobalViewModel.getSourceInfo());
        }
        returnToScanLoginPage();

    }

    private void onCirculateCheckResultChange(CheckQrCodeUIStatus checkStatus) {
        // The data may be null; the SCANNED and CONFIRMED branches then change the page state but
        // leave the user info untouched.
        CheckQrCodeResult result = checkStatus.getData();
        // Any status not listed here leaves the page as it is.
        switch (checkStatus.getPageStatus()) {
            case SCANNED:
                setPageSuccessState(true);
                if (result != null) {
                    setUserInfo(result.getAccountName(), result.getAvatarUrl());
                }
                break;
            case TIMEOUT:
                setPageErrorState(true);
                break;
            case CONFIRMED:
                // A CONFIRMED that arrives straight from the loading state still fills in the user
                // info, while one that follows SCANNED finds the group visible and skips the
                // redraw.
                if (mGroupSuccessState.getVisibility() == View.GONE) {
                    setPageSuccessState(true);
                    if (result != null) {
                        setUserInfo(result.getAccountName(), result.getAvatarUrl());
                    }
                }
                // A non-null start param on the common view model is treated as a login already
                // under way, which keeps later CONFIRMED values from starting the chain again.
                if (loginRegisterCommViewModel.getStartParam() == null) {
                    AcTraceManager.getInstance().upload(getSourceInfo(), ScanLoginTrace.login());
                    login();
                }
                break;
            case CANCELED_AUTHORIZE:
                CustomToast.showToast(requireContext(), R.string.ac_string_login_canceled);
                AcTraceManager.getInstance().upload(getSourceInfo(), ScanLoginTrace.cancelQr());
                returnToScanLoginPage();
                break;
        }
    }

    private void login() {
        // The same qid becomes the account id and the LoginValidateScanContent of the start param.
        String qid = scanViewModel.getCurrentQid();
        AccountLogUtil.i(TAG, "login qid = " + qid);
        LoginRegisterSourceInfo sourceInfo = mLoginRegisterGlobalViewModel.getSourceInfo();
        String mainLoginRegisterTypeId = mConfigViewModel.getShowMainLoginRegisterTypeId();
        String showLoginRegisterValidType = mConfigViewModel.getShowLoginRegisterValidType();
        LoginRegisterStartParam startParam = new LoginRegisterStartParam(true, sourceInfo, mainLoginRegisterTypeId, showLoginRegisterValidType);
        startParam.setAccountId(qid);
        startParam.setValidContent(new LoginValidateScanContent(qid));
        mScanLoginProcessChain.start(startParam);
    }

    private void returnToScanLoginPage() {
        AccountLogUtil.i(TAG, "returnToScanLoginPage");
        // The cast requires the host activity to be an AccountSignInBaseActivity; any other host
        // throws ClassCastException.
        AccountSignInBaseActivity baseActivity = (AccountSignInBaseActivity) requireActivity();
        baseActivity.replaceFragment(AccountLoginMainFragment.class, false, null);
    }

    protected void setTitleInfo(LoginRegisterTitleInfo titleInfo) {
        if (titleInfo == null) {
            return;
        }
        mTvAccountDesc.setText(titleInfo.getDescTextRes());

        String brandUrl;
        // Night mode uses the blank brand URL, and day mode uses the normal one.
        if (NightModeUtils.isNightMode(requireContext())) {
            brandUrl = titleInfo.getBlankBrandUrl();
        } else {
            brandUrl = titleInfo.getBrandUrl();
        }
        // An empty URL for the current mode falls back to the brand text resource and hides the
        // image view.
        if (TextUtils.isEmpty(brandUrl)) {
            mTvBrandLogoDefault.setText(titleInfo.getBrandTextRes());
            mTvBrandLogoDefault.setVisibility(View.VISIBLE);
            mIvBrandLogo.setVisibility(View.GONE);
        } else {
            mTvBrandLogoDefault.setVisibility(View.GONE);
            mIvBrandLogo.setVisibility(View.VISIBLE);
            Glide.with(this).load(brandUrl).into(mIvBrandLogo);
        }
    }

    private void setPageLoadingState(boolean isShow) {
        if (isShow) {
            // Each show method first hides the other two groups, so at most one of the three is
            // visible. The hide branches call nothing else, which keeps these mutual calls from
            // recursing.
            setPageErrorState(false);
            setPageSuccessState(false);
            mGroupLoadingState.setVisibility(View.VISIBLE);

            if (mPageLoadingAnimView.getAnimation() == null) {
                if (NightModeUtils.isNightMode(requireContext())) {
                    mPageLoadingAnimView.setAnimation(R.raw.ac_raw_common_loading_night);
                } else {
                    mPageLoadingAnimView.setAnimation(R.raw.ac_raw_common_loading);
                }
            }
            mPageLoadingAnimView.playAnimation();
        } else {
            mGroupLoadingState.setVisibility(View.GONE);
            mPageLoadingAnimView.cancelAnimation();
        }
    }

    private void setPageSuccessState(boolean isShow) {
        if (isShow) {
            setPageLoadingState(false);
            setPageErrorState(false);
            mGroupSuccessState.setVisibility(View.VISIBLE);

            // The old animation is stopped before a new one is set, so a loop from an earlier
            // state does not keep running.
            mStatusAnimView.cancelAnimation();
            if (mIsLogging) {
                // 显示效验中
                mTvStatusDesc.setText(R.string.ac_string_ui_onekey_login_dialog_ing);
                // 动画设置，无限循环
                mStatusAnimView.setRepeatCount(-1);
                if (NightModeUtils.isNightMode(requireContext())) {
                    mStatusAnimView.setAnimation(R.raw.ac_raw_common_loading_night);
                } else {
                    mStatusAnimView.setAnimation(R.raw.ac_raw_common_loading);
                }
            } else {
                // 扫码成功，请点击确认登录
                mTvStatusDesc.setText(R.string.ac_string_account_qrcode_scan_success_tips);
                // 动画设置
                mStatusAnimView.setRepeatCount(0);
                mStatusAnimView.setAnimation(R.raw.ac_raw_signin_complete_page_success_anim);
            }
            mStatusAnimView.playAnimation();
        } else {
            mGroupSuccessState.setVisibility(View.GONE);

            mStatusAnimView.cancelAnimation();
        }
    }

    private void setPageErrorState(boolean isShow) {
        if (isShow) {
            setPageLoadingState(false);
            setPageSuccessState(false);
            mGroupErrorState.setVisibility(View.VISIBLE);

            if (mPageErrorAnimView.getAnimation() == null) {
                mPageErrorAnimView.setAnimation(R.raw.ac_raw_signin_complete_page_fail_anim);
            }
            mPageErrorAnimView.playAnimation();
        } else {
            mGroupErrorState.setVisibility(View.GONE);

            mPageErrorAnimView.cancelAnimation();
        }
    }

    private void setUserInfo(String accountName, String avatar) {
        // The account name is passed into the ac_string_user_name format string.
        mTvPhone.setText(getResources().getString(R.string.ac_string_user_name, accountName));
        if (TextUtils.isEmpty(avatar)) {
            mIvAvatar.setImageResource(R.drawable.uc_default_avatar_circle);
        } else {
            // The default avatar serves both as placeholder while loading and as the image if the
            // load fails.
            Glide.with(this).load(avatar).placeholder(R.drawable.uc_default_avatar_circle).error(R.drawable.uc_default_avatar_circle).into(mIvAvatar);
        }
    }


    public void jumpSecurityPage() {
        try {
            // The URL is observed with the fragment, not its view lifecycle, as owner. A result
            // whose status is not successful is dropped without feedback.
            UcConfigManager.getInstance().getUrl("securityCenterNoLoginUrl", getSourceInfo())
                    .observe(this, result -> {
                        if (Resource.isSuccessed(result.status)) {
                            String securityUrl = result.data;
                            AccountWebViewManager.openWebView(requireContext(), securityUrl, null);
                        }
                    });
            // The trace is uploaded only if getUrl and observe did not throw; an exception skips
            // it and is logged instead.
            AcTraceManager.getInstance().upload(getSourceInfo(), ScanLoginTrace.jumpSecurity());
        } catch (Exception e) {
            AccountLogUtil.e(TAG, "jumpSecurityPage Exception:" + e);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Only the looping checking animation is resumed; the one-shot success animation is not
        // replayed after a stop.
        if (mStatusAnimView.getVisibility() == View.VISIBLE
                && mStatusAnimView.getRepeatCount() == -1) {
            mStatusAnimView.resumeAnimation();
        }

        if (mPageLoadingAnimView.getVisibility() == View.VISIBLE) {
            mPageLoadingAnimView.resumeAnimation();
        }
        // Polling restarts on every onStart and is cancelled in onStop, so the QR status is not
        // checked while the fragment is stopped.
        scanViewModel.startCheckTimerSchedule(getSourceInfo(), mLoginRegisterGlobalViewModel.getSourceInfo());
    }

    @Override
    public void onStop() {
        super.onStop();
        if (mStatusAnimView.getVisibility() == View.VISIBLE
                && mStatusAnimView.getRepeatCount() == -1) {
            mStatusAnimView.pauseAnimation();
        }

        if (mPageLoadingAnimView.getVisibility() == View.VISIBLE) {
            mPageLoadingAnimView.pauseAnimation();
        }

        // Paired with startCheckTimerSchedule in onStart; without this call polling would keep
        // running after the fragment is stopped.
        scanViewModel.cancelCheckTimer();
    }

}
