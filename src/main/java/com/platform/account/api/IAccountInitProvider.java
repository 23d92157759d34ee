package com.platform.account.api;

import android.app.Application;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.jalrovik.init.AccountConfig;
import com.jalrovik.init.InitConfig;
import com.jalrovik.init.InitStatus;
import com.jalrovik.transfer2.CloudTransferStore;

/**
 *描述:初始化服务
 */
public interface IAccountInitProvider extends IProvider {
    /**
     * 初始化
     */
    void initialize(final Application application, CloudTransferStore store);

    /**
     * 触发初始化流程
     */
    void startInit();

    /**
     * 获取初始化配置信息
     */
    InitConfig getInitConfig();

    /**
     * 获取账号配置
     */
    AccountConfig getAccountConfig();

    /**
     * 获取初始化状态信息
     */
    InitStatus getInitStatus();

    /**
     * 账号进程是否初始化
     */
    boolean isAccountEnabled(String processName);
}
