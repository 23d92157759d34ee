package com.platform.account.api;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 *描述: 备份恢复登录态操作
 */
public interface IBackupLoginProvider extends IProvider {
    /**
     * 删除备份恢复ticket
     */
    void deleteTicket();

    /**
     * 保存备份恢复ticket
     */
    void saveTicket(String ticket);

    /**
     * 获取ticket
     */
    String getTicket();
}
