/*
 * Runs the shared welcome screen for login and registration: subclasses supply the page view
 * model, and this base class links it to the activity-scoped global and sign-in view models.
 * onCreate starts background loads for the country calling code, the page config with user info,
 * and biometric data, and skips each one whose result is already cached. It also reports trace
 * events about the config load. onViewCreated builds the toolbar, loading overlay and second
 * content, then observes view-model data through the view lifecycle. MainContentObserver mounts
 * the main login fragment once config and user info are both present, and ends the overlay through
 * hideLoading; startTime ties initView, MainContentObserver and hideLoading together for timing.
 */
package com.jalrovik.loginregister3;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelProviders;

import com.garberex.appcompat.toolbar.COUIToolbar;
import androidx.activity.result.ActivityResultLauncher;
import com.jalrovik.misc.AppHelper;
import androidx.activity.OnBackPressedCallback;
import com.jalrovik.biometric.BiometricInfoTask;
import com.jalrovik.loginui.BootGuideUtils;
import com.jalrovik.callback3.DispatchObserver;
import com.jalrovik.camera.ResultDispatcher;
import com.jalrovik.common.AuthCallbackHelper;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MediatorLiveData;
import com.jalrovik.dispatch.ExecuteTask;
import com.jalrovik.dispatch.SwitchRunnable;
import com.jalrovik.dispatch.SwitchingCallbackAdapter;
import com.jalrovik.executor.ExecutorProvider;
import com.jalrovik.feedback.FeedbackHelper;
import com.jalrovik.a.AcUserInfoSync;
import com.jalrovik.log.Logger2;
import com.jalrovik.av.CallbackDispatcher;
import com.jalrovik.loginbase.LoadingPage;
import com.platform.account.sign.common.fragment.AccountSecondLoginFragment;
import com.jalrovik.av.TraceableFragment;
import com.jalrovik.loginconfig.LoginConfigRepo;
import com.platform.account.sign.common.constant.LoginRegisterErrorConstants;
import com.jalrovik.account.viewmodel.LoginRegisterGlobalViewModel;
import com.jalrovik.loginregister2.LoginRegisterViewModel;
import com.jalrovik.logout.LogoutCallbackAdapter;
import androidx.core.util.Pair;
import com.jalrovik.userinfo.ResultCallback;
import androidx.activity.result.contract.ActivityResultContracts;
import com.jalrovik.signin.SignInViewModel;
import com.jalrovik.account.signin.action.LoginClickRunnable;
import com.jalrovik.trace2.TraceManager;
import com.platform.account.sign.LoginRegisterCoreTrace;
import com.jalrovik.window.WindowInsetsHelper;
import com.jalrovik.verify.callback.ChainStepCallback;
import com.jalrovik.login.history.ViewClickListener;
import com.oplus.account.R;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.base.data.Country;
import com.platform.account.base.widget.AcToolbarContentLayout;
import com.platform.account.country.AcGetCountryCallingCodeDelegate;
import com.platform.account.feedback.api.bean.AcFeedbackResponse;
import com.platform.account.sign.common.bean.LoginRegisterSourceInfo;
import com.platform.account.sign.config.bean.LoginRegisterTitleInfo;
import com.platform.account.sign.config.bean.LoginRegisterTypeConfig;
import com.platform.account.sign.config.bean.LoginUserInfoResponse;

import java.util.Collections;
import java.util.HashMap;

/**
 * 欢迎页（登录注册主页面）
 */
public abstract class BaseLoginRegisterFragment extends TraceableFragment {
    /**
     * Set in initView; any Glide load into this view is cleared in onDestroyView.
     */
    public ImageView brandLogo;
    public TextView brandLogoText;
    public TextView accountDesc;
    public LoginRegisterSourceInfo sourceInfo;
    /**
     * Loading overlay: visible only for LoadingPage subclasses, hidden by hideLoading, and its
     * handler's pending work is dropped in onDestroy.
     */
    public View layerView;
    public COUIToolbar toolbar;
    /**
     * Shown while the global account state is started and hidden when it finishes, via
     * LoginRegisterObserver kind 0.
     */
    public View loadingMask;
    public LoginRegisterViewModel loginViewModel;
    /**
     * Activity-scoped, so every fragment in the same activity gets this same instance.
     */
    public LoginRegisterGlobalViewModel eventViewModel;
    public SignInViewModel recordViewModel;
    /**
     * Wall-clock millis when the loading overlay appeared; 0 means no overlay timing is pending,
     * which hideLoading and MainContentObserver both depend on.
     */
    public long startTime = 0;
    public boolean launched;
    public ActivityResultLauncher<Intent> launcher;
    /**
     * Its visibility follows the display flag of the last successful feedback config.
     */
    public MenuItem helpMenuItem;
    /**
     * Set by LoginRegisterObserver on a successful feedback config; null until one arrives.
     */
    public AcFeedbackResponse feedbackResponse;

