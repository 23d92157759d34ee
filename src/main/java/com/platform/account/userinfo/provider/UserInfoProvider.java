/*
 * Serves user info to other modules through its route: loading, clearing and requesting go to
 * AcUserInfoManager with a source info, and page jumps go through the router or an explicit
 * activity class. init must run first, because initPush and clearRerDotData use the context it
 * stores. The red dot reset writes the same preference key that AcRedPointViewModel reads for the
 * nodes the user opened.
 */
package com.platform.account.userinfo.provider;

import android.content.Context;
import android.content.Intent;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.jalrovik.account.AccountState;
import com.jalrovik.router.ArouterRouter;
import com.platform.account.api.IUserInfoProvider;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.base.log.AccountLogUtil;
import com.platform.account.base.utils.app.AppInfoUtil;
import com.platform.account.base.utils.preference.SPreferenceCommonHelper;
import com.platform.account.interfaces.IQueryPkg;
import com.platform.account.push.AcPushManager;
import com.platform.account.push.AcUserInfoChangePushHandler;
import com.platform.account.userinfo.manager.AcUserInfoManager;
import com.platform.usercenter.ac.diff.recovery.QueryPkgProvider;

/**
 * The user-info service that other modules reach by its route: the signed-in user's info (stored
 * and fetched anew), its push handler, the red dots of the user centre and its pages.
 */
@Route(path = "/user_info/user_info/provider", name = "用户信息服务")
public class UserInfoProvider implements IUserInfoProvider {
    private static final String TAG = "UserInfoProvider";
    /** Where the user centre keeps the red dots the user has opened (AcRedPointViewModel). */
    private static final String KEY_RED_POINT_DISMISSED = "key_user_center_red_point_dismissed";

    /**
     * Holds the application context, never an activity, so this long-lived provider does not keep
     * a page alive; it stays null until init runs.
     */
    private Context mContext;
    private AcUserInfoChangePushHandler mPushHandler;

    @Override
    public void init(Context context) {
        mContext = context.getApplicationContext();
    }

    @Override
    public void loadUserInfo() {
        AcUserInfoManager.getInstance().refresh(AppInfoUtil.getDefaultSourceInfo());
    }

    @Override
    public void clearUserInfo() {
        AcUserInfoManager.getInstance().delete(AppInfoUtil.getDefaultSourceInfo());
    }

    @Override
    public AccountState getUserInfo() {
        return new AccountState();
    }

    @Override
    public boolean hasUserInfo(AcSourceInfo sourceInfo) {
        return AcUserInfoManager.getInstance().queryUserInfo() != null;
    }

    /**
     * Synchronized with the null check so that concurrent callers create and subscribe exactly one
     * handler; later calls do nothing.
     */
    @Override
    public synchronized void initPush() {
        if (mPushHandler == null) {
            mPushHandler = new AcUserInfoChangePushHandler(mContext);
            AcPushManager.getInstance().subscribe(mPushHandler);
        }
    }

    @Override
    public IQueryPkg getQueryPkg() {
        return new QueryPkgProvider();
    }

    /**
     * Writing "" resets the opened nodes: AcRedPointViewModel splits "" into [""], drops the empty
     * id and gets an empty set, so every marked node shows its red point again.
     */
    @Override
    public void clearRerDotData() {
        SPreferenceCommonHelper.put(mContext, KEY_RED_POINT_DISMISSED, "");
    }

    @Override
    public void requestUserInfo(AcSourceInfo sourceInfo, String reason) {
        AccountLogUtil.i(TAG, "requestUserInfo " + reason);
        AcUserInfoManager.getInstance().requestUserInfo(reason, sourceInfo);
    }

    @Override
    public void jumpThirdBindList(Context context, String source) {
        // The bound third-party accounts are listed on the user info page.
        jumpUserInfo(context);
    }

    /**
     * Android refuses to start an activity from a non-Activity context without
     * FLAG_ACTIVITY_NEW_TASK, for example from the application context.
     */
    @Override
    public void jumpOnlineDevice(Context context) {
        Intent intent = new Intent().setClassName(context, "com.platform.account.userinfo.ui.AcOnlineDeviceListActivity");
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public void jumpUserInfo(Context context) {
        ArouterRouter.getInstance().build("/user_info/detail").navigation(context);
    }
}
