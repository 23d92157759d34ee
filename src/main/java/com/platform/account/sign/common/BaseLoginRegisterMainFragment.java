/*
 * Abstract base fragment for the main area of the login and register screen. In onCreate it gets a
 * config view model from the subclass, takes the source info from the activity-scoped global view
 * model and starts loading config. Once the view exists it binds widgets, puts the second-login
 * fragment in its container and observes three streams: the title info, a loading-finished pair
 * and the global login/register state. When the pair arrives complete, the main container is
 * swapped to the fragment the config picks, and an optional loading layer is hidden after at least
 * one second. The help menu opens a security page whose URL comes from the config center.
 */
package com.platform.account.sign.common;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.util.Pair;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentFactory;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.bumptech.glide.Glide;
import com.garberex.appcompat.toolbar.COUIToolbar;
import com.jalrovik.utils.SystemBarUtils;
import com.jalrovik.window.WindowTypeUtils;
import com.platform.account.acwebview.api.AccountWebViewManager;
import com.platform.account.base.basic.Resource;
import com.platform.account.base.log.AccountLogUtil;
import com.platform.account.base.utils.activity.ActivityManager;
import com.platform.account.base.utils.ui.DensityUtil;
import com.platform.account.base.utils.ui.NavigationBarUtils;
import com.platform.account.base.utils.ui.NoDoubleClickListener;
import com.platform.account.base.widget.AcToolbarContentLayout;
import com.platform.account.configcenter.UcConfigManager;
import com.platform.account.sign.LoginRegisterCoreTrace;
import com.platform.account.sign.R;
import com.platform.account.sign.common.bean.LoginRegisterSourceInfo;
import com.platform.account.sign.common.fragment.AccountBaseTraceFragment;
import com.platform.account.sign.common.fragment.AccountSecondLoginFragment;
import com.platform.account.sign.common.fragment.IExtraFragment;
import com.platform.account.sign.common.trace.AcLoginRegisterCommonTrace;
import com.jalrovik.account.viewmodel.LoginRegisterGlobalViewModel;
import com.platform.account.sign.config.bean.LoginRegisterTitleInfo;
import com.platform.account.sign.config.bean.LoginRegisterTypeConfig;
import com.platform.account.sign.config.bean.LoginUserInfoResponse;
import com.platform.account.sign.config.viewmodel.LoginRegisterConfigViewModel;
import com.platform.account.sign.util.AcBootGuideUtils;
import com.platform.account.sign.util.AcFragmentUtils;
import com.platform.account.support.trace.AcTraceManager;

import java.util.List;

/**
 * 登录注册页面主内容区
 */
public abstract class BaseLoginRegisterMainFragment extends AccountBaseTraceFragment {
    /**
     * Log tag used by every AccountLogUtil call in this class.
     */
    private static final String TAG = "BaseLoginRegisterMainFragment";

    /***
     * 屏幕高度阈值，使用dp单位
     */
    public static final int HEIGHT = 660;

    public static final String EXTRA_LOGIN_REGISTER_TYPE_ID =
        "extra_login_register_type_id";

    public static final String EXTRA_ACCOUNT_COUNTRY_CALLING_CODE = "extra_account_country_calling_code";

    public static final String EXTRA_ACCOUNT_INPUT_TEXT = "extra_account_input_text";

    /**
     * Minimum time in milliseconds the loading layer stays visible, counted from displayCostTime.
     */
    private static final int LOADING_TIME = 1000;

    /**
     * Supplied by the subclass through createConfigViewModel; all title, type and loading data in
     * this class comes from it.
     */
    private LoginRegisterConfigViewModel mConfigViewModel;

    /**
     * Read from the activity-scoped global view model, so every fragment in the same activity sees
     * the same instance.
     */
    private LoginRegisterSourceInfo mLoginRegisterSourceInfo;

