package com.jalrovik.dispatch;

import android.animation.ObjectAnimator;
import android.app.Application;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;


import com.cdo.oaps.api.callback.Callback;
import com.garberex.appcompat.checkbox.COUICheckBox;
import androidx.lifecycle.MutableLiveData;
import com.jalrovik.avatar.AvatarDialogListener;
import com.jalrovik.avatar.AvatarModifyViewModel;
import com.garberex.appcompat.dialog.COUIAlertDialogBuilder;
import com.jalrovik.executor.ExecutorProvider;
import com.jalrovik.account.feature.FeatureSupportManager;
import com.jalrovik.util.JsonUtils;
import kotlin.jvm.internal.Intrinsics;
import com.platform.account.external.business.cloudservice.CloudProviderCompat;
import com.jalrovik.log.Logger2;
import com.jalrovik.loginconfig.LoginConfigRepo;
import com.jalrovik.misc.AppHelper;
import com.jalrovik.loginregister2.LoginRegisterViewModel;
import com.jalrovik.session.LogoutContext;
import com.jalrovik.auth.AuthCallback;
import com.jalrovik.dr.AccountPrefs;
import com.jalrovik.avatar.AvatarUploadPicker;
import com.jalrovik.avatar.TaskRunner;
import com.jalrovik.toast.ToastHelper;
import com.jalrovik.trackutils.TrackEventUtils;
import com.jalrovik.traffic.TrafficLocalCacheHelper;
import com.jalrovik.traffic2.TrafficLoginViewModel;
import com.jalrovik.bootreg.transition.PageIndexTable;
import com.jalrovik.bootreg.transition.SurfaceIconHolder;
import com.jalrovik.unread.UnreadCountRepository;
import com.jalrovik.unreadapi.UnreadCountApi;
import com.jalrovik.unreadsource.UnreadQuerySource;
import com.jalrovik.viewmodel.UserCenterViewModel;
import com.heytap.cloudkit.libsync.service.CloudDataType;
import com.heytap.upgrade.model.UpgradeInfo;
import com.oplus.account.R;
import com.platform.account.api.IUserInfoProvider;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.base.data.LocalServiceEntity;
import com.platform.account.country.AcGetCountryCallingCodeDelegate;
import com.platform.account.settings.entity.AccountFeatureEntity;
import com.platform.account.sign.common.bean.LoginRegisterSourceInfo;
import com.platform.account.sign.config.bean.LoginRegisterTitleInfo;
import com.platform.account.sign.config.bean.GetLoginRegisterConfigData;
import com.platform.account.support.newnet.bean.AcNetResponse;
import com.platform.account.userinfo.api.bean.AcUnreadCountResponse;
import com.platform.usercenter.support.webview.WebViewFragment;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;



// Runnable whose behaviour is selected by kind; first and second are the captured objects.
public final class SwitchRunnable implements Runnable {

    public final int kind;
    public final Object first;
    public final Object second;

