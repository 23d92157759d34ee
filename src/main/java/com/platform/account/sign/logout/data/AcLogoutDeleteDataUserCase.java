/*
 * Performs the local cleanup after a logout as one fixed sequence. Token data is deleted first,
 * then the network layer's region is reset from the device. Router-provided services clear dot and
 * passkey data when they are present, logout success is handled, a logout event is posted, and the
 * auth-success frequency cache is cleared. The class holds no state and cannot be instantiated, so
 * delete is its only entry point.
 */
package com.platform.account.sign.logout.data;

import android.content.Context;

import androidx.annotation.WorkerThread;

import com.jalrovik.router.ArouterRouter;
import com.platform.account.api.IPasskeyProvider;
import com.platform.account.api.IUserInfoProvider;
import com.platform.account.base.BizAgent;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.base.livedata.LiveEventBus;
import com.platform.account.base.log.AccountLogUtil;
import com.platform.account.base.utils.os.DeviceUtil;
import com.platform.account.sign.util.feq.AcFreqControlUtils;
import com.platform.account.support.broadcast.LogoutResultHelper;
import com.platform.account.support.eventbus.UserLoginOutEvent;
import com.platform.account.support.newnet.AcAppNetManager;
import com.platform.account.token.manager.AcTokenManager;

/**
 * 退出登录后删除数据用例
 */
public class AcLogoutDeleteDataUserCase {


    private static final String TAG = "AcLogoutDeleteDataUserCase";

    private AcLogoutDeleteDataUserCase(){

    }

    /**
     * Annotated for worker threads, so it must not run on the main thread; sourceInfo feeds only
     * the token deletion and statisticsTime only the logout-success handling.
     */
    @WorkerThread
    public static void delete(AcSourceInfo sourceInfo, boolean statisticsTime) {
        AccountLogUtil.i(TAG, "delete");
        //清除token相关数据
        AcTokenManager.getInstance().deleteOnLogout(sourceInfo);
        AccountLogUtil.i(TAG, "deleteOnLogout");
        String region = DeviceUtil.getRegionMark();
        AcAppNetManager.getInstance().setRegion(region);
        AccountLogUtil.i(TAG, "setRegion " + region);
        //清除个人中心的红点Dot数据
        IUserInfoProvider iUserInfoService = ArouterRouter.getInstance().navigation(IUserInfoProvider.class);
        // A null lookup means no implementation is registered, and the step is skipped instead of
        // aborting the remaining cleanup.
        if (null != iUserInfoService) {
            AccountLogUtil.i(TAG, "clearRerDotData");
            iUserInfoService.clearRerDotData();
        }
        //退出登录时清除passkey密钥
        IPasskeyProvider iPasskeyService = ArouterRouter.getInstance().navigation(IPasskeyProvider.class);
        if (null != iPasskeyService) {
            iPasskeyService.clearPasskey();
            AccountLogUtil.i(TAG, "clearPasskey");
        }

        Context appContext = BizAgent.getInstance().getAppContext();
        LogoutResultHelper.dealLogoutSuccess(appContext, statisticsTime);
        AccountLogUtil.i(TAG, "dealLogoutSuccess");
        // The event is posted rather than set directly because this runs off the main thread.
        LiveEventBus.get().with("UserLoginOutEvent", UserLoginOutEvent.class).postValue(new UserLoginOutEvent());
        AcFreqControlUtils.clearAuthSuccessCache(appContext);
        AccountLogUtil.i(TAG, "clearAuthSuccessCache");
    }
}
