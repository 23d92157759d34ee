package com.jalrovik.viewmodel;

import com.jalrovik.unread.UnreadCountRepository;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.ContentObserver;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.jalrovik.account.controller.AccountController;
import com.jalrovik.avatar.AvatarUploadPicker;
import com.jalrovik.device.OnlineDeviceCounter;
import com.jalrovik.dispatch.TaskRunnable;
import com.jalrovik.executor.ExecutorProvider;
import com.jalrovik.net.AcNetClient;
import com.jalrovik.omoji.OmojiViewModel;
import com.jalrovik.redpoint.RedPointManager;
import com.jalrovik.router.Router;
import com.jalrovik.userinfoapi.AccountUserInfoApi;
import com.platform.account.api.IAcSignInProvider;
import com.platform.account.api.ICoreProvider;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.base.utils.preference.SPreferenceCommonHelper;
import com.platform.account.db.userinfo.table.AcUserInfo;
import com.platform.account.userinfo.api.bean.AcTipsDataResponse;
import com.platform.account.userinfo.manager.AcUserInfoManager;
import com.platform.account.userinfo.ui.AcUserInfoDetailActivity;

import java.util.List;

/** State of the user centre page (AcUserCenterActivity and its UserCenterFragment). */
public final class UserCenterViewModel extends ViewModel {
    /** Set to true when a sign-in started from the user centre succeeds. */
    public final MutableLiveData<Boolean> loginLiveData = new MutableLiveData<>();
    public final MutableLiveData<AcUserInfo> userInfoData = new MutableLiveData<>();
    public final MutableLiveData<Object> serviceListData = new MutableLiveData<>();
    public final MutableLiveData<AcTipsDataResponse> tipsData = new MutableLiveData<>();
    /** The message centre's unread count, which the toolbar's message item reports as a red point. */
    public final MutableLiveData<Integer> sessionState = new MutableLiveData<>();
    /** The entries of the home list, header first, as TaskRunnable builds them. */
    public final MutableLiveData<List> itemsLiveData = new MutableLiveData<>();
    /** The message center's unread count, and where it is counted. */
    public final MutableLiveData<Integer> unreadCount = new MutableLiveData<>();
    public final UnreadCountRepository unreadRepository = new UnreadCountRepository();
    public OmojiViewModel omojiViewModel;
    public OnlineDeviceCounter onlineDeviceCounter;
    public ContentObserver contentObserver;
    /** The signed-in user, null while none is signed in. */
    public AcUserInfo userInfo;
    public boolean isLoggedOut;
    /** The red points that the list marks its entries with. */
    public RedPointManager redPointRepo = RedPointManager.Holder.INSTANCE;
    /** Asks the server for the tips (DispatchTask2 kind 6); its delegate is the user info API. */
    public final AccountController accountController =
            new AccountController(AcNetClient.Holder.INSTANCE.create(AccountUserInfoApi.class));

    public static boolean isTokenInvalid() {
        ICoreProvider coreProvider = Router.getService(ICoreProvider.class);
        return coreProvider != null && coreProvider.getInValidInfo().isTokenInvalid();
    }

    /**
     * A feature is on unless the user turned it off; the switch is kept per account, e.g.
     * "cloudStatus" with ssoid "123" under "cloudStatus123".
     */
    public static boolean isFunctionOpen(Context context, String type, String ssoid) {
        String key = TextUtils.isEmpty(ssoid) ? type : type + ssoid;
        return SPreferenceCommonHelper.get(context, key, Boolean.TRUE);
    }

    public static void openUserInfo(FragmentActivity activity, AcSourceInfo sourceInfo) {
        activity.startActivity(new Intent(activity, AcUserInfoDetailActivity.class));
    }

    /** A click on the header row: the user info page once signed in, else the sign-in page. */
    public void handleHeaderClick(FragmentActivity activity, AcSourceInfo sourceInfo) {
        if (isLogin()) {
            openUserInfo(activity, sourceInfo);
        } else {
            Router.getService(IAcSignInProvider.class).openSignIn(activity, sourceInfo);
        }
    }

    /** Whether the scan entry can open: signed in, on a device with a camera. */
    public boolean checkScanAvailable(Context context, AcSourceInfo sourceInfo) {
        return isLogin() && context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY);
    }

    public boolean isLogin() {
        return userInfo != null;
    }

    public String getSsoid() {
        return userInfo == null ? "" : userInfo.getSsoid();
    }

    public void setUserInfo(AcUserInfo acUserInfo) {
        userInfo = acUserInfo;
        isLoggedOut = acUserInfo == null;
    }

    /** Builds the home list again from what is known now, off the main thread. */
    public void refreshUi(Context context) {
        ExecutorProvider.Holder.INSTANCE.ioExecutor.execute(new TaskRunnable(this, context));
    }

    /** The count of online devices changed. */
    public void refreshOnlineDevices(Context context) {
        refreshUi(context);
    }

    public void loadUserInfo(Context context) {
        refreshUi(context);
    }

    public void refreshUiByTips(Context context) {
        refreshUi(context);
    }

    /** The stored user first: posted to userInfoData, which rebuilds the list. */
    public void refreshUiByLocalUserInfo(Context context, AcSourceInfo sourceInfo) {
        ExecutorProvider.Holder.INSTANCE.ioExecutor.execute(
                () -> userInfoData.postValue(AcUserInfoManager.getInstance().queryUserInfo()));
    }

    /** The service list kept on this device is read while the list is built. */
    public void refreshUiByLocalServiceList(Context context, AcSourceInfo sourceInfo) {
        refreshUi(context);
    }

    /** Reads the cloud services that this device offers again. */
    public void refreshRemoteConfig(AcSourceInfo sourceInfo) {
        if (onlineDeviceCounter != null) {
            onlineDeviceCounter.loadBizConfig(onlineDeviceCounter.context, true);
        }
    }

    public boolean checkCanStartOmoji(FragmentActivity activity, AcSourceInfo sourceInfo) {
        return isLogin() && AvatarUploadPicker.isOmojiConfigEnabled(activity);
    }
}
