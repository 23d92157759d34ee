package com.platform.account.api;

import com.alibaba.android.arouter.facade.template.IProvider;
import android.content.Context;

import com.jalrovik.account.AccountState;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.interfaces.IQueryPkg;

/**
 *描述:用户信息服务
 */
public interface IUserInfoProvider extends IProvider {

    /**
     * 加载用户信息
     */
    void loadUserInfo();

    /**
     * 清除用户信息
     */
    void clearUserInfo();

    /**
     * 获取用户信息
     */
    AccountState getUserInfo();

    /**
     * 检查用户信息
     *
     * @param sourceInfo sourceInfo
     */
    boolean hasUserInfo(AcSourceInfo sourceInfo);


    /**
     * Subscribes the user-info push handlers.
     */
    void initPush();

    /** Finds the removable apps that the account may restore. */
    IQueryPkg getQueryPkg();

    /** Clears the red dots of the user centre (on logout). */
    void clearRerDotData();

    /** Asks the server for the user info again and stores it; reason says why. */
    void requestUserInfo(AcSourceInfo sourceInfo, String reason);

    /** Opens the list of bound third-party accounts. */
    void jumpThirdBindList(Context context, String source);

    /** Opens the list of signed-in devices. */
    void jumpOnlineDevice(Context context);

    /** Opens the user info page. */
    void jumpUserInfo(Context context);
}
