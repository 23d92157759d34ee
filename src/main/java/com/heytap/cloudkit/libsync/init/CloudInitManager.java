/*
 * Runs startup and account requests, each sent through TaskExecutor: a one-time check-upload
 * setup, an init request after a push, and a logout request. initCheckUpload uses a volatile flag,
 * checked again under the class lock. Once check upload is enabled, it schedules a delayed
 * LogUploadTask and starts reporting switches that were not synced, and it does this only once per
 * process.
 */
package com.heytap.cloudkit.libsync.init;

import com.jalrovik.af.UploadConfig;
import com.jalrovik.webext.TaskExecutor;
import com.jalrovik.init.LogUploadTask;
import retrofit2.Response;
import com.jalrovik.ue.RequestHelper;
import com.jalrovik.log.Logger2;
import com.jalrovik.we.ServiceFactory;
import com.jalrovik.cloudlog.CloudLogger;
import com.platform.account.net.log.CloudLogLevel;
import com.heytap.cloudkit.libcommon.netrequest.CloudCommonService;
import com.heytap.cloudkit.libcommon.netrequest.bean.CloudBaseResponse;
import com.heytap.cloudkit.libsync.cloudswitch.report.CloudSwitchReportManager;
import com.heytap.cloudkit.libsync.netrequest.CloudHostService;

/**
 * description: 注册、Push、check
 */
public class CloudInitManager {


    private static final String TAG = "CloudInitManager";

    /**
     * Set only after the setup steps finish. While UploadConfig.checkUploadEnabled is false it
     * stays false, so later calls check again.
     */
    private static volatile boolean isCheckUpload = false;

    /**
     * 异步执行初始化
     */
    public static void asyncInitCheckUpload() {
        TaskExecutor.executeAsync(CloudInitManager::initCheckUpload);
    }

    /**
     * init操作,只执行一次
     */
    public static void initCheckUpload() {
        // Quick exit without taking the lock once setup is done.
        if (isCheckUpload) {
            return;
        }

        synchronized (CloudInitManager.class) {
            if (!isCheckUpload) {
                if (UploadConfig.checkUploadEnabled) {
                    CloudLogLevel logLevel = CloudLogger.logLevel;
                    TaskExecutor.executeDelayed(new LogUploadTask(1));

                    // 上报未同步到服务器的开关
                    CloudSwitchReportManager.getInstance().reportUnSyncSwitch();

                    // Set last, so if scheduling or reporting throws, the flag stays false and the
                    // next call retries the whole setup.
                    isCheckUpload = true;
                }
            }
        }
    }

    /**
     * Push后处理
     */
    public static void requestInitOnPush() {
        TaskExecutor.execute(CloudInitManager::doRequestInitOnPush);
    }

    private static void doRequestInitOnPush() {
        CloudCommonService service = ServiceFactory.create(CloudCommonService.class);
        Logger2.info(TAG, "requestInitOnPush");
        RequestHelper.requestInit("requestInit", service, true);
    }

    /**
     * 注销请求
     */
    public static void requestLogout() {
        TaskExecutor.execute(CloudInitManager::doRequestLogout);
    }

    private static void doRequestLogout() {
        try {
            // Runs the logout call synchronously on the worker thread.
            Response<?> response = ServiceFactory.create(CloudHostService.class).requestLogout().execute();
            // Only an HTTP 200 logs the body. A null response or any other status is logged, and
            // exceptions are caught, so nothing reaches the executor.
            if (response != null && 200 == response.code()) {
                Logger2.info(TAG, "get requestLogout is:" + (CloudBaseResponse) response.body());
            } else {
                Logger2.info(TAG, "get requestLogout response null :" + response);
            }
        } catch (Exception e) {
            Logger2.info(TAG, "requestLogout catch error is:" + e.getMessage());
        }
    }

}