    private TextView mTvAccountDesc;
    private ImageView mIvBrandLogo;
    private TextView mTvBrandLogoDefault;
    /**
     * Overlay that is made visible to block clicks on page content while a login or register is
     * running.
     */
    private View mViewClickMask;
    private COUIToolbar mToolbar;

    private AcToolbarContentLayout mToolbarContentLayout;

    /**
     * Loading overlay; it also hosts the delayed mLoadFinishRunnable so the task can be removed in
     * onDestroy.
     */
    private View view_layer;

    /**
     * Start time of the loading layer in milliseconds; 0 means no loading was shown, which makes
     * setLoadFinish skip the duration trace.
     */
    private long displayCostTime = 0;

    // 延迟隐藏loading的任务，销毁时移除
    private final Runnable mLoadFinishRunnable = () -> setLoadFinish();

    // region 生命周期 Lifecycle
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Assigned before anything else so the view model exists for the lookups and the config
        // load below.
        mConfigViewModel = createConfigViewModel();
        super.onCreate(savedInstanceState);
        mLoginRegisterSourceInfo = ViewModelProviders.of(requireActivity()).get(LoginRegisterGlobalViewModel.class).getSourceInfo();
        // Config loading starts before the view exists; results reach the LiveData observers
        // registered later in initViewModel.
        mConfigViewModel.loadConfig(mLoginRegisterSourceInfo);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        return inflater.inflate(R.layout.ac_layout_fragment_signin_login_register_main, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
        initViewModel();
        // Adjusts the second content container for the navigation bar height, passing whether the
        // page was opened from the boot guide.
        NavigationBarUtils.adapterNavigationBarHeight(view.findViewById(R.id.fl_second_content), AcBootGuideUtils.isFromBootGuide(getContext()));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // view_layer is only set in initView, so it can be null here; removing the task stops
        // setLoadFinish from running after the fragment is gone.
        if (view_layer != null) {
            view_layer.removeCallbacks(mLoadFinishRunnable);
        }
    }

    // endregion

    // region 控件属性方法 Widget
    protected void initOtherLoginOrRegisterMethodsView(View view, String otherMethod) {
        // The entry is hidden only when the window type is 2 and the screen is shorter than HEIGHT
        // dp: a height of 600 hides it, 700 shows it.
        TextView otherLoginTextView = view.findViewById(R.id.tv_other_login_or_register_methods);
        //中等窗口类型且屏幕高度不足时需要隐藏
        int screenHeight = DensityUtil.getScreenHeightDp(requireContext());
        AccountLogUtil.i(TAG, "screenHeight is " + screenHeight);
        int screenType = WindowTypeUtils.getWindowType(requireContext());
        if (screenType == 2 && screenHeight < HEIGHT) {
            AccountLogUtil.i(TAG, "window type is middle type");
            otherLoginTextView.setVisibility(View.GONE);
        } else {
            otherLoginTextView.setVisibility(View.VISIBLE);
            otherLoginTextView.setText(otherMethod);
            // Observed with the fragment itself as owner; an empty or null list hides the entry,
            // but a later non-empty list never shows it again.
            mConfigViewModel.getSecondLoginTypeLiveData().observe(this, loginRegisterTypeConfigList -> {
                if (loginRegisterTypeConfigList == null || loginRegisterTypeConfigList.isEmpty()) {
                    otherLoginTextView.setVisibility(View.GONE);
                }
            });
        }

    }

