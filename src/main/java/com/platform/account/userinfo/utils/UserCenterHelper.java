/*
 * Builds the user-center setting rows and handles taps on each one, linking item beans, login
 * checks, red-dot state and tracing. initDataList fills the shared bean fields with titles, icons
 * and visibility, and returns them in display order. Each jump method then reads those same beans
 * to report the click, to hide the item's red dot through AcRedPointViewModel and, most of the
 * time, to start the target only after checkLogin succeeds. When the user is logged out,
 * checkLogin instead signals the view model's login LiveData, and the target screen is not opened.
 * Several methods cast mContext to Activity, so the helper expects to be built with an Activity.
 */
package com.platform.account.userinfo.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.activity.result.ActivityResultLauncher;
import androidx.lifecycle.LiveData;

import com.jalrovik.router.ArouterRouter;
import com.platform.account.api.IAcSignInProvider;
import com.platform.account.api.ICoreProvider;
import com.platform.account.base.basic.Resource;
import com.platform.account.base.constant.PackageConstant;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.base.log.AccountLogUtil;
import com.platform.account.base.utils.OutsideApk;
import com.platform.account.base.utils.app.AppInfoUtil;
import com.platform.account.base.utils.os.DeviceUtil;
import com.platform.account.base.utils.security.UCXor8Util;
import com.platform.account.configcenter.UcConfigManager;
import com.platform.account.deeplink.AccountJump;
import com.platform.account.linkinfo.AcLinkInfoResponse;
import com.platform.account.linkinfo.LinkInfoHelp;
import com.platform.account.support.trace.AcTraceManager;
import com.platform.account.support.trace.AccountTrace;
import com.platform.account.userinfo.AvatarTrace;
import com.platform.account.userinfo.LoginSafeTrace;
import com.platform.account.userinfo.R;
import com.platform.account.userinfo.SelfPageTrace;
import com.platform.account.userinfo.TechnologyTrace;
import com.platform.account.userinfo.data.UserSettingItemBean;
import com.platform.account.userinfo.dialog.SelectPictureActivity;
import com.platform.account.userinfo.observer.OmojiObserver;
import com.platform.account.userinfo.operate.redpoint.AcRedPointViewModel;
import com.platform.account.userinfo.ui.AcOnlineDeviceListActivity;
import com.platform.account.userinfo.viewmodel.AcUserCenterViewModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class UserCenterHelper {

    private static final String TAG = "UserCenterHelper";

    /**
     * Used both for string and resource lookup and for starting activities; trace uploads cast it
     * to Activity.
     */
    private final Context mContext;
    private final AcUserCenterViewModel mAcUserCenterViewModel;
    private final AcRedPointViewModel mRedPointViewModel;
    /**
     * These beans are built once and reused: initDataList overwrites their fields on each call,
     * and the jump methods read title, nodeId and hasReddot from the same instances.
     */
    public final UserSettingItemBean mMyInfoBean = new UserSettingItemBean("my_info", 1, 0, true, "id_reddot_my_info");
    public final UserSettingItemBean mSafeCenterBean = new UserSettingItemBean("login_security", 1, 1, true, "id_reddot_security_center");
    public final UserSettingItemBean mCloudBean = new UserSettingItemBean("ocloud", 2, 0, false, "id_reddot_cloud");
    public final UserSettingItemBean mFindPhoneBean = new UserSettingItemBean("find_phone", 2, 1, false, "id_reddot_find_phone");
    public final UserSettingItemBean mFamilyShareBean = new UserSettingItemBean("share_family", 2, 3, false, "id_reddot_family_share");
    public final UserSettingItemBean mOMOJIBean = new UserSettingItemBean("omoji", 3, 0, false, "id_reddot_omoji");
    public final UserSettingItemBean mOnlineDeviceBean = new UserSettingItemBean("online_device", 4, 0, false, "id_reddot_online_device");
    public final UserSettingItemBean mRccServiceBean = new UserSettingItemBean("rcc", 2, 2, false);

    public final UserSettingItemBean mZenModeBean = new UserSettingItemBean("zen_mode", 2, 3, false);
    public final UserSettingItemBean mLogoutBean = new UserSettingItemBean("logout", false);
    /**
     * Starts the OMOJI screen from jumpOmojiHome.
     */
    private OmojiObserver mOmojiObserver;

    public UserCenterHelper(Context context, AcUserCenterViewModel acUserCenterViewModel, AcRedPointViewModel redPointViewModel, OmojiObserver omojiObserver) {
        mContext = context;
        mAcUserCenterViewModel = acUserCenterViewModel;
        mRedPointViewModel = redPointViewModel;
        mOmojiObserver = omojiObserver;
    }

    /**
     * Chooses the logout intent: if the core provider reports an invalid token, returns an intent
     * for that action limited to this app's package. Otherwise it uses the sign-in provider's
     * logout intent. Returns null when neither provider can be found.
     */
    private Intent getLogoutIntent() {
        boolean isTokenInvalid = false;
        ICoreProvider coreProvider = ArouterRouter.getInstance().navigation(ICoreProvider.class);
        // A missing core provider counts as a valid token, so the sign-in provider path is tried.
        if (coreProvider != null && coreProvider.getInValidInfo().isTokenInvalid()) {
            isTokenInvalid = true;
        }
        AccountLogUtil.i(TAG, "getLogoutIntent isTokenInvalid=" + isTokenInvalid);
        if (isTokenInvalid) {
            Intent intent = new Intent("com.platform.account.intent.action.LOGIN_TOKEN_INVALID");
            // Setting the package means only a component inside this app can receive the
            // invalid-token action.
            intent.setPackage(mContext.getPackageName());
            return intent;
        }
        IAcSignInProvider acSignInProvider = ArouterRouter.getInstance().navigation(IAcSignInProvider.class);
        if (acSignInProvider != null) {
            return acSignInProvider.getLogoutIntent(mContext);
        }
        AccountLogUtil.e(TAG, "getLogoutIntent is null");
        return null;
    }

    /**
     * Returns true when logged in; otherwise posts true to mJumpLoginLiveData so the observer can
     * open login, and returns false. LiveData.setValue must run on the main thread, so callers
     * must be on it.
     */
    public boolean checkLogin() {
        if (mAcUserCenterViewModel.isLogin()) {
            return true;
        }
        //跳登录
        mAcUserCenterViewModel.mJumpLoginLiveData.setValue(true);
        return false;
    }


    /**
     * Fills the shared beans and returns them in order. Both variants start with my-info and
     * safe-center. With test true, 7 rows follow as cloud, zen mode, rcc, OMOJI, logout; with
     * false, 8 rows follow as cloud, find phone, family, OMOJI, online device, logout. Beans whose
     * isShowItem is false are still added to the list.
     */
    public List<UserSettingItemBean> initDataList(boolean test) {
        List<UserSettingItemBean> list = new ArrayList<>();
        //个人信息
        mMyInfoBean.title = mContext.getString(R.string.ac_string_userinfo_user_settings_info_lable);
        mMyInfoBean.iconRes = R.drawable.ac_userinfo_icon;
        mMyInfoBean.summary = mContext.getString(R.string.ac_string_userinfo_setting_user_guide_preference_myinfo_jump_status1);
        mMyInfoBean.isShowItem = true;


        //安全中心
        mSafeCenterBean.title = mContext.getString(R.string.ac_string_userinfo_safe_center);
        mSafeCenterBean.iconRes = R.drawable.ac_userinfo_safe_green;
        mSafeCenterBean.summaryTextColor = mContext.getColor(R.color.coui_preference_secondary_text_color);
        mSafeCenterBean.isShowItem = true;
        //登录态
        if (mAcUserCenterViewModel.isLogin()) {
            mSafeCenterBean.summary = DeviceUtil.isExp() ? mContext.getString(R.string.ac_string_userinfo_activity_set_loginpwd_title) : mContext.getString(R.string.ac_string_userinfo_setting_user_guide_preference_security_center_status);
        } else {//非登录态
            mSafeCenterBean.summary = DeviceUtil.isExp() ? mContext.getString(R.string.ac_string_userinfo_help_and_feedback) : mContext.getString(R.string.ac_string_userinfo_security_center);
        }


        //云服务
        mCloudBean.title = mContext.getString(R.string.ac_string_userinfo_setting_user_guide_preference_cloud_title);
        mCloudBean.summary = mContext.getString(R.string.ac_string_free_open_cloud);
        mCloudBean.iconRes = R.drawable.ac_userinfo_icon_cloud;

        //查找手机
        mFindPhoneBean.title = mContext.getString(R.string.ac_string_userinfo_findphone_title);
        mFindPhoneBean.summary = mContext.getString(R.string.ac_string_free_open_findphone);
        mFindPhoneBean.iconRes = R.drawable.ac_userinfo_icon_find;
        mFindPhoneBean.nodeId = "id_reddot_find_phone";


        //一起家
        mFamilyShareBean.title = mContext.getString(R.string.ac_string_ui_setting_user_guide_preference_familyshare_jump_status1);
        mFamilyShareBean.summary = mContext.getString(R.string.ac_string_ui_setting_user_guide_preference_familyshare_title);
        mFamilyShareBean.iconRes = R.drawable.ac_userinfo_icon_share;

        //勿扰模式
        mZenModeBean.isShowItem = AppInfoUtil.isExistPackage(mContext, UCXor8Util.getBrickMode());
        mZenModeBean.iconRes = R.drawable.ac_userinfo_zen;
        if (AppInfoUtil.isExistPackage(mContext, UCXor8Util.getBrickMode())) {
            mZenModeBean.title = AppInfoUtil.getAppName(mContext, UCXor8Util.getBrickMode());
        } else {
            mZenModeBean.title = "";
        }


        //rccService
        mRccServiceBean.isShowItem = AppInfoUtil.isExistPackage(mContext, PackageNameUtil.getRccPackage());
        mRccServiceBean.iconRes = R.drawable.ac_userinfo_rcc;
        mRccServiceBean.title = mContext.getString(R.string.ac_userinfo_setting_user_guide_preference_rcc_title);

        //OMOJI
        mOMOJIBean.title = mContext.getString(R.string.ac_string_userinfo_usercenter_preference_omoji_title);
        mOMOJIBean.iconRes = R.drawable.ac_userinfo_icon_omoji;
        mOMOJIBean.isShowItem = OmojiObserver.isShowOmoji(mContext);

        //在线设备
        mOnlineDeviceBean.iconRes = R.drawable.ac_userinfo_icon_device;
        // The online-device row always starts hidden here; nothing in this method turns it back
        // on.
        mOnlineDeviceBean.isShowItem = false;


        //退出登录
        mLogoutBean.title = mContext.getString(R.string.ac_string_userinfo_user_settings_user_logout_lable);

        //添加到list
        list.add(mMyInfoBean);
        list.add(mSafeCenterBean);
        if (test) {
            list.add(mCloudBean);
            list.add(mZenModeBean);
            list.add(mRccServiceBean);
            list.add(mOMOJIBean);
            list.add(mLogoutBean);
        } else {
            list.add(mCloudBean);
            list.add(mFindPhoneBean);
            list.add(mFamilyShareBean);
            list.add(mOMOJIBean);
            list.add(mOnlineDeviceBean);
            list.add(mLogoutBean);
        }
        return list;
    }

    /**
     * Starts the capture action only when logged in; otherwise checkLogin triggers the login jump.
     */
    public void jumpCaptureActivity() {
        if (checkLogin()) {
            mContext.startActivity(new Intent("com.usercenter.action.activity.CAPTURE"));
        }
    }

    /**
     * Click traces are sent before the login check, so logged-out taps are counted too. Once
     * logged in, the red dot is hidden and an OutsideApk flow is launched for the cloud package;
     * the cloud screen opens only from onSuccess.
     */
    public void jumpCloudService(Context context) {
        AccountTrace.INSTANCE.upload(TechnologyTrace.userSettingBodyClick("10006000006", "100", String.valueOf(System.currentTimeMillis())));
        Map<String, String> traceMap = SelfPageTrace.serviceBtn(mCloudBean.title, mCloudBean.nodeId, mCloudBean.hasReddot ? "1" : "0");
        AcTraceManager.getInstance().upload(AcSourceInfo.getByActivity((Activity) mContext), traceMap);
        if (checkLogin()) {
            mRedPointViewModel.setInvisible(mCloudBean.nodeId);
            // Fills the common alert template with the cloud title in both placeholders.
            String mbaTipsText = String.format(context.getString(R.string.ac_string_userinfo_mba_alert_common),
                    context.getString(R.string.ac_string_userinfo_setting_user_guide_preference_cloud_title),
                    context.getString(R.string.ac_string_userinfo_setting_user_guide_preference_cloud_title));
            new OutsideApk.Builder(context)
                    .setAppName(mCloudBean.title)
                    .setMessage(mbaTipsText)
                    .forceEnabled(PackageConstant.HT_CLOUD_PKGNAME)
                    .resultCallback(new OutsideApk.IResultCallback() {
                        @Override
                        public void onSuccess() {
                            // Reads hasReddot when the callback runs, not when the tap happened.
                            AccountJump.getInstance().jumpToCloudServices(context, mCloudBean.hasReddot);
                        }

                        @Override
                        public void err(int code, String msg) {
                            // Failures from the OutsideApk flow are only logged; no screen opens.
                            AccountLogUtil.i(TAG, "clickCloudService mba dialog err code " + code + ", msg " + msg);
                        }
                    }).build().launch();
        }
    }

    /**
     * Traces the tap, then routes to the family home path through the router only when logged in.
     */
    public void jumpFamily() {
        AccountTrace.INSTANCE.upload(TechnologyTrace.userSettingBodyClick("10006000008", "100", String.valueOf(System.currentTimeMillis())));
        Map<String, String> traceMap = SelfPageTrace.serviceBtn(mFamilyShareBean.title, mFamilyShareBean.nodeId, mFamilyShareBean.hasReddot ? "1" : "0");
        AcTraceManager.getInstance().upload(AcSourceInfo.getByActivity((Activity) mContext), traceMap);
        if (checkLogin()) {
            ArouterRouter.getInstance().build("/family/home").navigation(mContext);
        }
    }

    /**
     * Same flow as jumpCloudService, but for the find-phone package and screen, with that item's
     * title in the alert message.
     */
    public void jumpFindPhone(Context context) {
        AccountTrace.INSTANCE.upload(TechnologyTrace.userSettingBodyClick("10006000007", "100", String.valueOf(System.currentTimeMillis())));
        Map<String, String> traceMap = SelfPageTrace.serviceBtn(mFindPhoneBean.title, mFindPhoneBean.nodeId, mFindPhoneBean.hasReddot ? "1" : "0");
        AcTraceManager.getInstance().upload(AcSourceInfo.getByActivity((Activity) mContext), traceMap);
        if (checkLogin()) {
            mRedPointViewModel.setInvisible(mFindPhoneBean.nodeId);
            String mbaTipsText = String.format(context.getString(R.string.ac_string_userinfo_mba_alert_common), context.getString(R.string.ac_string_userinfo_findphone_title), context.getString(R.string.ac_string_userinfo_findphone_title));
            new OutsideApk.Builder(context)
                    .setAppName(mFindPhoneBean.title)
                    .setMessage(mbaTipsText)
                    .forceEnabled(PackageConstant.HT_FINDPHONE_PKGNAME)
                    .resultCallback(new OutsideApk.IResultCallback() {
                        @Override
                        public void onSuccess() {
                            AccountJump.getInstance().jumpToFindPhone(context);
                        }

                        @Override
                        public void err(int code, String msg) {
                            AccountLogUtil.i(TAG, "clickFindPhone mba dialog err code " + code + ", msg " + msg);
                        }
                    }).build().launch();
        }
    }

    /**
     * Traces the logout tap even when logged out. The launcher runs only if the user is logged in
     * and getLogoutIntent returns non-null, so a null intent is skipped without a login jump.
     */
    public void jumpLogout(ActivityResultLauncher<Intent> launcher) {
        AccountTrace.INSTANCE.upload(TechnologyTrace.userSettingBodyClick("10006000010", "100", String.valueOf(System.currentTimeMillis())));
        AccountTrace.INSTANCE.upload(SelfPageTrace.quitAccount());
        if (mAcUserCenterViewModel.isLogin()) {
            Intent logoutIntent = getLogoutIntent();
            if (logoutIntent != null) {
                launcher.launch(logoutIntent);
            }
        }
    }

    /**
     * Unlike most jumps, the trace is uploaded after the launch attempt and is sent whether or not
     * the user is logged in.
     */
    public void jumpOmojiHome() {
        if (checkLogin()) {
            mRedPointViewModel.setInvisible(mOMOJIBean.nodeId);
            // Launches OMOJI with argument 0.
            mOmojiObserver.launch(0);
        }
        Map<String, String> traceMap = SelfPageTrace.serviceBtn(mOMOJIBean.title, mOMOJIBean.nodeId, mOMOJIBean.hasReddot ? "1" : "0");
        AcTraceManager.getInstance().upload(AcSourceInfo.getByActivity((Activity) mContext), traceMap);
    }

    /**
     * No login check: the red dot is hidden and the device list opens for any user. Its result
     * comes back to the caller's launcher.
     */
    public void jumpOnlineDevice(ActivityResultLauncher<Intent> launcher) {
        mRedPointViewModel.setInvisible(mOnlineDeviceBean.nodeId);
        launcher.launch(new Intent(mContext, AcOnlineDeviceListActivity.class));
        // deviceCount is turned into a string by concatenating it with an empty string, e.g. 3
        // becomes "3".
        Map<String, String> traceMap = SelfPageTrace.loginDevice("" + mOnlineDeviceBean.deviceCount, mOnlineDeviceBean.nodeId, mOnlineDeviceBean.hasReddot ? "1" : "0");
        AcTraceManager.getInstance().upload(AcSourceInfo.getByActivity((Activity) mContext), traceMap);
    }

    /**
     * Traces first, then when logged in starts the rcc action with clear-top and reset-task flags
     * and extra account_member_navigation=1.
     */
    public void jumpRccPage() {
        Map<String, String> traceMap = SelfPageTrace.serviceBtn(mRccServiceBean.title, mRccServiceBean.nodeId, mRccServiceBean.hasReddot ? "1" : "0");
        AcTraceManager.getInstance().upload(AcSourceInfo.getByActivity((Activity) mContext), traceMap);
        if (checkLogin()) {
            try {
                mContext.startActivity(new Intent().setAction(PackageNameUtil.getRccAction()).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED).putExtra("account_member_navigation", 1));
            } catch (Exception e) {
                // A start failure, such as no activity handling the action, is logged and the tap
                // does nothing else.
                AccountLogUtil.e(TAG, e.getMessage());
            }
        }
    }

    /**
     * 获取安全中心链接
     */
    public LiveData<Resource<String>> jumpSafeCenter(String userToken, AcSourceInfo acSourceInfo) {
        // Does no login check itself and hides the red dot right away. The caller observes the
        // returned LiveData to receive the safe-center URL resource built from userToken and
        // acSourceInfo.
        AccountTrace.INSTANCE.upload(TechnologyTrace.userSettingBodyClick("10006000005", "100", String.valueOf(System.currentTimeMillis())));
        mRedPointViewModel.setInvisible(mSafeCenterBean.nodeId);
        AccountTrace.INSTANCE.upload(LoginSafeTrace.click());
        Map<String, String> traceMap = SelfPageTrace.abilityBtn(mSafeCenterBean.title, mSafeCenterBean.nodeId, mSafeCenterBean.hasReddot ? "1" : "0");
        AcTraceManager.getInstance().upload(AcSourceInfo.getByActivity((Activity) mContext), traceMap);
        return UcConfigManager.getInstance().getUrl(userToken, acSourceInfo);
    }

    /**
     * Sends three avatar-click traces, then when logged in opens SelectPictureActivity with
     * origin=setting through the caller's launcher, so the picked result comes back there.
     */
    public void jumpSelectPictureView(ActivityResultLauncher<Intent> launcher) {
        AccountTrace accountTrace = AccountTrace.INSTANCE;
        accountTrace.upload(TechnologyTrace.userAvatarImgClick(System.currentTimeMillis() + ""));
        accountTrace.upload(TechnologyTrace.selfPageSelfCard("avatar", "click"));
        accountTrace.upload(AvatarTrace.avatarClick("my"));
        if (checkLogin()) {
            //判断登录
            Intent intent = new Intent(mContext, SelectPictureActivity.class);
            intent.putExtra("origin", "setting");
            launcher.launch(intent);
        }
    }

    /**
     * The red dot is cleared before the login check, so it disappears even when the tap leads to
     * login instead of the user-info page.
     */
    public void jumpUserDetail() {
        //埋点
        AccountTrace.INSTANCE.upload(TechnologyTrace.userSettingBodyClick("10006000004", "100", String.valueOf(System.currentTimeMillis())));
        mRedPointViewModel.setInvisible(mMyInfoBean.nodeId);
        if (checkLogin()) {
            AccountJump.getInstance().jumpToUserinfo(mContext);
        }
        Map<String, String> traceMap = SelfPageTrace.abilityBtn(mMyInfoBean.title, mMyInfoBean.nodeId, mMyInfoBean.hasReddot ? "1" : "0");
        AcTraceManager.getInstance().upload(AcSourceInfo.getByActivity((Activity) mContext), traceMap);
    }

    /**
     * Starts the launch intent of the zen-mode package with clear-top and reset-task flags. If
     * that package has no launch intent or cannot be started, the exception is caught and logged.
     */
    public void jumpZenModePage() {
        Map<String, String> traceMap = SelfPageTrace.serviceBtn(mZenModeBean.title, mZenModeBean.nodeId, mZenModeBean.hasReddot ? "1" : "0");
        AcTraceManager.getInstance().upload(AcSourceInfo.getByActivity((Activity) mContext), traceMap);
        if (checkLogin()) {
            try {
                mContext.startActivity(mContext.getPackageManager().getLaunchIntentForPackage(UCXor8Util.getBrickMode()).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED));
            } catch (Exception e) {
                AccountLogUtil.e(TAG, e.getMessage());
            }
        }

    }

    /**
     * Handles generic service rows driven by linkInfo. The trace and red-dot clearing always
     * happen first. A null linkInfo, or one that LinkInfoHelp cannot resolve to a detail, returns
     * silently without a login prompt. Only a resolved link reaches checkLogin and then
     * jumpLinkInfo.
     */
    public void openServiceItem(UserSettingItemBean itemBean) {
        Map<String, String> traceMap = SelfPageTrace.serviceBtn(itemBean.title, itemBean.nodeId, itemBean.hasReddot ? "1" : "0");
        AcTraceManager.getInstance().upload(AcSourceInfo.getByActivity((Activity) mContext), traceMap);
        mRedPointViewModel.setInvisible(itemBean.nodeId);
        AcLinkInfoResponse linkInfo = itemBean.linkInfo;
        if (linkInfo == null) {
            return;
        }
        AcLinkInfoResponse.LinkDetail info = LinkInfoHelp.getLinkInfoFromAccount(mContext, linkInfo);
        if (info == null) {
            return;
        }
        if (checkLogin()) {
            LinkInfoHelp.jumpLinkInfo(mContext, info);
        }
    }
}
