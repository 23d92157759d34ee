package com.platform.account.api;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.jalrovik.account.AccountState;
import com.platform.account.base.data.AcSourceInfo;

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
}
