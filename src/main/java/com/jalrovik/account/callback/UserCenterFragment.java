/*
 * Hosts the user-center page for the signed-in account. onCreate registers activity-result
 * launchers, takes activity-scoped login and user-center view models plus a fragment-scoped omoji
 * model, and observes their LiveData. onViewCreated builds the toolbar and the list. refreshData
 * reloads user info, services and configuration from local storage and background tasks.
 * Login-state observers drive later updates, and each resume after the first attaches another one.
 * Because the user-center view model belongs to the activity, its online-device counter and
 * content observer outlive this fragment's view, so onDestroyView unregisters that observer.
 */
package com.jalrovik.account.callback;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.COUIRecyclerView;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.garberex.appcompat.grid.COUIPercentWidthRecyclerView;
import com.garberex.appcompat.toolbar.COUIToolbar;
import com.jalrovik.compat.CallbackAdapter;
import com.jalrovik.avatar.AvatarUploadPicker;
import com.jalrovik.base.BaseHelper;
import com.jalrovik.lockscreen.ViewClickListener;
import com.jalrovik.common.AuthCallbackHelper;
import com.jalrovik.common.DispatchRunnable;
import com.jalrovik.camera.session.OnBackInvokedHelper;
import com.jalrovik.executor.ExecutorProvider;
import androidx.activity.result.contract.ActivityResultContracts;
import com.jalrovik.device.OnlineDeviceCounter;
import com.jalrovik.account.signin2.NavigationActionTask;
import com.jalrovik.display.ActivityUtils;
import com.jalrovik.log.Logger2;
import com.jalrovik.logout.LogoutCallbackAdapter;
import com.jalrovik.omoji.OmojiViewModel;
import com.jalrovik.operate.OperateDialogAgent;
import com.jalrovik.dr.AccountPrefs;
import androidx.activity.result.ActivityResultLauncher;
import com.jalrovik.settings.BaseFragment;
import com.jalrovik.dispatch.CallbackDispatcher;
import com.jalrovik.dispatch.SwitchRunnable;
import com.jalrovik.dispatch.SwitchingCallback;
import com.jalrovik.trace2.TraceManager;
import com.jalrovik.darkmode.NightModeUtils;
import com.jalrovik.userinfo.UserCenterAdapter;
import com.jalrovik.router.Router;
import com.jalrovik.router.UserCenterRouter;
import com.jalrovik.viewmodel.LoginStateStore;
import com.jalrovik.viewmodel.UserCenterLoadTask;
import com.jalrovik.viewmodel.UserCenterRefreshTask;
import com.jalrovik.viewmodel.UserCenterViewModel;
import com.jalrovik.widget.FooterView;
import com.oplus.account.R;
import com.platform.account.api.ICoreProvider;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.base.widget.AcToolbarContentLayout;
import com.platform.account.feedback.api.bean.AcFeedbackResponse;
import com.platform.account.userinfo.data.AcUserCenterListItemBean;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class UserCenterFragment extends BaseFragment {
    public COUIPercentWidthRecyclerView recyclerView;
    public MenuItem msgMenuItem;
    public ActivityResultLauncher<Intent> settingsLauncher;
    public ActivityResultLauncher<Intent> avatarPicker;
    public COUIToolbar toolbar;

    public LoginStateStore sessionState;

    /**
     * Activity-scoped and public, so TipsActionListener and the result callbacks reach the same
     * instance through this field.
     */
    public UserCenterViewModel viewModel;

    /**
     * Scoped to this fragment, but also handed to the user-center view model in onCreate.
     */
    public OmojiViewModel omojiViewModel;
    public UserCenterAdapter adapter;
    public boolean loaded = false;
    public OperateDialogAgent statsReporter;
    public final UserCenterRouter router = new UserCenterRouter();
    public AvatarUploadPicker actionHelper;
    public boolean pending = false;

    /**
     * Set to the creation time in onCreate.
     */
    public long lastResumeTime;
    public AcFeedbackResponse feedbackResponse;

    /**
     * Reset to true in onCreate. The first onResume after that only reports the page event, clears
     * the flag and returns.
     */
    public boolean firstResume = true;

    /**
     * 界面是否由于重建而重载
     */
    public boolean isRebuild = false;
    /**
     * Built in onCreate and read by the result callbacks; onViewCreated gives the adapter a
     * separate instance.
     */
    public ItemClickListener itemClickListener;

    @Override
    public final void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // API 36 and above register with the platform back-invoked dispatcher. Older releases add
        // to the activity's back-pressed dispatcher tied to this fragment, so that callback is
        // removed when the fragment's lifecycle is destroyed.
        if (Build.VERSION.SDK_INT >= 36) { // BAKLAVA
            OnBackInvokedHelper.register(requireActivity().getOnBackInvokedDispatcher(), new UserCenterFragmentCallback(this));
        } else {
            requireActivity().getOnBackPressedDispatcher().addCallback(this, new BackPressedCallback(this));
        }
    }

    @Override
    public final void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The adapter and its footers exist only after onViewCreated, so each is null-checked
        // before being told of the new configuration.
        if (adapter != null) {
            FooterView dropReboundFooterView = adapter.dropReboundFooterView;
            if (dropReboundFooterView != null) {
                dropReboundFooterView.onConfigurationChanged(newConfig);
            }
            FooterView footerView = adapter.footerView;
            if (footerView != null) {
                footerView.onConfigurationChanged(newConfig);
            }
        }
        // Embedded activities get no back arrow; large screens and multi-window hide it as in
        // onViewCreated.
        if (ActivityUtils.isActivityEmbedded(requireActivity())
                || ActivityUtils.isLargeScreen(requireContext())
                || ActivityUtils.isInMultiWindow(requireActivity())) {
            toolbar.setNavigationIcon(null);
        } else {
            toolbar.setNavigationIcon(R.drawable.coui_back_arrow);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            // isRebuild becomes true only when restoring state that onSaveInstanceState wrote. The
            // pageType handling in UserCenterResultCallback reads it to skip acting on the intent
            // again.
            isRebuild = savedInstanceState.getBoolean("isRebuild", false);
        }
        // Result launchers have to be registered here, before the fragment starts; registering one
        // after that throws.
        avatarPicker = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new CallbackDispatcher(23, this));
        settingsLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new SwitchingCallback(21, this));
        // Both view models come from the activity's store, so they survive view recreation and are
        // shared with other fragments in the activity.
        sessionState = ViewModelProviders.of(requireActivity(), null).get(LoginStateStore.class);
        omojiViewModel = new ViewModelProvider(this).get(OmojiViewModel.class);
        viewModel = ViewModelProviders.of(requireActivity(), null).get(UserCenterViewModel.class);
        Context context = requireContext();
        getSourceInfo();
        viewModel.omojiViewModel = omojiViewModel;
        // The counter is made once per view model, so a recreated fragment keeps the existing one
        // and its tips data.
        if (viewModel.onlineDeviceCounter == null) {
            viewModel.onlineDeviceCounter = new OnlineDeviceCounter(context);
        }
        // Kind 2 selects the branch that refreshes login state and swaps in a fresh login observer
        // on every change.
        viewModel.loginLiveData.observe(this, new UserCenterResultCallback(this, 2));
        viewModel.userInfoData.observe(this, new UserCenterLoginObserver(this, 2));
        viewModel.serviceListData.observe(this, new UserCenterUpdateObserver(this, 2));
        viewModel.tipsData.observe(this, new UserCenterDataObserver(this, 3));
        omojiViewModel.omojiData.observe(this, new UserCenterDataObserver(this, 0));
        statsReporter = new OperateDialogAgent();
        itemClickListener = new ItemClickListener(this);
        AvatarResultCallback surpriseResultCallback = new AvatarResultCallback(this);
        AvatarUploadPicker actionHelper = new AvatarUploadPicker(this, "my", surpriseResultCallback);
        actionHelper.extraInfo = "";
        this.actionHelper = actionHelper;
        lastResumeTime = System.currentTimeMillis();
        firstResume = true;
    }

    @Nullable
    @Override
    public final View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.ac_layout_fragment_userinfo_usercenter, container,
                false);
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Releases footer resources tied to this view; the adapter is null if the view was never
        // created.
        if (adapter != null) {
            FooterView dropReboundFooterView = adapter.dropReboundFooterView;
            if (dropReboundFooterView != null) {
                dropReboundFooterView.release();
            }
            FooterView footerView = adapter.footerView;
            if (footerView != null) {
                footerView.release();
            }
        }
        UserCenterViewModel destroyViewModel = viewModel;
        Context context = requireContext();
        // The content observer is held by the activity-scoped view model, so it is unregistered
        // and nulled here. Nulling it also means a later onDestroyView skips the unregister call.
        if (destroyViewModel.contentObserver != null && context != null) {
            context.getContentResolver().unregisterContentObserver(destroyViewModel.contentObserver);
            destroyViewModel.contentObserver = null;
            Logger2.debug("AcUserCenterViewModel", "onDestroyView unregisterContentObserver");
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        Logger2.debug("AcUserCenterFragment", "onResume");
        // The page-view event is sent on every resume, including the first, before any early
        // return.
        HashMap hashMap = new HashMap<>(4);
        hashMap.put("event_id", "account_page");
        hashMap.put("login_status", "true");
        hashMap.put("type", "view");
        hashMap.put("log_tag", "my");
        BaseHelper.reportAccountLog(Collections.unmodifiableMap(hashMap));

        // The first resume after onCreate stops here, so login state is observed again only on
        // later resumes.
        if (firstResume) {
            firstResume = false;
            return;
        }
        viewModel.getClass();
        // With an invalid token, the event is still reported but no login-state observer is added.
        if (UserCenterViewModel.isTokenInvalid()) {
            Logger2.debug("AcUserCenterFragment", "token invalid, return");
            return;
        }
        Logger2.debug("AcUserCenterFragment", "onResume refresh data");

        sessionState.getClass();
        // Tied to the view lifecycle owner, so this observer is dropped when the view is
        // destroyed; every qualifying resume adds one more.
        LoginStateStore.getLoginState().observe(getViewLifecycleOwner(), new UserCenterDataObserver(this, 2));
    }

    @Override
    public final void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        if (outState != null) {
            // Marks the saved state, so a fragment rebuilt from it has isRebuild set in onCreate.
            outState.putBoolean("isRebuild", true);
        }
    }

    @Override
    public final void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        final AcToolbarContentLayout acToolbarContentLayout = view.findViewById(R.id.toolbar_layout);
        toolbar = acToolbarContentLayout.getToolBar();
        toolbar.inflateMenu(R.menu.ac_menu_userinfo_setting_guide);
        msgMenuItem = toolbar.getMenu().findItem(R.id.msg);
        toolbar.setTitle(R.string.ac_string_ui_heytap_id_space);
        // Large screens and multi-window show no back arrow. Elsewhere the arrow appears and the
        // navigation listener below handles taps on it.
        if (ActivityUtils.isLargeScreen(requireContext())
                || ActivityUtils.isInMultiWindow(requireActivity())) {
            toolbar.setNavigationIcon(null);
        } else {
            toolbar.setNavigationIcon(R.drawable.coui_back_arrow);
        }
        toolbar.setNavigationOnClickListener(new ViewClickListener(7, this));
        NavigationActionTask navigationActionTask = new NavigationActionTask(this, 4);
        toolbar.setOnMenuItemClickListener(new LogoutCallbackAdapter(7, this, navigationActionTask));

        recyclerView = view.findViewById(R.id.user_setting_rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.addItemDecoration(new COUIRecyclerView.COUIRecyclerViewItemDecoration(getContext()));
        // Nested list styling follows whether the activity is embedded.
        recyclerView.setIsParentChildHierarchy(ActivityUtils.isActivityEmbedded(getActivity()));
        // A zero change duration means updated rows redraw in place instead of cross-fading.
        recyclerView.getItemAnimator().setChangeDuration(0L);
        NightModeUtils.setForceDarkAllowed(recyclerView, false);
        recyclerView.setNestedScrollingEnabled(false);
        // A new adapter is built for each view, so footer references from an earlier view are not
        // reused.
        adapter = new UserCenterAdapter(getContext());
        adapter.setOnItemClickListener(new ItemClickListener(this));
        recyclerView.setAdapter(adapter);
        adapter.setOnHeaderItemClickListener(new TipsActionListener(this));
        sessionState.getClass();
        // Observes login state for the view's lifetime with a kind 0 login observer.
        LoginStateStore.getLoginState().observe(getViewLifecycleOwner(), new UserCenterLoginObserver(this, 0));
    }

    public final void refreshData() {
        // Animations are turned off before the data sources below start replacing list items.
        setAnimationEnabled(false);
        viewModel.refreshUiByLocalUserInfo(requireContext(), getSourceInfo());

        UserCenterViewModel remoteViewModel = viewModel;
        Context remoteContext = requireContext();
        AcSourceInfo remoteSourceInfo = getSourceInfo();
        remoteViewModel.getClass();
        Logger2.debug("AcUserCenterViewModel", "diff-- refreshUiByRemoteUserInfo");
        // Remote user info loads on the IO executor, after the local copy above has been applied.
        ExecutorProvider.Holder.INSTANCE.ioExecutor.execute(new UserCenterRefreshTask(0, remoteContext, remoteViewModel, remoteSourceInfo));

        viewModel.refreshUiByLocalServiceList(requireContext(), getSourceInfo());

        UserCenterViewModel serviceViewModel = viewModel;
        Context serviceContext = requireContext();
        AcSourceInfo serviceSourceInfo = getSourceInfo();
        serviceViewModel.getClass();
        Logger2.debug("AcUserCenterViewModel", "diff-- refreshUiByServiceList");
        // The remote service list is fetched only for a signed-in user; the local list above is
        // shown in either case.
        if (serviceViewModel.isLogin()) {
            ExecutorProvider.Holder.INSTANCE.ioExecutor.execute(new UserCenterRefreshTask(1, serviceContext, serviceViewModel, serviceSourceInfo));
        }
        updateScannerAndMsgMenu();

        sessionState.getClass();
        LoginStateStore.refresh(requireContext(), getSourceInfo());
        viewModel.refreshRemoteConfig(getSourceInfo());
        // The runnable runs on the main thread 1200 ms after refreshData starts, through the list
        // view's handler.
        recyclerView.postDelayed(new DispatchRunnable(12, this), 1200L);

        UserCenterViewModel loadViewModel = viewModel;
        Context loadContext = requireContext();
        AcSourceInfo loadSourceInfo = getSourceInfo();
        loadViewModel.getClass();
        // Unlike the service-list task, this load is submitted whether or not the user is signed
        // in.
        ExecutorProvider.Holder.INSTANCE.ioExecutor.execute(new UserCenterLoadTask(1, loadContext, loadViewModel, loadSourceInfo));

        UserCenterViewModel submitViewModel = viewModel;
        AcSourceInfo submitSourceInfo = getSourceInfo();
        if (submitViewModel.isLogin()) {
            ExecutorProvider.Holder.INSTANCE.backgroundExecutor.submit(new SwitchRunnable(27, submitViewModel, submitSourceInfo));
        }
    }

    public final void setAnimationEnabled(boolean enabled) {
        // With animations on, moves take 250 ms and adds and removes take 120 ms. With them off,
        // all three are 0. Change duration stays 0 in both cases.
        recyclerView.getItemAnimator().setMoveDuration(enabled ? 250L : 0L);
        recyclerView.getItemAnimator().setChangeDuration(0L);
        recyclerView.getItemAnimator().setAddDuration(enabled ? 120L : 0L);
        recyclerView.getItemAnimator().setRemoveDuration(enabled ? 120L : 0L);
    }

    // 主菜单: 扫一扫/我的消息
    public final void updateScannerAndMsgMenu() {
        MenuItem scanner = toolbar.getMenu().findItem(R.id.scanner);

        UserCenterViewModel usViewModel = this.viewModel;
        Context context = requireContext();

        // 是否设置了"扫一扫"开关
        usViewModel.getClass();
        Router.getInstance().getClass();
        ICoreProvider coreProvider = Router.getService(ICoreProvider.class);
        String ssoId = coreProvider.getDbUserInfo().ssoid;
        // The switch is stored per account, under a key built from "scanStatus" and the ssoid;
        // with no ssoid the bare key is used.
        String keyAndId = TextUtils.isEmpty(ssoId) ? "scanStatus" : CallbackAdapter.concatStrings("scanStatus", ssoId);
        // Defaults to TRUE, so the scanner shows unless the switch was stored as false.
        Boolean scanMenu = AccountPrefs.getValue(context, keyAndId, Boolean.TRUE);

        scanner.setVisible(scanMenu.booleanValue());

        // The message item is looked up in onViewCreated and can be null if the inflated menu
        // lacks it; the scanner update above has already run.
        if (msgMenuItem == null) {
            return;
        }
        // 是否登录
        boolean hasLogin = this.viewModel.isLogin();

        // 未登录情况下不显示消息角标
        if (!hasLogin) {
            toolbar.setRedDot(R.id.msg, -1);
        }
        // The message item is shown only to a signed-in user.
        msgMenuItem.setVisible(hasLogin);
    }

    public final void onOmojiClick(final AcUserCenterListItemBean acUserCenterListItemBean,
                                   final String text, final AcSourceInfo acSourceInfo) {
        // The picker opens only when the view model allows it, but the click event below is
        // reported either way.
        if (this.viewModel.checkCanStartOmoji(this.requireActivity(), this.getSourceInfo())) {
            if (acUserCenterListItemBean != null) {
                this.omojiViewModel.getClass();
                OmojiViewModel.markNodeRead(acUserCenterListItemBean.nodeId);
            }
            final Bundle bundle = new Bundle();
            bundle.putString("key_start_type", "start_omoji");
            bundle.putInt("actionType", 0);
            bundle.putString("ssoid", this.viewModel.getSsoid());
            this.actionHelper.launchPicker(bundle);
        }

        // text must not be null, or concat throws. For example, "banner" becomes
        // "banner_my_omoji".
        final String concat = text.concat("_my_omoji");
        final HashMap mutableMap = AuthCallbackHelper.newMapWithEntries("event_id", "create_btn", 6, "type", "click");
        mutableMap.put("event_result", "page");
        mutableMap.put("page_mode", "native_page");
        mutableMap.put("text", concat);
        mutableMap.put("log_tag", "omoji_expression");

        final Map unmodifiableMap = Collections.unmodifiableMap(mutableMap);
        final String bizAppKeyName = TraceManager.bizAppKeyName;

        TraceManager.TraceManagerHolder.INSTANCE.reportEvent(acSourceInfo, null, unmodifiableMap);
    }
}
