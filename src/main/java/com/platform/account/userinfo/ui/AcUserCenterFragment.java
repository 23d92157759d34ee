/*
 * Shows the account center page as one list: a header with the user's avatar and name, fixed rows
 * such as cloud, find phone, security center, online devices and family share, rows for
 * server-provided services, and a logout row. Each view-model request returns LiveData, and the
 * observer fields write the result into the row beans held by mUserCenterHelper. refreshItem then
 * finds those beans in mUserSettingItemList by dlName and notifies the adapter at index + 1,
 * because the header takes position 0. When logged in, initData loads the local user info, runs
 * updateAllItem and fetches the remote copy; when logged out, it shows the logged-out view. Most
 * actions set mUpdateReddotLiveData to true, which reloads the red-point config; refreshRedPoint
 * then updates the row badges and uploads view traces. onCreate has to register the result
 * launchers and create the view models before it builds mUserCenterHelper, and onViewCreated has
 * to build the list before initView hands it to the adapter.
 */
package com.platform.account.userinfo.ui;

import com.platform.account.external.business.cloudservice.CloudStatusManager;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.OnBackPressedCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.COUIRecyclerView;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.garberex.appcompat.button.COUIButton;
import com.garberex.appcompat.grid.COUIPercentWidthRecyclerView;
import com.garberex.appcompat.toolbar.COUIToolbar;
import com.jalrovik.button.ButtonStateHelper;
import com.jalrovik.router.ArouterRouter;
import com.jalrovik.widget.RecyclerViewHelper;
import com.platform.account.acwebview.api.AccountWebViewManager;
import com.platform.account.base.BizAgent;
import com.platform.account.base.basic.Resource;
import com.platform.account.base.data.DefaultResultData;
import com.platform.account.base.data.LocalServiceEntity;
import com.platform.account.base.log.AccountLogUtil;
import com.jalrovik.settings.BaseFragment;
import com.platform.account.base.utils.AcScreenUtils;
import com.platform.account.base.utils.app.AppInfoUtil;
import com.platform.account.base.utils.data.CollectionUtils;
import com.platform.account.base.utils.os.DeviceUtil;
import com.platform.account.base.utils.os.MultiUserUtil;
import com.platform.account.base.utils.os.NetworkUtil;
import com.platform.account.base.utils.preference.SPreferenceCommonHelper;
import com.platform.account.base.utils.ui.CustomToast;
import com.platform.account.base.utils.ui.DensityUtil;
import com.platform.account.base.utils.ui.NoDoubleClickListener;
import com.platform.account.base.widget.AcToolbarContentLayout;
import com.platform.account.db.userinfo.table.AcUserInfo;
import com.platform.account.linkinfo.AcLinkInfoResponse;
import com.platform.account.external.business.cloudservice.CloudProviderCompat;
import com.platform.account.external.business.config.data.CloudStatusBean;
import com.platform.account.external.business.findphone.data.FindPhoneStatusBean;
import com.platform.account.glide.ImageLoader;
import com.platform.account.security.bean.OnlineBean;
import com.platform.account.security.bean.ServiceListResultBean;
import com.platform.account.settings.ui.AccountAppSettingActivity;
import com.platform.account.support.net.bean.AcApiResponse;
import com.platform.account.support.newnet.bean.AcNetResponse;
import com.platform.account.support.trace.AcTraceManager;
import com.platform.account.support.trace.AccountTrace;
import com.platform.account.userinfo.MyTrace;
import com.platform.account.userinfo.R;
import com.platform.account.userinfo.SelfPageTrace;
import com.platform.account.userinfo.SetEntryTrace;
import com.platform.account.userinfo.SettingsTrace;
import com.platform.account.userinfo.TechnologyTrace;
import com.platform.account.userinfo.adapter.UserCenterAdapter;
import com.platform.account.userinfo.data.BackUpBean;
import com.platform.account.userinfo.data.SettingGetSafeCenterScoreBean;
import com.platform.account.userinfo.data.UserSettingItemBean;
import com.platform.account.userinfo.observer.OmojiObserver;
import com.platform.account.userinfo.operate.dialog.AcOperaDialogAgent;
import com.platform.account.userinfo.operate.redpoint.AcRedPointViewModel;
import com.platform.account.userinfo.utils.UserCenterHelper;
import com.platform.account.userinfo.viewmodel.AcUserCenterViewModel;
import com.platform.account.userinfo.viewmodel.SettingUserInfoViewModel;
import com.platform.account.userinfo.widget.UserCenterHeadView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class AcUserCenterFragment extends BaseFragment {

    /**
     * Intent extra key that the back handler reads; its value is only logged.
     */
    private static final String OPLUS_FROM_MAIN_PAGE = "settings:oplus_from_main_page";
    private static final String TAG = "AcUserCenterFragment";
    /**
     * Status strings that mSafeCenterObserver compares against. Any other status, including an
     * unknown one, falls to the green case.
     */
    private static final String SCORE_DANGER = "DANGER";
    private static final String SCORE_WARN = "WARN";

    /**
     * Comes from ViewModelProviders.of(requireActivity()), so it is scoped to the activity and
     * shared with anything else in that activity that asks for the same class.
     */
    protected SettingUserInfoViewModel mUserInfoViewModel;

    private UserCenterAdapter mUserCenterAdapter;
    private COUIToolbar mToolbar;

    /**
     * Backing list of the adapter; adapter position = list index + 1 because of the header. It is
     * replaced in onViewCreated and resetInit, and updateServiceItem inserts into it.
     */
    private List<UserSettingItemBean> mUserSettingItemList = new ArrayList<>();
    private COUIButton mLogoutBt;
    private ButtonStateHelper mLogoutBtnWrap;
    private ActivityResultLauncher<Intent> mOnlineDeviceLauncher;
    private ActivityResultLauncher<Intent> mSelectPictureLauncher;
    private ActivityResultLauncher<Intent> mLogoutLauncher;
    private ActivityResultLauncher<Intent> mSettingLauncher;
    private AcUserCenterViewModel mAcUserCenterViewModel;
    private UserCenterHelper mUserCenterHelper;
    private AcOperaDialogAgent mAcOperaDialogAgent;
    private UserCenterHeadView mUserCenterHeadView;
    /**
     * Login state the page last rendered. onResume compares it with isLogin() to detect a logout
     * that happened while the page was away.
     */
    private boolean isCurrLoginStatus;
    /**
     * Latest user info shown. getFunctionStatus uses its ssoid to build switch keys, and the
     * security-center web callback reuses it. showUnLoginView sets it to null.
     */
    private AcUserInfo mAcUserInfo;
    protected AcRedPointViewModel mRedPointViewModel;
    private OmojiObserver mOmojiObserver;
    private boolean isOverseaOp;
    /**
     * Service groups from index 2 on. A non-null value means their rows have already been
     * inserted, so later responses are ignored. resetInit clears it.
     */
    private List<ServiceListResultBean.ServiceGroup> mServiceGroups;
    /**
     * Set in onCreate; the toolbar back click reports the elapsed whole seconds since then.
     */
    private long mStartPageTime;

    /**
     * Fills the security-center row. By default the row keeps the generic summary, the green icon
     * and the secondary text color. On success the summary shows the score, and the status picks
     * the icon and color: "WARN" gives yellow icon and yellow text, "DANGER" gives red and red,
     * and anything else keeps the green icon with green text.
     */
    private final Observer<AcApiResponse<SettingGetSafeCenterScoreBean.Response>> mSafeCenterObserver = response -> {
        String summary = getString(R.string.ac_string_userinfo_setting_user_guide_preference_security_center_status);
        int statusRes = R.drawable.ac_userinfo_safe_green;
        int summaryStatusColor = R.color.coui_color_label_secondary;
        if (response.isSuccess() && response.data != null) {
            String status = response.data.getStatus();
            summary = getString(R.string.ac_string_userinfo_safe_center_des, response.data.getScore());
            switch (status) {
                case SCORE_WARN:
                    statusRes = R.drawable.ac_userinfo_safe_yellow;
                    summaryStatusColor = R.color.coui_color_label_theme_yellow;
                    break;
                case SCORE_DANGER:
                    statusRes = R.drawable.ac_userinfo_safe_red;
                    summaryStatusColor = R.color.coui_color_label_theme_red;
                    break;
                default:
                    summaryStatusColor = R.color.coui_color_label_theme_green;
                    break;
            }
        } else {
            AccountLogUtil.i(TAG, "get safe score error = " + response.code + "--msg = " + response.message);
        }
        // The bean is the same object held in mUserSettingItemList, so changing its fields and
        // notifying the row is enough to redraw it.
        UserSettingItemBean safeCenterBean = mUserCenterHelper.mSafeCenterBean;
        safeCenterBean.iconRes = statusRes;
        safeCenterBean.summary = summary;
        safeCenterBean.summaryTextColor = ContextCompat.getColor(requireContext(), summaryStatusColor);

        refreshItem("login_security");
    };

    /**
     * Fills the cloud row. A failed or empty result changes nothing and sends no refresh.
     */
    private final Observer<Resource<CloudStatusBean>> mCloudObserver = resource -> {
        UserSettingItemBean cloudBean = mUserCenterHelper.mCloudBean;

        if (Resource.isSuccessed(resource.status) && resource.data != null) {
            CloudStatusBean data = resource.data;

            // 检查备份时，code返回111
            if (data.getCode().equals(String.valueOf(CloudStatusManager.CloudConstants.CODE_CLOUD_BACKUP))) {
                // A second request fetches backup info. The row is only updated when that request
                // succeeds: it shows the backup message and is marked on with "1". On failure the
                // row is left untouched.
                mAcUserCenterViewModel.getCloudBackUp(getSourceInfo().getPackageName()).observe(getViewLifecycleOwner(), response -> {
                    boolean isSuccess = response.isSuccess() && response.data != null;
                    AccountLogUtil.i(TAG, "get cloud back up result = " + response.code + "--isSuccess = " + isSuccess);
                    if (isSuccess) {
                        // The opened label is shown only while logged in; otherwise the
                        // sub-summary is empty.
                        String subSummary = isLogin() ? getString(R.string.ac_string_userinfo_setting_user_guide_preference_findphone_jump_status1_opened) : "";
                        cloudBean.summary = ((BackUpBean) response.data).msg;
                        cloudBean.isOn = "1";
                        cloudBean.subSummary = subSummary;

                        refreshItem("ocloud");
                    }
                });

            } else {
                String subSummary = "";
                String summary = "";

                // "0" shows the server title plus the closed label (the label only when logged
                // in). "1" shows only the opened label with an empty summary. Any other value
                // leaves both texts empty. isOn copies the raw value either way.
                if ("0".equals(data.getIsCloudOpen())) {
                    summary = data.getCloudTitle();
                    subSummary = isLogin() ? getString(R.string.ac_string_userinfo_setting_user_guide_preference_findphone_jump_status1_closed) : "";
                } else if ("1".equals(data.getIsCloudOpen())) {
                    subSummary = getString(R.string.ac_string_userinfo_setting_user_guide_preference_findphone_jump_status1_opened);
                }

                cloudBean.summary = summary;
                cloudBean.subSummary = subSummary;
                cloudBean.isOn = data.getIsCloudOpen();

                refreshItem("ocloud");
            }
        }
    };

    /**
     * Fills the find-phone row the same way the cloud branch does. A null bean is ignored and
     * sends no refresh.
     */
    private final Observer<FindPhoneStatusBean> mFindPhoneObserver = bean -> {
        if (bean == null) {
            return;
        }

        UserSettingItemBean findPhoneBean = mUserCenterHelper.mFindPhoneBean;

        String subSummary = "";
        String summary = "";

        if ("0".equals(bean.getIsFindPhoneOpen())) {
            summary = bean.getFindPhoneTitle();
            subSummary = isLogin() ? getString(R.string.ac_string_userinfo_setting_user_guide_preference_findphone_jump_status1_closed) : "";
        } else if ("1".equals(bean.getIsFindPhoneOpen())) {
            subSummary = getString(R.string.ac_string_userinfo_setting_user_guide_preference_findphone_jump_status1_opened);
        }

        findPhoneBean.summary = summary;
        findPhoneBean.subSummary = subSummary;
        findPhoneBean.isOn = bean.getIsFindPhoneOpen();

        refreshItem("find_phone");
    };

    /**
     * Fills the online-device row. On success the summary is the plural string for the list size;
     * for example 3 devices picks the plural form for 3 and formats 3 into it. On failure or a
     * missing list the row is hidden.
     */
    private final Observer<AcNetResponse<OnlineBean,Object>> mOlineDevicesObserver = response -> {
        UserSettingItemBean onlineDeviceBean = mUserCenterHelper.mOnlineDeviceBean;
        if (response.isSuccess() && response.getData() != null
                && response.getData().getOnlineDeviceList() != null) {
            int size = response.getData().getOnlineDeviceList().size();
            String summary = getResources().getQuantityString(R.plurals.ac_string_setting_guide_device_count,
                    size, size);
            onlineDeviceBean.summary = summary;
            onlineDeviceBean.title = getString(R.string.ac_string_userinfo_user_login_status_manager_device_title);
            // The row stays visible only while logged in, even if the request succeeded.
            onlineDeviceBean.isShowItem = isLogin();
            onlineDeviceBean.deviceCount = size;
        } else {
            AccountLogUtil.i(TAG, "get onLineDevices error = "
                    + response.getCode() + "--msg = " + response.getErrorMessage());
            onlineDeviceBean.isShowItem = false;
        }

        refreshItem("online_device");
    };

    /**
     * Handles the service list. Groups 0 and 1 add no rows: their first two servers only supply
     * subscript labels to fixed rows through secondGroupIndex. Groups from index 2 on become new
     * rows. For example, 5 groups label the fixed rows from groups 0 and 1 and append rows for
     * groups 2 to 4. A repeat response after the first insert, or a list of fewer than 2 groups,
     * returns early and skips the red-dot refresh; failures and the first insert both reach it.
     */
    private final Observer<AcApiResponse<ServiceListResultBean>> mServiceConfigObserver = response -> {
        if (!response.isSuccess() || response.data == null) {
            AccountLogUtil.i(TAG, "get serviceList error = " + response.code + "--msg = " + response.message);
        } else {
            if (mServiceGroups != null) {
                return;
            }
            List<ServiceListResultBean.ServiceGroup> serviceGroups = response.data.getServiceGroups();
            int size = serviceGroups.size();
            if (size < 2) {
                return;
            }
            secondGroupIndex(serviceGroups, 0);
            secondGroupIndex(serviceGroups, 1);
            // subList is a view backed by the response list, not a copy.
            mServiceGroups = serviceGroups.subList(2, size);
            updateServiceItem(mServiceGroups, true);
        }

        //同步信息到原生抬头，小圆点机制
        mAcUserCenterViewModel.mUpdateReddotLiveData.setValue(true);

    };

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Registered at attach so the back callback exists before the view is built.
        // requireActivity() is valid here because the fragment is attached.
        registerBackListener();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read once per fragment instance; initDataList and updateLocalSettingService both depend
        // on it.
        isOverseaOp = AppInfoUtil.isOverseaOp(requireContext());
        // The Activity Result API requires launchers to be registered before the fragment reaches
        // STARTED, so this must stay in onCreate.
        registerActivityLauncher();
        // Must run before UserCenterHelper is constructed, because the helper receives
        // mAcUserCenterViewModel and mRedPointViewModel, which are assigned here.
        initViewModel();

        mAcOperaDialogAgent = new AcOperaDialogAgent();
        mOmojiObserver = new OmojiObserver(this, getSourceInfo());
        // Added as a lifecycle observer so it follows this fragment's lifecycle; the same instance
        // is passed to the helper and used by setIconFromOmoji.
        getLifecycle().addObserver(mOmojiObserver);
        mUserCenterHelper = new UserCenterHelper(getContext(), mAcUserCenterViewModel, mRedPointViewModel, mOmojiObserver);
        mStartPageTime = System.currentTimeMillis();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.ac_layout_fragment_userinfo_usercenter, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Builds the rows before initView, because the adapter is created with this list. initData
        // runs last because it uses the toolbar menu and the header view.
        mUserSettingItemList = mUserCenterHelper.initDataList(isOverseaOp);
        initView(view);
        initData();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the helper created in initLogout together with the view.
        mLogoutBtnWrap.release();
    }

    @Override
    public void onResume() {
        super.onResume();
        AccountTrace.INSTANCE.upload(MyTrace.accountPage());
        // Checked before any refresh. If logged in, only the header and logout row are refreshed
        // from local info. If logged out and the page last showed a logged-in state, resetInit
        // rebuilds the whole list. Logged out with no change does nothing.
        boolean change = isCurrLoginStatus != isLogin();
        if (isLogin()) {
            mUserInfoViewModel.queryLocalUserInfo().observe(getViewLifecycleOwner(), this::updateUserInfo);
        } else if (change){
            resetInit();
        }
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        mLogoutBtnWrap.onConfigurationChanged(newConfig);

        // An embedded activity shows no navigation icon, otherwise the back arrow. initToolbarView
        // decides the first icon with a different check.
        if (AcScreenUtils.isActivityEmbedded(requireActivity())) {
            mToolbar.setNavigationIcon(null);
        } else {
            mToolbar.setNavigationIcon(R.drawable.coui_back_arrow);
        }
    }

    private void initData() {
        if (isLogin()) {
            AccountLogUtil.i(TAG, "initData is login ");
            // Observed with the fragment lifecycle, so this lambda runs on every emission while
            // the fragment lives. The remote refresh starts even when local info is null, so
            // remote data can still fill the list.
            mUserInfoViewModel.queryLocalUserInfo().observe(this, acUserInfo -> {
                AccountLogUtil.i(TAG, "initData queryLocalUserInfo success ");
                refreshRemoteUserInfo(acUserInfo);
                if (acUserInfo == null) {
                    AccountLogUtil.i(TAG, "initData queryLocalUserInfo success but is null");
                    return;
                }
                updateAllItem(acUserInfo);
                setIconFromOmoji();
            });
        } else {
            AccountLogUtil.i(TAG, "initData is not login ");
            // Logged out: shows the logged-out header and refreshes only the scan menu and local
            // service rows; the score, device and service-list requests are skipped.
            showUnLoginView();
            updateScanMenu();
            updateLocalSettingService();
        }

        //添加设置红点消失的上报
        if (mRedPointViewModel.isVisible("id_reddot_setting")) {
            // If the settings red dot is showing when the page opens, a click trace is reported
            // and the dot is cleared, so it is reported once.
            Map<String, String> data = SetEntryTrace.accountRedpointClick("id_reddot_setting", "id_reddot_setting");
            AcTraceManager.getInstance().upload(getSourceInfo(), data);
            mRedPointViewModel.setInvisible("id_reddot_setting");
        }
    }

    private void initView(View view) {
        AcToolbarContentLayout toolbarLayout = view.findViewById(R.id.toolbar_layout);
        mToolbar = toolbarLayout.getToolBar();
        initToolbarView(mToolbar);

        COUIPercentWidthRecyclerView settingList = view.findViewById(R.id.user_setting_rv);

        // Setting all animator durations to 0 and then removing the animator leaves row updates
        // unanimated.
        settingList.setLayoutManager(new LinearLayoutManager(getContext()));
        settingList.addItemDecoration(new COUIRecyclerView.COUIRecyclerViewItemDecoration(getContext()));
        settingList.getItemAnimator().setAddDuration(0L);
        settingList.getItemAnimator().setChangeDuration(0L);
        settingList.getItemAnimator().setMoveDuration(0L);
        settingList.getItemAnimator().setRemoveDuration(0L);
        settingList.setIsParentChildHierarchy(AcScreenUtils.isActivityEmbedded(getActivity()));
        settingList.setItemAnimator(null);
        RecyclerViewHelper.configure(settingList, false);
        // Nested scrolling is turned off for this list.
        settingList.setNestedScrollingEnabled(false);

        // The adapter holds the list passed here; resetInit hands it a new one with setData.
        mUserCenterAdapter = new UserCenterAdapter(getContext(), mUserSettingItemList);
        mUserCenterAdapter.setOnItemClickListener(this::onItemClickListener);
        settingList.setAdapter(mUserCenterAdapter);

        mUserCenterHeadView = new UserCenterHeadView(getContext());
        // The header takes adapter position 0, which is why every notify uses index + 1.
        mUserCenterAdapter.addHeaderView(mUserCenterHeadView);
        initHeadView(mUserCenterHeadView);

        // Inflated with the list as parent only for layout params (attach is false); the adapter
        // places it as the logout view.
        View logoutView = LayoutInflater.from(getContext()).inflate(R.layout.ac_layout_item_userinfo_setting_logout, settingList, false);
        mUserCenterAdapter.addLogoutView(logoutView);

        initLogout(logoutView);
    }

    private void initHeadView(UserCenterHeadView view) {
        // Tapping the user info area goes through the helper's login check; the avatar tap opens
        // picture selection, whose OK result reloads the avatar.
        view.mUserInfoLayout.setOnClickListener(v -> mUserCenterHelper.checkLogin());
        view.mUserIconIV.setOnClickListener((v) -> {
            AccountTrace.INSTANCE.upload(TechnologyTrace.userAvatarImgClick(System.currentTimeMillis() + ""));
            mUserCenterHelper.jumpSelectPictureView(mSelectPictureLauncher);
        });
        // The login button only posts true to mJumpLoginLiveData; whatever observes that LiveData
        // starts the login.
        view.mLoginBT.setOnClickListener(v -> mAcUserCenterViewModel.mJumpLoginLiveData.setValue(true));
    }

    private void initLogout(View view) {
        mLogoutBt = view.findViewById(R.id.btn_logout);
        mLogoutBt.setText(mUserCenterHelper.mLogoutBean.title);
        mLogoutBt.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // With no network, a toast is shown and the logout page is not launched.
                if (!NetworkUtil.isConnectNet(BizAgent.getInstance().getAppContext())) {
                    CustomToast.showToast(getContext(), getString(R.string.ac_string_network_status_tips_no_connect));
                    return;
                }
                mUserCenterHelper.jumpLogout(mLogoutLauncher);
            }
        });

        // Created after the button is set up. onConfigurationChanged forwards to it and
        // onDestroyView releases it.
        mLogoutBtnWrap = new ButtonStateHelper(mLogoutBt, 0);
    }

    private void initToolbarView(Toolbar toolbarView) {
        toolbarView.inflateMenu(R.menu.ac_menu_userinfo_setting_guide);
        toolbarView.setTitle(R.string.ac_string_ui_heytap_id_space);
        // In either magic-window mode the toolbar starts without a navigation icon.
        if (AcScreenUtils.isMagicWindows(requireContext()) || AcScreenUtils.isMagicWindowsOS13(requireActivity())) {
            toolbarView.setNavigationIcon(null);
        } else {
            toolbarView.setNavigationIcon(R.drawable.coui_back_arrow);
        }
        toolbarView.setNavigationOnClickListener(v -> {
            // Example: 12,345 ms on the page reports "12", since integer division by 1000 drops
            // the remainder.
            AccountTrace.INSTANCE.upload(SelfPageTrace.backBtn(String.valueOf(((System.currentTimeMillis()- mStartPageTime) / 1000L))));
            requireActivity().finish();
        });
        // Kept as one instance so repeated scanner taps share the same double-click guard. onClick
        // is called directly with the toolbar as the view.
        NoDoubleClickListener listener = new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                mUserCenterHelper.jumpCaptureActivity();
            }
        };
        toolbarView.setOnMenuItemClickListener(item -> {
            final int id = item.getItemId();
            if (id == R.id.scanner) {
                listener.onClick(mToolbar);
            } else if (id == R.id.setting) {
                AccountTrace.INSTANCE.upload(SettingsTrace.settingsClick());
                mSettingLauncher.launch(new Intent(getContext(), AccountAppSettingActivity.class));
            }
            // Returning false reports the menu item as not consumed.
            return false;
        });
    }

    private void initViewModel() {
        // Activity-scoped, unlike mRedPointViewModel, which is scoped to this fragment.
        mUserInfoViewModel = ViewModelProviders.of(requireActivity()).get(SettingUserInfoViewModel.class);
        // Each avatar-update signal starts a new local-info query and updates only the header
        // avatar; a null user is ignored.
        mUserInfoViewModel.mUpdateAvatarData.observe(this, data -> {
            mUserInfoViewModel.queryLocalUserInfo().observe(this, userInfo -> {
                if (userInfo != null) {
                    mUserCenterHeadView.setUserAvatar(userInfo);
                }
            });
        });

        mAcUserCenterViewModel = ViewModelProviders.of(requireActivity()).get(AcUserCenterViewModel.class);
        // A refresh signal reloads local info and reruns the full item update; null info is
        // ignored.
        mAcUserCenterViewModel.mRefreshUserInfoLiveData.observe(this, legal -> {
            AccountLogUtil.i(TAG, "refreshUserInfo success ");
            mUserInfoViewModel.queryLocalUserInfo().observe(this, userInfo -> {
                AccountLogUtil.i(TAG, "refreshUserInfo queryLocalUserInfo success");
                if (userInfo == null) {
                    AccountLogUtil.i(TAG, "refreshUserInfo queryLocalUserInfo success but is null ");
                    return;
                }
                updateAllItem(userInfo);
            });
        });

        //原生侧列表刷新的入口参数
        mAcUserCenterViewModel.mUpdateReddotLiveData.observe(this, Legal -> {
            // Each value posted here reloads the red-point config. updateRedPointConfig skips the
            // reload when the fragment is below STARTED.
            updateRedPointConfig();
        });

        mRedPointViewModel = new ViewModelProvider(this).get(AcRedPointViewModel.class);
        // Every loaded config re-applies badges through refreshRedPoint.
        mRedPointViewModel.getGetRedPointConfigLiveData().observe(this, mRedPointBeans -> refreshRedPoint());
    }

    private boolean isLogin() {
        // Returns false until initViewModel has assigned the view model.
        return mAcUserCenterViewModel != null && mAcUserCenterViewModel.isLogin();
    }

    private void showUnLoginView() {
        // Resets the cached login state and user so getFunctionStatus falls back to unsuffixed
        // keys, hides the logout row and asks for a red-dot refresh.
        isCurrLoginStatus = false;
        mAcUserInfo = null;
        mUserCenterHeadView.showUnLoginView();
        mUserCenterHelper.mLogoutBean.isShowItem = false;
        refreshItem("logout");

        mAcUserCenterViewModel.mUpdateReddotLiveData.setValue(true);
    }

    private void onItemClickListener(UserSettingItemBean data) {
        // Dispatches by dlName. "sevices" is spelled the same as the rows built in
        // updateServiceItem, which go to openServiceItem. Unknown names do nothing, but every
        // click still ends with the red-dot refresh at the end.
        switch (data.dlName) {
            case "my_info":
                mUserCenterHelper.jumpUserDetail();
                break;
            case "ocloud":
                mUserCenterHelper.jumpCloudService(getContext());
                break;
            case "find_phone":
                mUserCenterHelper.jumpFindPhone(getContext());
                break;
            case "online_device":
                mUserCenterHelper.jumpOnlineDevice(mOnlineDeviceLauncher);
                break;
            case "share_family":
                mUserCenterHelper.jumpFamily();
                break;
            case "rcc":
                mUserCenterHelper.jumpRccPage();
                break;
            case "omoji":
                mUserCenterHelper.jumpOmojiHome();
                break;
            case "login_security":
                // The login state picks the config key used to look up the security-center URL.
                String type = mAcUserCenterViewModel.isLogin() ? "securityCenterLoginUrl"
                        : "securityCenterNoLoginUrl";
                mUserCenterHelper.jumpSafeCenter(type, getSourceInfo()).observe(this, resource -> {
                    // A failed request, an empty URL or a fragment that is no longer resumed shows
                    // an error toast and opens nothing.
                    if (!Resource.isSuccessed(resource.status) || TextUtils.isEmpty(resource.data) || !isResumed()) {
                        CustomToast.showHttpErrorToast(BizAgent.getInstance().getAppContext(), resource.message);
                        AccountLogUtil.d(TAG, "error status = " + resource.status
                                + "//msg = " + resource.message);
                        return;
                    }
                    // Whether the web view fails or returns a result, a page opened in logged-in
                    // mode refreshes the score using the cached mAcUserInfo.
                    AccountWebViewManager.openWebView(requireActivity(), resource.data,null,
                            false, new AccountWebViewManager.WebViewCallback() {
                                @Override
                                public void onFailed(int code) {
                                    // 查询安全中心接口，失败时更新
                                    if (TextUtils.equals(type, "securityCenterLoginUrl")) {
                                        updateSafeCenterScore(mAcUserInfo);
                                    }
                                }

                                @Override
                                public void onResult(DefaultResultData data) {
                                    // 查询安全中心接口，成功时更新
                                    if (TextUtils.equals(type, "securityCenterLoginUrl")) {
                                        updateSafeCenterScore(mAcUserInfo);
                                    }
                                }
                            });
                });
                break;
            case "zen_mode":
                mUserCenterHelper.jumpZenModePage();
                break;
            case "sevices":
                mUserCenterHelper.openServiceItem(data);
                break;
            default:
                break;
        }

        mAcUserCenterViewModel.mUpdateReddotLiveData.setValue(true);
    }

    private void updateAllItem(AcUserInfo acUserInfo) {
        // Order: scan menu, header and logout row, local service rows, security score, online
        // devices, then the service list that inserts server rows.
        updateScanMenu();

        updateUserInfo(acUserInfo);

        updateLocalSettingService();

        updateSafeCenterScore(acUserInfo);

        updateOnlineDevice();

        refreshServiceList();
    }

    private void refreshServiceList() {
        // Results go to mServiceConfigObserver, bound to the view lifecycle.
        mAcUserCenterViewModel.queryServiceList("USER_CENTER", getSourceInfo().getPackageName())
                .observe(getViewLifecycleOwner(), mServiceConfigObserver);
    }

    private void registerActivityLauncher() {
        mOnlineDeviceLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                result -> {
                    // Only an OK result from the device page re-queries the device count.
                    if (result.getResultCode() == Activity.RESULT_OK) {
                        updateOnlineDevice();
                    }
                });

        mSelectPictureLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                result -> {
                    // Only an OK result from picture selection reloads the avatar from local info.
                    if (result.getResultCode() == Activity.RESULT_OK) {
                        queryAvatar();
                    }
                });

        mLogoutLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                result -> {
                    AccountLogUtil.i(TAG, "logout launcher result code is " + result.getResultCode());
                    if (result.getResultCode() == Activity.RESULT_OK) {
                        AccountLogUtil.i(TAG, "user info logout, but not go here");
                        // After a logout returns OK, in the OS13 magic-window mode the page resets
                        // to its logged-out state in place; otherwise the activity finishes.
                        if (AcScreenUtils.isMagicWindowsOS13(requireActivity())) {
                            resetInit();
                        } else {
                            requireActivity().finish();
                        }
                    }
                });

        mSettingLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                result -> {
                    // Runs for any result code from settings, because switches read by
                    // getFunctionStatus may have changed there. The service rows are re-checked
                    // with initGroups false, so existing rows are updated and no new rows are
                    // inserted.
                    updateScanMenu();
                    updateLocalSettingService();

                    //增加二次刷新service
                    if (mServiceGroups != null) {
                        updateServiceItem(mServiceGroups, false);
                    }
                });
    }

    private void registerBackListener() {
        // Tied to this fragment as lifecycle owner, so the callback is removed with it.
        // Constructed enabled, so it takes every back press while active.
        requireActivity().getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                // Guards requireActivity(), which throws once the fragment is detached.
                if (!isAdded()) {
                    return;
                }

                boolean fromMainPage = requireActivity().getIntent()
                        .getBooleanExtra(OPLUS_FROM_MAIN_PAGE, false);
                boolean isWindows = AcScreenUtils.isMagicWindows(getContext());
                AccountLogUtil.i(TAG, "fromSettingPage=" + fromMainPage + ",isMagicWindows=" + isWindows);

                // In magic-window mode the task is moved to the back before the activity finishes.
                if (isWindows) {
                    requireActivity().moveTaskToBack(true);
                }

                requireActivity().finish();
            }
        });
    }
    private void updateLocalSettingService() {
        mAcUserCenterViewModel.getLocalSetting().observe(getViewLifecycleOwner(),
                localServiceEntity -> {
                    // With no local service and not the oversea-plus-new-cloud case, the cloud,
                    // find-phone and family rows are hidden together. Otherwise each row checks
                    // its own support flag and switch.
                    if (!localServiceEntity.isHasService() && !(isOverseaOp && CloudProviderCompat.isNewCloud())) {
                        mUserCenterHelper.mCloudBean.isShowItem = false;
                        mUserCenterHelper.mFindPhoneBean.isShowItem = false;
                        mUserCenterHelper.mFamilyShareBean.isShowItem = false;

                        refreshItem("ocloud");
                        refreshItem("find_phone");
                        refreshItem("share_family");

                    } else {
                        supportCloud(localServiceEntity);
                        supportFindPhone(localServiceEntity);
                        supportFamilyShare(localServiceEntity);
                    }
                });

    }

    private void supportFamilyShare(LocalServiceEntity localServiceEntity) {
        // The presence of the router provider decides which switch gates the row: present uses
        // "familySharingStatus", absent uses "cloudStatus". Both also need isSupportFamilyShare.
        Object provider = ArouterRouter.getInstance().build("/user_info/user_info/provider").navigation();
        boolean isNewCloud = provider != null;
        if (localServiceEntity.isSupportFamilyShare()
                && ((isNewCloud && getFunctionStatus("familySharingStatus"))
                || (!isNewCloud && getFunctionStatus("cloudStatus")))) {
            mUserCenterHelper.mFamilyShareBean.isShowItem = true;
        } else {
            mUserCenterHelper.mFamilyShareBean.isShowItem = false;
        }

        refreshItem("share_family");
    }

    protected void supportCloud(LocalServiceEntity localServiceEntity) {
        // When shown, the row is redrawn only once mCloudObserver gets a successful status. When
        // hidden, it is redrawn at once.
        if (localServiceEntity.isSupportCloud()
                && getFunctionStatus("cloudStatus")) {
            mUserCenterHelper.mCloudBean.isShowItem = true;
            mAcUserCenterViewModel.getCloudStatus(requireContext()).observe(getViewLifecycleOwner(), mCloudObserver);
        } else {
            mUserCenterHelper.mCloudBean.isShowItem = false;
            refreshItem("ocloud");
        }
    }

    private void supportFindPhone(LocalServiceEntity localServiceEntity) {
        // Needs support, the primary device user and the switch on. When shown, the row waits for
        // mFindPhoneObserver to redraw it.
        if (localServiceEntity.isSupportFindPhone() && MultiUserUtil.isPrimaryUser(requireContext())
                && getFunctionStatus("findPhoneStatus")) {
            mUserCenterHelper.mFindPhoneBean.isShowItem = true;
            mAcUserCenterViewModel.getFindPhoneStatus(requireContext())
                    .observe(getViewLifecycleOwner(), mFindPhoneObserver);
        } else {
            mUserCenterHelper.mFindPhoneBean.isShowItem = false;
            refreshItem("find_phone");
        }
    }

    private void updateUserInfo(AcUserInfo acUserInfo) {
        // Null info changes nothing. Otherwise it marks the page logged in, caches the user, fills
        // the header, shows the logout row and asks for dialog config.
        if (acUserInfo == null) {
            return;
        }
        isCurrLoginStatus = true;
        mAcUserInfo = acUserInfo;

        mUserCenterHeadView.setUserInfo(acUserInfo);

        mUserCenterHelper.mLogoutBean.isShowItem = true;
        refreshItem("logout");

        updateDialogConfig();
    }

    private void updateDialogConfig() {
        // Below STARTED the dialog config is not fetched.
        if (!getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
            return;
        }
        AccountLogUtil.i(TAG, "updateDialogConfig");
        mAcOperaDialogAgent.fetchDialogConfig(this, getSourceInfo());
    }

    private void updateScanMenu() {
        MenuItem scanMenuItem = mToolbar.getMenu().findItem(R.id.scanner);
        // The view model decides whether the scanner menu item is visible.
        scanMenuItem.setVisible(mAcUserCenterViewModel.showScan(getContext()));
    }

    private void updateSafeCenterScore(AcUserInfo acUserInfo) {
        // When isExp is true, the row is left exactly as built.
        if (DeviceUtil.isExp()) {
            return;
        }
        UserSettingItemBean safeCenterBean = mUserCenterHelper.mSafeCenterBean;
        // Logged out: a fixed summary with the green icon and secondary color, and no request is
        // made.
        if (!isLogin()) {
            safeCenterBean.iconRes = R.drawable.ac_userinfo_safe_green;
            safeCenterBean.summary = getString(R.string.ac_string_userinfo_security_center);
            safeCenterBean.summaryTextColor = ContextCompat.getColor(requireContext(),
                    R.color.coui_color_label_secondary);

            refreshItem("login_security");
            return;
        }

        if (acUserInfo == null) {
            return;
        }
        String countryCode = acUserInfo.getCountry();
        // Only a country of "CN" (any case) fetches a score. Other countries get a fixed summary
        // and keep the current icon and color.
        if ("CN".equalsIgnoreCase(countryCode)) {
            mAcUserCenterViewModel.querySecurityCenterScore(getContext(), acUserInfo.getSsoid(),
                    getSourceInfo().getPackageName()).observe(getViewLifecycleOwner(), mSafeCenterObserver);
        } else {
            safeCenterBean.summary = isLogin() ? getString(R.string.ac_string_userinfo_activity_set_loginpwd_title)
                    : getString(R.string.ac_string_userinfo_help_and_feedback);
            refreshItem("login_security");
        }
    }

    protected void refreshItem(String tag) {
        // Scans the whole list and notifies every row whose dlName matches, so several "sevices"
        // rows with the same tag are all redrawn. No match notifies nothing.
        for (int i = 0; i < mUserSettingItemList.size(); i++) {
            UserSettingItemBean data = mUserSettingItemList.get(i);
            if (data.dlName.equals(tag)) {
                mUserCenterAdapter.myNotifyItemChanged(i + 1, data);
            }
        }
    }

    // 读取功能开关，登录时键名追加 ssoid，默认开启
    protected boolean getFunctionStatus(String type) {
        // Example: type "cloudStatus" with ssoid 123 reads key "cloudStatus123". Before any user
        // info is cached, the plain key "cloudStatus" is read.
        String key = type;
        if (mAcUserInfo != null) {
            key = type + mAcUserInfo.getSsoid();
        }
        return SPreferenceCommonHelper.get(requireContext(), key, true);
    }

    private void updateOnlineDevice() {
        // When isExp is true the device row is left untouched.
        if (DeviceUtil.isExp()) {
            return;
        }

        if (isLogin()) {
            // Logged in, the device list is fetched and mOlineDevicesObserver fills the row;
            // logged out, the row is hidden at once.
            mAcUserCenterViewModel.updateOnline(getSourceInfo()).observe(getViewLifecycleOwner(),
                    mOlineDevicesObserver);
        } else {
            mUserCenterHelper.mOnlineDeviceBean.isShowItem = false;
            refreshItem("online_device");
        }
    }

    private void queryAvatar() {
        // Reloads local info after a new picture was chosen. Null info or an empty URL keeps the
        // current avatar; otherwise a circular image 50dp wide is loaded with the default avatar
        // as placeholder.
        mUserInfoViewModel.queryLocalUserInfo().observe(getViewLifecycleOwner(), acUserInfo -> {
            if (acUserInfo == null) {
                return;
            }
            String avatarUrl = acUserInfo.getAvatarUrl();
            if (TextUtils.isEmpty(avatarUrl)) {
                return;
            }
            int width = DensityUtil.dip2px(requireContext(), 50f);
            ImageLoader.getInstance(getContext()).setCircularImage(mUserCenterHeadView.mUserIconIV,
                    avatarUrl, true, width, R.drawable.uc_default_avatar_circle, false);
        });
    }

    private void updateRedPointConfig() {
        // Below STARTED the config is not reloaded.
        if (!getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
            return;
        }
        AccountLogUtil.i(TAG, "updateRedPointConfig");
        mRedPointViewModel.loadRedPointConfig(getSourceInfo());
    }

    private void refreshRedPoint() {
        // An empty or null list means nothing to mark, so no trace is sent.
        if (CollectionUtils.isNullOrEmpty(mUserSettingItemList)) {
            return;
        }
        StringBuilder showTitleTags = new StringBuilder();
        StringBuilder showIntentTags = new StringBuilder();
        for (int i = 0; i < mUserSettingItemList.size(); i++) {
            UserSettingItemBean userSettingItemBean = mUserSettingItemList.get(i);
            String key = userSettingItemBean.dlName;

            // The logout row never has a badge and is left out of the page trace.
            if ("logout".equals(key)) {
                continue;
            }

            boolean hasReddot = mRedPointViewModel.isVisible(userSettingItemBean.nodeId);
            // Only rows whose badge state changed are redrawn, so repeated config loads do not
            // redraw every row.
            if (userSettingItemBean.hasReddot != hasReddot) {
                userSettingItemBean.hasReddot = hasReddot;
                userSettingItemBean.reddotContent = mRedPointViewModel.getSummary(userSettingItemBean.nodeId);
                mUserCenterAdapter.myNotifyItemChanged(i + 1, userSettingItemBean);
            }

            // Every visible row adds its title and dlName to comma lists and sends its own view
            // trace. This happens each time the function runs, so one trace per visible row per
            // config load.
            if (userSettingItemBean.isShowItem) {
                showTitleTags.append(userSettingItemBean.title).append(",");
                showIntentTags.append(userSettingItemBean.dlName).append(",");
                Map<String, String> data = SelfPageTrace.seviceBtnView(userSettingItemBean.dlName,
                        userSettingItemBean.isOn, userSettingItemBean.hasReddot ? "1" : "0", userSettingItemBean.nodeId);
                AcTraceManager.getInstance().upload(getSourceInfo(), data);
            }
        }
        // Drops the trailing comma: "A,B," becomes "A,B". An empty list stays "".
        if (showTitleTags.length() > 0) {
            showTitleTags.deleteCharAt(showTitleTags.length() - 1);
        }
        if (showIntentTags.length() > 0) {
            showIntentTags.deleteCharAt(showIntentTags.length() - 1);
        }

        AccountTrace.INSTANCE.upload(SelfPageTrace.page(showTitleTags.toString(),
                showIntentTags.toString(),
                mRedPointViewModel.getRedPointNodeIds("id_reddot_setting")));
    }

    private void refreshRemoteUserInfo(AcUserInfo localUserInfo) {
        // Observed with the fragment lifecycle. On failure only an error is logged and the locally
        // filled rows stay as they are.
        mUserInfoViewModel.queryUserInfo(true, getSourceInfo()).observe(this, netUserInfo -> {
            if (!netUserInfo.isSuccess() || netUserInfo.getData() == null) {
                AccountLogUtil.e(TAG, "queryRemoteUserInfo error: code = " + netUserInfo.getCode()
                        + "---msg = " + netUserInfo.getNetMessage());
                return;
            }
            AccountLogUtil.i(TAG, "queryRemoteUserInfo success");
            // With no local copy, updateAllItem never ran in initData, so remote data drives the
            // full update. Otherwise only the header and logout row take the newer remote data.
            if (localUserInfo == null) {
                AccountLogUtil.i(TAG, "queryRemoteUserInfo localUserInfo is null");
                updateAllItem(netUserInfo.getData());
            } else {
                updateUserInfo(netUserInfo.getData());
            }
        });
    }

    private void setIconFromOmoji() {
        // Applies an avatar path passed in the launch intent. It runs after each local-info
        // emission, so the extra is overwritten with "" to apply it only once. Any exception is
        // dropped and the avatar stays as it was.
        Intent intent = requireActivity().getIntent();
        try {
            String iconPath = intent.getStringExtra("headicon");
            if (!TextUtils.isEmpty(iconPath)) {
                AccountLogUtil.i(TAG, "omoji  setAvatar");
                mOmojiObserver.setAvatar(iconPath);
                intent.putExtra("headicon", "");
            }
        } catch (Exception ignore) {
            // Ignore
        }
    }

    private void secondGroupIndex(List<ServiceListResultBean.ServiceGroup> serviceGroups,int index){
        // Maps labels onto fixed rows. In group 0, server 0 labels my_info and server 1 labels
        // login_security. In group 1, server 0 labels ocloud and server 1 labels find_phone.
        // Servers from index 2 on are ignored.
        List<ServiceListResultBean.Server> serviceList = serviceGroups.get(index).getServiceList();

        for (int i = 0; i < serviceList.size(); i++) {
            ServiceListResultBean.Server server = serviceList.get(i);
            if (i == 0) {
                if (index == 0) {
                    mUserCenterHelper.mMyInfoBean.subscript = server.getLabelContent();
                    refreshItem("my_info");
                } else if(index == 1){
                    mUserCenterHelper.mCloudBean.subscript = server.getLabelContent();
                    refreshItem("ocloud");
                }
            } else if (i == 1) {
                if (index == 0) {
                    mUserCenterHelper.mSafeCenterBean.subscript = server.getLabelContent();
                    refreshItem("login_security");
                } else if (index == 1) {
                    //findPhoneGroup
                    mUserCenterHelper.mFindPhoneBean.subscript = server.getLabelContent();
                    refreshItem("find_phone");
                }
            }
        }
    }
    private void updateServiceItem(List<ServiceListResultBean.ServiceGroup> serviceGroups, boolean initGroups) {
        // showGroupIndex starts at 1 and grows only for non-empty groups, and each row's group =
        // showGroupIndex + 4. For example, groups [A, empty, B] give A the number 5 and B the
        // number 6. groupIndex counts only the visible rows of a group from 0, so a group whose
        // second server is hidden gives its third server index 1.
        int size = serviceGroups.size();
        int showGroupIndex = 1;
        for (int i = 0; i < size; i++) {
            ServiceListResultBean.ServiceGroup group = serviceGroups.get(i);
            List<ServiceListResultBean.Server> serviceList = group.getServiceList();
            // A group with no servers is skipped; the groups after it are still listed.
            if (CollectionUtils.isNullOrEmpty(serviceList)) {
                continue;
            }
            int groupShowNum = 0;
            for (int j = 0; j < serviceList.size(); j++) {
                ServiceListResultBean.Server server = serviceList.get(j);
                UserSettingItemBean userSettingItemBean;
                // On the first pass a new "sevices" row is built from the server. On later passes
                // the existing row is found by service name, and a name with no row is skipped.
                if (initGroups) {
                    userSettingItemBean = new UserSettingItemBean("sevices");
                    userSettingItemBean.title = server.getServiceName();
                    userSettingItemBean.iconUrl = server.getImgUrl();
                    userSettingItemBean.summary = !TextUtils.isEmpty(server.getSummary())
                            ? server.getSummary() : server.getServiceDetail();
                    userSettingItemBean.subSummary = server.getSubSummary();
                    userSettingItemBean.subscript = server.getLabelContent();
                    userSettingItemBean.nodeId = server.getNodeId();
                    userSettingItemBean.linkInfo = server.getLinkInfo();
                } else {
                    userSettingItemBean = mUserCenterAdapter.getServerForName(server.getServiceName());
                    if (userSettingItemBean == null) {
                        continue;
                    }
                }
                // A row shows only if its switch, keyed by the service mark, is on and apkInstall
                // accepts its link. Otherwise it is hidden but still kept in the list, so a later
                // pass can show it again.
                if (getFunctionStatus(server.getServiceMark())
                        && apkInstall(server.linkInfo)) {
                    userSettingItemBean.isShowItem = true;
                    groupShowNum ++;
                    userSettingItemBean.group = showGroupIndex + 4;
                    userSettingItemBean.groupIndex = groupShowNum - 1;
                } else {
                    userSettingItemBean.isShowItem = false;
                }
                if (initGroups) {
                    // Inserts before the last two entries of the list, so those stay at the end.
                    // Hidden rows are inserted too.
                    mUserSettingItemList.add(mUserSettingItemList.size() - 2, userSettingItemBean);
                }
            }
            showGroupIndex++;
        }
        // Notifies from the first server row onward, covering both newly inserted and re-checked
        // rows.
        mUserCenterAdapter.myNotifyItemRangeChanged(mUserCenterAdapter.getFirstServerIndex());
    }

    private boolean apkInstall(AcLinkInfoResponse linkInfo) {
        // Null link info or details gives false. Details are checked in order: the first detail
        // that is not "NATIVE" gives true. A "NATIVE" detail with an empty package is skipped, and
        // one whose package exists, is enabled and is not empty gives true. If nothing matches,
        // the result is false.
        if (linkInfo != null && linkInfo.linkDetail != null) {
            for (AcLinkInfoResponse.LinkDetail linkDetail : linkInfo.linkDetail) {
                //不是NATIVE跳转，表示apk一直存在并可用
                if (!TextUtils.equals("NATIVE", linkDetail.linkType)) {
                    return true;
                }
                if (TextUtils.isEmpty(linkDetail.packageName)) {
                    continue;
                }
                if (AppInfoUtil.isPkgExistAndEnabled(getContext(), linkDetail.packageName)
                        && !AppInfoUtil.isEmptyPkg(getContext(), linkDetail.packageName)) {
                    return true;
                }
            }
        }
        return false;
    }

    private void resetInit () {
        // Clearing the groups lets the next service-list response insert server rows again into
        // the rebuilt list.
        if (mServiceGroups != null) {
            mServiceGroups = null;
        }
        showUnLoginView();
        // A fresh list from initDataList drops any inserted server rows and old texts; the adapter
        // is given the new list and redrawn apart from the header.
        mUserSettingItemList = mUserCenterHelper.initDataList(isOverseaOp);
        mUserCenterAdapter.setData(mUserSettingItemList);
        mUserCenterAdapter.myNotifyItemNoHeader();
    }
}