    public SwitchRunnable(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void run() {
        Object obj = this.second;
        Object obj2 = this.first;
        switch (this.kind) {
            case 0:
                // The library (CameraX, OkHttp, profile installer) runs this step itself.
                return;
            case 1:
                Callback.Response response = (Callback.Response) obj2;
                if (response == null || response.getCode() == 1 || response.getCode() != -9) {
                    return;
                }
                Context context = (Context) obj;
                ToastHelper.show(context, context.getString(R.string.ac_string_jump_failed));
                return;
            case 2:
            case 3:
                // The library (CameraX, OkHttp, profile installer) runs this step itself.
                return;
            case 4:
                LogoutContext logoutContext = (LogoutContext) obj2;
                ToastHelper.show(logoutContext.activity, ((AcNetResponse) obj).getErrorMessage());
                return;
            case 5:
                AvatarModifyViewModel avatarModifyViewModel = (AvatarModifyViewModel) obj2;
                Context context2 = avatarModifyViewModel.context;
                if (context2 != null) {
                    COUIAlertDialogBuilder alertDialogBuilder = new COUIAlertDialogBuilder(context2);
                    alertDialogBuilder.setTitle(avatarModifyViewModel.context.getString(R.string.ac_string_userinfo_avatar_replace_not_support));
                    alertDialogBuilder.setMessage((String) obj);
                    alertDialogBuilder.setPositiveButton(R.string.ac_string_userinfo_ok, new AvatarDialogListener(0));
                    alertDialogBuilder.setCancelable(false);
                    alertDialogBuilder.show();
                    return;
                }
                return;
            case 6:
                FeatureSupportManager featureSupportManager = (FeatureSupportManager) obj2;
                ArrayList arrayList = new ArrayList();
                AccountFeatureEntity accountFeatureEntity = new AccountFeatureEntity();
                accountFeatureEntity.setKey("scanStatus");
                Context context3 = featureSupportManager.context;
                accountFeatureEntity.setTitle(context3.getString(R.string.ac_string_account_setting_scan));
                accountFeatureEntity.setChecked(featureSupportManager.isFeatureSupported("scanStatus"));
                arrayList.add(accountFeatureEntity);
                if (featureSupportManager.localService == null) {
                    featureSupportManager.localService = CloudProviderCompat.getLocalServiceEntity();
                }
                LocalServiceEntity localService = featureSupportManager.localService;
                Logger2.info("AccountFeatureManageRepository", "isSupportCloud " + localService.isSupportCloud());
                if (localService.isSupportCloud()) {
                    AccountFeatureEntity accountFeatureEntity2 = new AccountFeatureEntity();
                    accountFeatureEntity2.setKey("cloudStatus");
                    accountFeatureEntity2.setTitle(context3.getString(R.string.ac_string_userinfo_setting_user_guide_preference_cloud_title));
                    accountFeatureEntity2.setChecked(featureSupportManager.isFeatureSupported("cloudStatus"));
                    arrayList.add(accountFeatureEntity2);
                }
                StringBuilder sb = new StringBuilder();
                sb.append("isSupportFindPhone ");
                boolean supportFindPhone = localService.isSupportFindPhone();
                String str = "AccountFeatureManageRepository";
                sb.append(supportFindPhone);
                Logger2.info(str, sb.toString());
                if (localService.isSupportFindPhone()) {
                    AccountFeatureEntity accountFeatureEntity3 = new AccountFeatureEntity();
                    accountFeatureEntity3.setKey("findPhoneStatus");
                    accountFeatureEntity3.setTitle(context3.getString(R.string.ac_string_userinfo_findphone_title));
                    accountFeatureEntity3.setChecked(featureSupportManager.isFeatureSupported("findPhoneStatus"));
                    arrayList.add(accountFeatureEntity3);
                }
                Logger2.info(str, "isSupportFamilyShare " + localService.isSupportFamilyShare());
                if (localService.isSupportFamilyShare()) {
                    AccountFeatureEntity accountFeatureEntity4 = new AccountFeatureEntity();
                    accountFeatureEntity4.setKey("familySharingStatus");
                    accountFeatureEntity4.setTitle(context3.getString(R.string.ac_string_ui_setting_user_guide_preference_familyshare_jump_status1));
                    accountFeatureEntity4.setChecked(featureSupportManager.isFeatureSupported("familySharingStatus"));
                    arrayList.add(accountFeatureEntity4);
                }
                Logger2.info(str, "isSupportOmoji " + localService.isSupportFamilyShare());
                if (AvatarUploadPicker.isOmojiConfigEnabled(context3)) {
                    AccountFeatureEntity accountFeatureEntity5 = new AccountFeatureEntity();
                    accountFeatureEntity5.setKey("omojiStatus");
                    accountFeatureEntity5.setTitle(context3.getString(R.string.ac_string_userinfo_usercenter_preference_omoji_title));
                    accountFeatureEntity5.setChecked(featureSupportManager.isFeatureSupported("omojiStatus"));
                    arrayList.add(accountFeatureEntity5);
                }
                ((MutableLiveData) obj).postValue(arrayList);
                return;
            case 7:
                // The library (CameraX, OkHttp, profile installer) runs this step itself.
                return;
            case 8:
                LoginRegisterViewModel loginRegisterViewModel = (LoginRegisterViewModel) obj2;
                String readValue = AccountPrefs.readValue(AccountPrefs.getPrefs(loginRegisterViewModel.getApplication()), "key_sigin_brand_logo_url", "");
                LoginRegisterTitleInfo acLoginRegisterTitleInfo = (LoginRegisterTitleInfo) obj;
                acLoginRegisterTitleInfo.setBrandUrl(readValue);
                String readValue2 = AccountPrefs.readValue(AccountPrefs.getPrefs(loginRegisterViewModel.getApplication()), "key_sigin_brand_night_logo_url", "");
                acLoginRegisterTitleInfo.setBlankBrandUrl(readValue2);
                AppHelper.logTagInfo("LoginRegisterConfigViewModel", "loadLocalTitleInfo brandUrl=" + readValue + ",blankBrandUrl=" + readValue2);
                loginRegisterViewModel.titleInfo.postValue(acLoginRegisterTitleInfo);
                return;
            case 9:
                LoginRegisterViewModel loginRegisterViewModel2 = (LoginRegisterViewModel) obj2;
                Application application = loginRegisterViewModel2.getApplication();
                LoginConfigRepo loginConfigRepo = loginRegisterViewModel2.loginChecker;
                LoginRegisterSourceInfo loginRegisterInfoEntity = (LoginRegisterSourceInfo) obj;
                GetLoginRegisterConfigData loginRegisterConfig = loginConfigRepo.getLoginRegisterConfig(application, loginRegisterInfoEntity);
                if (loginRegisterConfig == null) {
                    AppHelper.logLoginDebugWithSource("LoginRegisterConfigViewModel", loginRegisterInfoEntity, "loginConfigResult is null");
                    return;
                } else {
                    AppHelper.logLoginInfoWithSource("LoginRegisterConfigViewModel", loginRegisterInfoEntity, "loadConfig start");
                    ExecutorProvider.Holder.INSTANCE.executor.execute(new TaskRunner(2, loginRegisterViewModel2, loginRegisterInfoEntity, loginRegisterConfig));
                    return;
                }
            case 10:
            case 11:
                // The library (CameraX, OkHttp, profile installer) runs this step itself.
                return;
            case 12:
                WebViewFragment webViewFragment = (WebViewFragment) obj2;
                String jsMethod = (String) obj;
                Logger2.log("run js method = " + jsMethod);
                webViewFragment.webView.loadUrl(jsMethod);
                return;
            case 13:
                ((IUserInfoProvider) obj2).hasUserInfo((AcSourceInfo) obj);
                return;
            case 14:
            case 15:
            case 16:
                // The library (CameraX, OkHttp, profile installer) runs this step itself.
                return;
            // Library internal: lambda bodies inside the cloud sync SDK's CloudIOScheduler and
            // CloudMetaDataSyncMgr, out of reach.
            case 17:
                // CloudIOScheduler.q((CloudIOScheduler) obj2, (String) obj);
                return;
            case 18:
                // CloudIOScheduler.r((CloudIOScheduler) obj2, (CloudDataType) obj);
                return;
            case 19:
                // CloudMetaDataSyncMgr.clearModuleSysVersions((String) obj2, (CloudDataType) obj);
                return;
            case 20:
                AcGetCountryCallingCodeDelegate.onCallingCodeResult((AcNetResponse) obj2, (AcGetCountryCallingCodeDelegate.CallingCodeCallback) obj);
                return;
            case 21:
                View view = (View) obj2;
                SurfaceIconHolder surfaceIconHolder = (SurfaceIconHolder) obj;
                Intrinsics.checkNotNullParameter(surfaceIconHolder, "this$0");
                Throwable error = null;
                try {
                    ObjectAnimator objectAnimatorOfFloat = ObjectAnimator.ofFloat(view, View.ALPHA, 1.0f, 0.0f);
                    objectAnimatorOfFloat.setInterpolator(PageIndexTable.lookupHelper);
                    objectAnimatorOfFloat.setDuration(200L);
                    objectAnimatorOfFloat.start();
                    surfaceIconHolder.animators.add(objectAnimatorOfFloat);
                } catch (Throwable th2) {
                    error = th2;
                }
                if (error != null) {
                    ConcatLog.write("initTitleReturnAnimation, got an exception: ", error.getMessage(), surfaceIconHolder.tag);
                    return;
                }
                return;
            case 22:
                AcNetResponse acNetResponse = (AcNetResponse) obj2;
                if (acNetResponse.isSuccess()) {
                    Logger2.info("PasskeyHelper", "passkeyRegistration success.");
                    ((AuthCallback) obj).onSuccess("passkeyRegistration success.");
                } else {
                    Logger2.error("PasskeyHelper", "registrationResponse code:" + acNetResponse.getCode() + " message:" + acNetResponse.getNetMessage() + " errorMsg = " + JsonUtils.toJson(acNetResponse.getError()));
                    ((AuthCallback) obj).onFailure(-318075, "registrationResponse failed:" + acNetResponse.getNetMessage());
                }
                return;
            case 23:
            case 24:
                // The library (CameraX) runs this step itself.
                return;
            case 25:
                ((TrafficLoginViewModel) obj2).trafficResult.postValue(TrafficLocalCacheHelper.Holder.INSTANCE.getTrafficBean((Context) obj, null, null));
                return;
            case 26:
                // Library internal: the upgrade SDK's download manager tells its own listeners of a
                // cancelled download (its internal list), out of reach.
                // UpgradeDownloadManager downloadManager = (UpgradeDownloadManager) obj2;
                // TrackEventUtils.logKeyMsg("upgrade_download", "onsDownloadCancel");
                // List list = downloadManager.listeners;
                // if (list != null) {
                //     Iterator iterator = list.iterator();
                //     while (iterator.hasNext()) {
                //         UpgradeListener upgradeListener = (UpgradeListener) iterator.next();
                //         if (upgradeListener != null) {
                //             upgradeListener.onDownloadCancel((UpgradeInfo) obj);
                //         }
                //     }
                //     return;
                // }
                return;
            case 27:
                UserCenterViewModel userCenterViewModel = (UserCenterViewModel) obj2;
                UnreadCountRepository unreadRepository = userCenterViewModel.unreadRepository;
                AcNetResponse unreadResponse = UnreadCountApi.Holder.instance.queryUnreadCount(((UnreadQuerySource) unreadRepository.querySource).getKey(), (AcSourceInfo) obj);
                if (unreadResponse.isSuccess()) {
                    AcUnreadCountResponse acUnreadCountResponse = (AcUnreadCountResponse) unreadResponse.getData();
                    MutableLiveData liveData = userCenterViewModel.unreadCount;
                    if (acUnreadCountResponse == null) {
                        liveData.postValue(0);
                        return;
                    } else {
                        liveData.postValue(acUnreadCountResponse.getUnreadCount());
                        return;
                    }
                }
                return;
            default:
                COUICheckBox.a((COUICheckBox) obj2, (Drawable) obj);
                return;
        }
    }
}
