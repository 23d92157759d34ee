/*
 * Clears the signed-in user's data in two ways that share one in-memory cleanup step. The
 * business-app path first resets sync status through CloudSyncManager, then clears the in-memory
 * holders, the PRIVATE system version and the saved function scope. The service path clears the
 * same in-memory holders, then the PRIVATE IO records and the repeat-transfer records.
 */
package com.heytap.cloudkit.libsync.helper;

import com.jalrovik.af.CacheHolder;
import com.jalrovik.af.SessionHolder;
import com.jalrovik.af.UserHolder;
import com.jalrovik.cloudsp.CrossProcSpHelper;
import com.jalrovik.feedback.support.SdkUtils;
import com.heytap.cloudkit.libsync.ext.CloudSyncManager;
import com.heytap.cloudkit.libsync.io.CloudIOManager;
import com.heytap.cloudkit.libsync.io.scheduler.CloudRepeatTransferInterceptor;
import com.heytap.cloudkit.libsync.metadata.CloudMetaDataSyncMgr;
import com.heytap.cloudkit.libsync.service.CloudDataType;

/**
 * @description: 清除用户数据
 */
public class CloudClearDataHelper {
    private CloudClearDataHelper() {
    }


    /**
     *  业务App调用：清除用户数据
     */
    public static void clearUserDataByBizApp() {
        // The sync status is reset before any local data is cleared.
        CloudSyncManager.getInstance().clearUserStatus();
        clearUserDataInApp();
    }

    /**
     *  App用户信息清除并且清除SP相关敏感信息
     */
    private static void clearUserDataInApp() {
        // 内存清理
        clearUserDataInMemory();

        // 清除系统信息
        CloudMetaDataSyncMgr.clearSysVersionByDataType(CloudDataType.PRIVATE);

        // 清除功能列表
        CrossProcSpHelper.saveFunctionScope(null);
    }

    /**
     * 把内存中的相关敏感信息进行清除
     */
    private static void clearUserDataInMemory() {
        // 清除本地session
        SessionHolder.session = "";

        // 清除登录方式
        SdkUtils.loginType = null;

        // 清除缓存使用户信息
        UserHolder.user = null;

        // 清除缓存
        CacheHolder.cache.clear();
    }

    /**
     *  服务端同步调用：清除用户数据
     */
    public static void clearUserDataInService() {
        // 内存清理
        clearUserDataInMemory();

        // 清除IO相关的敏感信息
        CloudIOManager.deleteByDataType(CloudDataType.PRIVATE);

        // 清除IO相关的中间状态敏感信息
        CloudRepeatTransferInterceptor.removeRecords(CloudDataType.PRIVATE);
    }

}