    protected void initToolbar(){
        mToolbar.setNavigationIcon(R.drawable.coui_menu_ic_cancel);
        // The cancel icon acts like the system back button.
        mToolbar.setNavigationOnClickListener(v -> requireActivity().onBackPressed());
        mToolbar.inflateMenu(R.menu.ac_menu_login_page_helper);
        //点击事件添加防抖
        NoDoubleClickListener noDoubleClickListener = new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                jumpSecurityPage();
            }
        };
        // Only the login_help item is consumed; it goes through the debounced listener so repeated
        // taps do not open the security page twice.
        mToolbar.setOnMenuItemClickListener(item -> {
            if (item.getItemId() == R.id.login_help) {
                noDoubleClickListener.onClick(mToolbar);
                return true;
            } else {
                return false;
            }
        });
    }


    /**
     * Subclasses return true to show the loading layer when the view is created.
     */
    protected boolean needLoadingView(){
        return false;
    }

    protected void initView(View view) {
        view_layer = view.findViewById(R.id.view_layer);
        if (needLoadingView()) {
            // 刚创建的界面默认展示loading
            view_layer.setVisibility(View.VISIBLE);
            // Records when loading started and uploads a loading-page trace named after the
            // concrete subclass.
            displayCostTime = System.currentTimeMillis();
            AccountLogUtil.i(TAG, "start display =" + displayCostTime);
            AcTraceManager.getInstance().upload(getLoginRegisterSourceInfo().getSourceInfo(), LoginRegisterCoreTrace.loadingPage(getClass().getSimpleName()));

        } else {
            view_layer.setVisibility(View.GONE);
            // Zero marks that no loading is being timed.
            displayCostTime = 0;
        }
        mToolbarContentLayout = view.findViewById(R.id.toolbar_content_layout);
        // mToolbar must be set before initToolbar runs below.
        mToolbar = mToolbarContentLayout.getToolBar();

        mTvBrandLogoDefault = view.findViewById(R.id.tv_brand_logo_default);

        mIvBrandLogo = view.findViewById(R.id.iv_brand_logo);

        mTvAccountDesc = view.findViewById(R.id.tv_account_desc);

        mViewClickMask = view.findViewById(R.id.view_click_mask);

        initToolbar();
        // The second-login fragment is placed right away, while the main fragment waits for the
        // loading-finished data.
        replaceSecondContent();
    }

    protected void initViewModel() {
        // Titles are handled by setTitleInfo, which ignores null values.
        mConfigViewModel.getLoginRegisterTitleLiveData().observe(getViewLifecycleOwner(), this::setTitleInfo);
        mConfigViewModel.getLoadingFinishLiveData().observe(getViewLifecycleOwner(), new Observer<Pair<LoginRegisterTypeConfig, LoginUserInfoResponse>>() {
            @Override
            public void onChanged(Pair<LoginRegisterTypeConfig, LoginUserInfoResponse> loginRegisterTypeConfigLoginUserInfoResponsePair) {
                // The pair can arrive with only one side filled; nothing happens until both the
                // type config and the user info are present.
                if (loginRegisterTypeConfigLoginUserInfoResponsePair.first != null && loginRegisterTypeConfigLoginUserInfoResponsePair.second != null) {
                    LoginRegisterTypeConfig showMainLoginRegisterType = loginRegisterTypeConfigLoginUserInfoResponsePair.first;
                    // The type config picks the main fragment class from the currently valid show
                    // type.
                    Class<? extends Fragment> fragmentClassMain = showMainLoginRegisterType.getMainLoginFragment(mConfigViewModel.getShowLoginRegisterValidType());
                    replaceMainContent(fragmentClassMain);
                    if (needLoadingView()) {
                        // Example: loading started at T and data came at T+300, so cast is 300 and
                        // the hide is posted 700 ms later; a cast of 1500, or 0 and below, hides
                        // at once.
                        long cast = System.currentTimeMillis() - displayCostTime;
                        //加载不足1秒时，延迟到满1秒再隐藏loading
                        if (cast <= LOADING_TIME && cast>0) {
                            view_layer.postDelayed(mLoadFinishRunnable, LOADING_TIME - cast);
                        } else {
                            setLoadFinish();
                        }
                    }
                    return;
                }
                AccountLogUtil.i(TAG, "just one liveData callback.");
            }
        });

        // 观察全局登录注册状态：开始时控件不可点击，结束时控件可点击
        LoginRegisterGlobalViewModel globalViewModel = ViewModelProviders.of(requireActivity()).get(LoginRegisterGlobalViewModel.class);
        // A start state shows the click mask and a finish state removes it; any other state leaves
        // it as it is.
        globalViewModel.getLoginRegisterStateLiveData().observe(getViewLifecycleOwner(), accountLoginRegisterState -> {
            if (accountLoginRegisterState.isStart()) {
                setPageContentClickable(false);
            } else if (accountLoginRegisterState.isFinish()) {
                setPageContentClickable(true);
            }
        });

        // Asks for the locally stored title config; the result comes back through the title
        // observer above.
        mConfigViewModel.loadLocalTitleInfoConfig();
    }

    protected void setLoadFinish() {
        // The null check covers calls before initView has run.
        if (view_layer != null) {
            view_layer.setVisibility(View.GONE);
            // The duration trace is only sent when loading was actually timed in initView.
            if (displayCostTime > 0) {
                long cast = System.currentTimeMillis() - displayCostTime;
                AccountLogUtil.i(TAG, "loading cast time = " + cast);
                AcTraceManager.getInstance().upload(getLoginRegisterSourceInfo().getSourceInfo(), LoginRegisterCoreTrace.loadingPageFinish(String.valueOf(cast)));
            }
        }
    }

    /**
     * 顶部描述和品牌
     */
    protected void setTitleInfo(final LoginRegisterTitleInfo loginRegisterTitleInfo) {
        // A null title leaves the current texts and logo unchanged.
        if (loginRegisterTitleInfo == null) {
            return;
        }
        mTvAccountDesc.setText(loginRegisterTitleInfo.getDescTextRes());
        String url;
        // Dark mode uses the blank brand URL; light mode uses the normal one.
        if (SystemBarUtils.isDarkMode(requireContext())) {
            url = loginRegisterTitleInfo.getBlankBrandUrl();
        } else {
            url = loginRegisterTitleInfo.getBrandUrl();
        }

        // With no URL the brand is shown as text instead of an image.
        if (TextUtils.isEmpty(url)) {
            mTvBrandLogoDefault.setText(loginRegisterTitleInfo.getBrandTextRes());
            mTvBrandLogoDefault.setVisibility(View.VISIBLE);
            mIvBrandLogo.setVisibility(View.GONE);
        } else {
            mTvBrandLogoDefault.setVisibility(View.GONE);
            mIvBrandLogo.setVisibility(View.VISIBLE);
            // Glide is bound to this fragment, so the load follows its lifecycle.
            Glide.with(this).load(url).into(mIvBrandLogo);
        }

    }

    // endregion

    protected abstract LoginRegisterConfigViewModel createConfigViewModel();

    protected LoginRegisterConfigViewModel getConfigViewModel() {
        return mConfigViewModel;
    }

    protected LoginRegisterSourceInfo getLoginRegisterSourceInfo() {
        return mLoginRegisterSourceInfo;
    }

    /***
     * 页面内容最终的点击事件
     * @param clickable 可点击
     */
    private void setPageContentClickable(boolean clickable) {
        // The mask is visible exactly when clicks should be blocked.
        mViewClickMask.setVisibility(clickable ? View.GONE : View.VISIBLE);
    }

    // region 页面跳转 Jump
    /***
     * 替换主内容
     */
    protected void replaceMainContent(Class<? extends Fragment> fragmentClass) {
        // The tag joins the show type id and class name, for example a type id of 3 gives "3_"
        // plus the simple name, so the same class under another type id is created anew.
        String tag = mConfigViewModel.getShowMainLoginRegisterTypeId() + "_" + fragmentClass.getSimpleName();
        AccountLogUtil.i(TAG, "replaceMainContent:" + tag);
        // 避免重复创建Fragment
        FragmentManager fragmentManager = getChildFragmentManager();
        Fragment fragment = fragmentManager.findFragmentByTag(tag);
        // A fragment with the same tag and class already exists, so nothing is replaced.
        if (fragment != null && fragment.getClass().equals(fragmentClass)) {
            AccountLogUtil.i(TAG, "replaceMainContent cancel: has fragment");
            return;
        }

        int fl_main_content = R.id.fl_main_content;

        // The fragment now in the main container may hand data to its replacement.
        Fragment currentFragment = fragmentManager.findFragmentById(fl_main_content);

        Bundle extraData = null;
        if (currentFragment instanceof IExtraFragment) {
            // Extra data is only passed when both the old and the new fragment implement
            // IExtraFragment.
            extraData = ((IExtraFragment) currentFragment).exportExtraData();
        }

        //使用FragmentFactory创建Fragment
        FragmentFactory fragmentFactory = fragmentManager.getFragmentFactory();
        // Created through the manager's FragmentFactory rather than a constructor call.
        Fragment newCurrentFragment = fragmentFactory.instantiate(requireContext().getClassLoader(), fragmentClass.getName());
        if (extraData != null && newCurrentFragment instanceof IExtraFragment) {
            ((IExtraFragment) newCurrentFragment).setExtraData(extraData);
        }
        // The exposure event fires when this new fragment instance reaches ON_CREATE.
        newCurrentFragment.getLifecycle().addObserver((LifecycleEventObserver) (source, event) -> {
            if (event == Lifecycle.Event.ON_CREATE) {
                reportPageExposure();
            }
        });
        AcFragmentUtils.replaceFragment(fragmentManager, fl_main_content, newCurrentFragment, tag, false);
    }

    /**
     * 替换第二内容
     */
    protected void replaceSecondContent() {
        AccountLogUtil.i(TAG, "replaceSecondContent:" + "AccountSecondLoginFragment");
        // Uses a fixed tag, so the second-login fragment is identified by the same name every
        // time.
        AcFragmentUtils.replaceFragment(getChildFragmentManager(), R.id.fl_second_content, AccountSecondLoginFragment.class, "AccountSecondLoginFragment", true);
    }



    // endregion

    /**
     * 上报页面展现事件
     */
    private void reportPageExposure() {
        // Reads the current main type, the second types and the user info value; the user info is
        // whatever the LiveData holds at this moment.
        LoginRegisterTypeConfig showMainLoginRegisterType = mConfigViewModel.getShowMainLoginRegisterType();
        List<LoginRegisterTypeConfig> secondLoginRegisterTypes = mConfigViewModel.getSecondLoginRegisterTypes();
        AcLoginRegisterCommonTrace.loginRegisterPageExposure(
                mConfigViewModel.getLoginUserInfoResponseLiveData().getValue(),
                getLoginRegisterSourceInfo(),
                showMainLoginRegisterType,
                secondLoginRegisterTypes,
                ActivityManager.getCallingActivity(requireActivity()));
    }

    public void jumpSecurityPage() {
        // The help click is traced before the URL is fetched.
        AcLoginRegisterCommonTrace.helpIcon(getLoginRegisterSourceInfo().getSourceInfo(), mConfigViewModel.getShowMainLoginRegisterType(), mConfigViewModel.getSecondLoginRegisterTypes());
        try {
            // The web view opens only when the config result succeeds and carries a non-empty URL;
            // exceptions thrown while starting the request are logged.
            UcConfigManager.getInstance().getUrl("securityCenterNoLoginUrl", getLoginRegisterSourceInfo().getSourceInfo()).observe(BaseLoginRegisterMainFragment.this, result -> {
                if (Resource.isSuccessed(result.status)
                        && !TextUtils.isEmpty(result.data)) {
                    AccountWebViewManager.openWebView(requireContext(), result.data, null);
                }
            });
        }catch (Exception e){
            AccountLogUtil.e(TAG, "jumpSecurityPage Exception:" + e);
        }
    }

    protected boolean viewIsLoading(){
        // Only valid after initView, since view_layer is read without a null check.
        return view_layer.getVisibility() == View.VISIBLE;
    }
    
    @Override
    protected boolean needTraceOnBackPressed() {
        // Back presses on this page are traced.
        return true;
    }
}