    @Override
    public final boolean isStandalonePage() {
        return true;
    }

    /**
     * Called once from onCreate before super.onCreate; the result is dereferenced without null
     * checks in onCreate, onViewCreated and the observers, so it must not be null.
     */
    public abstract LoginRegisterViewModel createViewModel();

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        loginViewModel = createViewModel();
        super.onCreate(savedInstanceState);
        // A null factory means the default one is used; both lookups return activity-scoped
        // instances shared with the activity's other fragments.
        eventViewModel = ViewModelProviders.of(requireActivity(), null).get(LoginRegisterGlobalViewModel.class);
        // Read once here; the trace reports in initView and hideLoading use this reference.
        sourceInfo = eventViewModel.sourceInfo;
        recordViewModel = ViewModelProviders.of(requireActivity(), null).get(SignInViewModel.class);
        // Result launchers must be registered before the fragment reaches STARTED, which is why
        // this happens in onCreate rather than on demand.
        launcher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new CallbackDispatcher(21, this));
        // 国家码配置
        LoginRegisterViewModel countryViewModel = loginViewModel;
        AcSourceInfo countrySourceInfo = getSourceInfo();
        LiveData countryLiveData = countryViewModel.country;
        // The calling code is requested only when no country is cached or the cached one has an
        // empty mobilePrefix, so a recreated fragment that reuses a loaded view model skips the
        // request.
        if (countryLiveData.getValue() == null || TextUtils.isEmpty(((Country) countryLiveData.getValue()).mobilePrefix)) {
            new AcGetCountryCallingCodeDelegate().fetchCountryCallingCode(
                new SwitchingCallbackAdapter(13, countryViewModel), countrySourceInfo);
        }
        // 获取请求配置，设置主配置
        LoginRegisterViewModel configViewModel = loginViewModel;
        LoginRegisterSourceInfo loginSourceInfo = sourceInfo;
        MediatorLiveData<Pair<LoginRegisterTypeConfig, LoginUserInfoResponse>> typeAndUserInfo =
            configViewModel.typeAndUserInfo;
        LiveData mainTypeLiveData = configViewModel.mainTypeConfig;
        // Each source is removed before it is added again because MediatorLiveData.addSource
        // throws when a source is already registered with a different observer, which would happen
        // if onCreate runs again against the same view model.
        typeAndUserInfo.removeSource(mainTypeLiveData);
        MutableLiveData loginInfoLiveData = configViewModel.userInfo;
        typeAndUserInfo.removeSource(loginInfoLiveData);
        typeAndUserInfo.addSource(mainTypeLiveData, new DispatchObserver(6, configViewModel));
        typeAndUserInfo.addSource(loginInfoLiveData, new ResultDispatcher(8, configViewModel));
        String traceTag = TraceManager.TAG;
        TraceManager traceManager = TraceManager.Holder.INSTANCE;
        HashMap startEvent = AuthCallbackHelper.newHashMap("log_tag", "account_login_register", 3,
            "event_id", "load_config_start");
        startEvent.put("type", "background");
        traceManager.report(loginSourceInfo.getSourceInfo(), null, Collections.unmodifiableMap(startEvent));
        // Exactly one outcome is traced: fail with repo_null when there is no repo, success
        // without a request when the main type config is already loaded, or else a background
        // load.
        if (configViewModel.loginChecker == null) {
            AppHelper.logError("LoginRegisterConfigViewModel", loginSourceInfo,
                "loadConfig loginRegisterConfigRepo == null");
            traceManager.report(loginSourceInfo.getSourceInfo(), null,
                LoginRegisterCoreTrace.loadConfigResult("fail", "false", "repo_null", "", "", "0"));
        } else if (mainTypeLiveData.getValue() != null) {
            AppHelper.logLoginInfoWithSource("LoginRegisterConfigViewModel", loginSourceInfo,
                "mMainLoginRegisterTypeLiveData exist, no need request config");
            traceManager.report(loginSourceInfo.getSourceInfo(), null,
                LoginRegisterCoreTrace.loadConfigResult("success", "true", "", "", "", "0"));
        } else {
            // With a login ticket, user info is fetched in the background; without one, an empty
            // response is set at once, so the user-info source still gets a non-null value and no
            // request is made.
            if (!TextUtils.isEmpty(loginSourceInfo.getLoginTicket())) {
                ExecutorProvider.Holder.INSTANCE.backgroundExecutor.execute(
                    new ExecuteTask(17, configViewModel, loginSourceInfo));
            } else {
                loginInfoLiveData.setValue(new LoginUserInfoResponse());
            }
            // The config load is queued in both sub-cases, after the optional user-info task.
            ExecutorProvider.Holder.INSTANCE.backgroundExecutor.execute(
                new SwitchRunnable(9, configViewModel, loginSourceInfo));
        }

        // 处理返回键点击事件
        requireActivity().getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public final void handleOnBackPressed() {
                // The callback is bound to this fragment's lifecycle and is dropped when the
                // fragment is destroyed; BACK_PRESSED is stored on the shared view model before
                // the activity finishes.
                Logger2.info("BaseLoginRegisterMainFragment", "onBackPressed.");
                if (eventViewModel != null) {
                    eventViewModel.updateError(LoginRegisterErrorConstants.BACK_PRESSED);
                }
                requireActivity().finish();
            }
        });

        // load biometric info
        SignInViewModel signInViewModel = recordViewModel;
        AcSourceInfo biometricSourceInfo = getSourceInfo();
        // Remote biometric data is requested only when none is cached yet.
        if (signInViewModel.remoteBiometricData.getValue() != null) {
            Logger2.info("AcLoginRecordViewModel", "has remoteBiometricData");
        } else {
            ExecutorProvider.Holder.INSTANCE.backgroundExecutor.execute(
                new BiometricInfoTask(5, signInViewModel, biometricSourceInfo));
        }
    }

    /**
     * attachToRoot is false because the fragment manager attaches the returned view itself.
     */
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // content layout resId
        View view = inflater.inflate(R.layout.ac_layout_fragment_signin_login_register_main, container, false);

        return view;
    }

    /**
     * Overridable, and called from onViewCreated before any observer is registered, so those
     * observers can rely on toolbar, layerView, loadingMask and helpMenuItem being set.
     */
    public void initView(View view) {
        layerView = view.findViewById(R.id.view_layer);
        // Only LoadingPage subclasses show the overlay and start the timer; other subclasses reset
        // startTime to 0, so hideLoading sends no finish event for them.
        if (this instanceof LoadingPage) {
            layerView.setVisibility(View.VISIBLE);
            startTime = System.currentTimeMillis();
            Logger2.info("BaseLoginRegisterMainFragment", "start display =" + startTime);
            TraceManager traceManager = TraceManager.Holder.INSTANCE;
            AcSourceInfo acSourceInfo = sourceInfo.getSourceInfo();
            String simpleName = this.getClass().getSimpleName();
            HashMap viewEvent = AuthCallbackHelper.newHashMap("log_tag", "account_login_register", 4,
                "event_id", "loading_page");
            viewEvent.put("calling_fragment", simpleName);
            viewEvent.put("type", "view");
            traceManager.report(acSourceInfo, null, Collections.unmodifiableMap(viewEvent));
        } else {
            layerView.setVisibility(View.GONE);
            startTime = 0;
        }
        AcToolbarContentLayout contentLayout = view.findViewById(R.id.toolbar_content_layout);
        toolbar = contentLayout.getToolBar();
        brandLogoText = view.findViewById(R.id.tv_brand_logo_default);
        brandLogo = view.findViewById(R.id.iv_brand_logo);
        accountDesc = view.findViewById(R.id.tv_account_desc);
        loadingMask = view.findViewById(R.id.view_click_mask);
        toolbar.setNavigationIcon(R.drawable.coui_menu_ic_cancel);
        toolbar.setNavigationOnClickListener(new ViewClickListener(12, this));
        toolbar.inflateMenu(R.menu.ac_menu_login_page_helper);
        // Kept for the feedback observer registered in onViewCreated, which shows or hides this
        // item.
        helpMenuItem = toolbar.getMenu().findItem(R.id.login_help);
        LoginClickRunnable clickRunnable = new LoginClickRunnable(this, 4);
        toolbar.setOnMenuItemClickListener(new LogoutCallbackAdapter(11, this, clickRunnable));
        Logger2.info("BaseLoginRegisterMainFragment", "replaceSecondContent:AccountSecondLoginFragment");
        // Fills the second content area, which stays separate from the main content area that
        // MainContentObserver replaces.
        AcUserInfoSync.replaceFragment(getChildFragmentManager(), R.id.fl_second_content, AccountSecondLoginFragment.class,
            "AccountSecondLoginFragment", true);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // 初始化View
        initView(view);

        // 监听主配置标题
        loginViewModel.titleInfo.observe(getViewLifecycleOwner(), new ResultDispatcher(20, this));

        // 监听主页面, 可能更新主页入口/加载Fragment
        loginViewModel.typeAndUserInfo.observe(getViewLifecycleOwner(), new MainContentObserver(this));

        // 监听loading状态
        LoginRegisterGlobalViewModel globalViewModel =
            ViewModelProviders.of(requireActivity(), null).get(LoginRegisterGlobalViewModel.class);
        // globalViewModel is the same instance as eventViewModel, because both lookups use the
        // activity scope and the same class.
        LifecycleOwner viewLifecycleOwner = getViewLifecycleOwner();
        LoginRegisterObserver stateObserver = new LoginRegisterObserver(this, 0);
        globalViewModel.accountState.observe(viewLifecycleOwner, stateObserver);

        // 加载标题信息
        LoginRegisterViewModel titleViewModel = loginViewModel;
        Context context = getContext();
        LoginConfigRepo configRepo = titleViewModel.loginChecker;
        // Title info is filled synchronously with the current context and then handed to a
        // background task; with no repo, no title is loaded.
        if (configRepo != null) {
            LoginRegisterTitleInfo info = new LoginRegisterTitleInfo();
            configRepo.fillTitleInfo(context, info);
            ExecutorProvider.Holder.INSTANCE.backgroundExecutor.execute(new SwitchRunnable(8, titleViewModel, info));
        }

        // Every observer here uses the view lifecycle owner, so each one stops with the view and
        // is registered again when a new view is created.
        recordViewModel.loginStateLiveData.observe(getViewLifecycleOwner(), new ResultCallback(5, this));

        recordViewModel.biometricLiveData.observe(getViewLifecycleOwner(), new com.jalrovik.callback4.ResultDispatcher(23, this));

        recordViewModel.recordLiveData.observe(getViewLifecycleOwner(), new DispatchObserver(22, this));

        WindowInsetsHelper.applyInsets(getContext(), view.findViewById(R.id.fl_second_content));
        // This observer uses getViewLifecycleOwner() as owner, like the calls above. When it
        // fires, it uses whichever helpMenuItem initView set last.
        FeedbackHelper.InstanceHolder.instance.getFeedbackConfig(requireActivity(), "other")
            .observe(getViewLifecycleOwner(), new LoginRegisterObserver(this, 1));
    }

    /**
     * Needs a live view, because getViewLifecycleOwner throws when the fragment has no view; the
     * link shows the given text at once, and the observer receives later secondary type configs
     * together with the link view.
     */
    public final void showOtherMethodsLink(View view, String text) {
        TextView linkView = view.findViewById(R.id.tv_other_login_or_register_methods);
        loginViewModel.secondTypeConfigs.observe(getViewLifecycleOwner(), new ChainStepCallback(4, this, linkView));
        linkView.setVisibility(View.VISIBLE);
        linkView.setText(text);
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Clearing the request cancels any pending Glide load into brandLogo, so it cannot finish
        // into a destroyed view.
        if (brandLogo != null) {
            com.bumptech.glide.RequestManager request = com.bumptech.glide.Glide.with(this);
            request.clear(brandLogo);
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        if (layerView == null) {
            return;
        }
        Handler handler = layerView.getHandler();
        // getHandler returns null when the view is not attached, hence the check; otherwise every
        // pending callback and message on that handler is dropped, including the delayed runnable
        // that MainContentObserver posts.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Can be called repeatedly: the overlay is hidden each time, but the finish trace is sent only
     * while startTime is positive, and resetting startTime to 0 stops a second report.
     */
    public final void hideLoading() {
        if (layerView == null) {
            return;
        }
        layerView.setVisibility(View.GONE);
        if (startTime > 0) {
            // Example: startTime 10000 and a current time of 10650 give timeSpend 650, reported as
            // loading_time "650".
            long timeSpend = System.currentTimeMillis() - startTime;
            startTime = 0;
            Logger2.info("BaseLoginRegisterMainFragment", "loading cast time = " + timeSpend);
            TraceManager traceManager = TraceManager.Holder.INSTANCE;
            AcSourceInfo acSourceInfo = sourceInfo.getSourceInfo();
            String loadingTime = String.valueOf(timeSpend);
            HashMap finishEvent = AuthCallbackHelper.newHashMap("log_tag", "account_login_register", 4,
                "event_id", "loading_page_finish");
            finishEvent.put("type", "end");
            finishEvent.put("loading_time", loadingTime);
            traceManager.report(acSourceInfo, null, Collections.unmodifiableMap(finishEvent));
        }
    }
}
