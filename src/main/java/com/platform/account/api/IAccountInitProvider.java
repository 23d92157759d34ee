package com.platform.account.api;

import android.app.Application;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.jalrovik.config.InitParams;
import com.jalrovik.provider.AcProvider;
import com.jalrovik.provider.ServiceHelper;
import com.jalrovik.provider.SignInProvider;

/**
 *描述:初始化服务
 */
public interface IAccountInitProvider extends IProvider {
    /**
     * 初始化
     */
    void initWithConfig(Application application, InitParams initParams);

    /**
     * 触发初始化流程
     */
    void startInit();

    /**
     * 获取初始化配置信息
     */
    AcProvider getInitConfig();

    /**
     * 获取账号配置
     */
    ServiceHelper getAccountConfig();

    /**
     * 获取初始化状态信息
     */
    SignInProvider getInitStatus();

    /**
     * 账号进程是否初始化
     */
    boolean isAccountEnabled(String processName);
}
