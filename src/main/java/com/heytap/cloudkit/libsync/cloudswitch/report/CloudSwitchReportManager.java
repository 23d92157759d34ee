/*
 * Uploads the state of the configured sync switch to the server, and keeps a cross-process
 * shared-preference flag that records whether the last upload went through. reportImpl writes
 * NO_SYNC before uploading with CloudHttpSwitchRepository and writes SYNCED only after a
 * successful upload, so a failed or interrupted upload leaves NO_SYNC behind.
 * reportUnSyncSwitchImpl checks that flag, loads the cached switch state and passes it back to
 * reportImpl. The singleton also listens to NetworkMonitor and forces one such retry on its first
 * network-connected callback. Both Impl methods are synchronized on the instance, so uploads and
 * flag writes from different threads run one at a time.
 */
package com.heytap.cloudkit.libsync.cloudswitch.report;

import com.jalrovik.cloudsp.CrossProcSpHelper;
import com.jalrovik.webext.NetworkMonitor;
import com.jalrovik.webext.TaskExecutor;
import com.jalrovik.ke.CloudAccountManager;
import com.jalrovik.common2.CommonUtils;
import com.heytap.cloudkit.libsync.cloudswitch.bean.CloudSwitchState;
import com.heytap.cloudkit.libsync.cloudswitch.bean.CloudSwitchSyncType;
import com.heytap.cloudkit.libsync.cloudswitch.bean.SetSwitchStateResult;
import com.heytap.cloudkit.libsync.cloudswitch.config.CloudKitSwitchConfig;
import com.heytap.cloudkit.libsync.cloudswitch.datasource.CloudSwitchCacheDataSource;
import com.heytap.cloudkit.libsync.cloudswitch.datasource.GetSwitchCacheResult;
import com.heytap.cloudkit.libsync.cloudswitch.datasource.http.CloudHttpSwitchRepository;
import com.heytap.cloudkit.libsync.cloudswitch.log.CloudSwitchLogger;
import com.heytap.cloudkit.libsync.service.CloudDataType;

/**
 * description: 上报开关
 */
public class CloudSwitchReportManager implements NetworkMonitor.NetCallback {
    private static final String TAG = "CloudSwitchReportManager";

    /**
     * 是否是网络恢复重新上报的
     */
    private boolean isOnNetConnectedReport = true;

    /**
     * Creating the instance is deferred to the Holder class, so the constructor and its listener
     * registration run on the first call here.
     */
    public static CloudSwitchReportManager getInstance() {
        return Holder.cloudSwitchReportManager;
    }

    private CloudSwitchReportManager() {
        init();
    }

    private void init() {
        // Registers once per instance; since Holder builds only one instance, onNetConnected is
        // wired up only once.
        NetworkMonitor.getInstance().listeners.add(this);
    }

    /**
     * 判断是否需要上报同步开关
     */
    private boolean needSyncSwitchReport() {
        boolean isNeedReport = false;
        // When no one is logged in this returns false, so an unforced reportUnSyncSwitchImpl does
        // nothing.
        if (!CloudAccountManager.Holder.instance.getAccountInfo().isLogin) {
            CloudSwitchLogger.w(TAG, "needSyncSwitchReport not login");
            return isNeedReport;
        }

        // The preference key is the sync switch name, the same key setSyncSwitchNeedReport writes.
        String syncSwitchName = CloudKitSwitchConfig.getSyncSwitchName();
        // -1 为未取到时的默认值
        int syncType = CrossProcSpHelper.getSpInt(
                -1,
                CloudDataType.PRIVATE,
                syncSwitchName
        );

        CloudSwitchLogger.i(TAG, "needSyncSwitchReport syncType:" + syncType);

        // A report is needed only when the stored code equals NO_SYNC's, which reportImpl writes
        // before every upload and replaces only when the upload succeeds.
        if (syncType == CloudSwitchSyncType.NO_SYNC.getSyncType()) {
            isNeedReport = true;
        }

        return isNeedReport;
    }

    /**
     * 设置SYNC 类型和判断是否需要上报
     */
    private void setSyncSwitchNeedReport(CloudSwitchState cloudSwitchState,
            CloudSwitchSyncType cloudSwitchSyncType) {
        // Errors here are logged and swallowed, so a failed flag write never stops reportImpl from
        // uploading.
        try {
            String syncSwitchName = CloudKitSwitchConfig.getSyncSwitchName();
            // Only the configured sync switch is tracked; states of other switches are still
            // uploaded, but no flag is written for them.
            if (!syncSwitchName.equals(cloudSwitchState.getSwitchName())) {
                return;
            }
            CrossProcSpHelper.setSpInt(
                    cloudSwitchSyncType.getSyncType(),
                    CloudDataType.PRIVATE,
                    syncSwitchName
            );

            CloudSwitchLogger.i(
                    TAG, "setSyncSwitchNeedReport cloudSwitchSyncType:"
                            + cloudSwitchSyncType.getSyncType()
                            + " cloudSwitchState:"
                            + cloudSwitchState
            );
        } catch (Exception exception) {
            CloudSwitchLogger.e(
                    TAG,
                    "setSyncSwitchNeedReport exception :" + exception.getMessage()
            );
        }
    }

    @Override
    public void onNetConnected() {
        // Only the first connect callback triggers the forced report. The flag is cleared after
        // the call returns, so if reportUnSyncSwitchImpl throws, the next connect tries again. The
        // upload runs on the callback's thread, not on TaskExecutor.
        if (isOnNetConnectedReport) {
            CloudSwitchLogger.i(TAG, "onNetConnected reportUnSyncSwitchImpl");
            reportUnSyncSwitchImpl(true);
            isOnNetConnectedReport = false;
        }
    }

    @Override
    public void onNetChange(int netType) {
    }

    /**
     * 上报开关新插入或者修改的
     */
    public void report(CloudSwitchState cloudSwitchState) {
        // The upload runs in the background, and the caller gets no result or error.
        TaskExecutor.execute(() -> reportImpl(cloudSwitchState));
    }

    /**
     * 上报开关新插入或者修改的
     */
    public synchronized void reportImpl(CloudSwitchState cloudSwitchState) {
        CloudSwitchLogger.i(TAG, "reportImpl start " + cloudSwitchState);

        // 设置为未同步
        setSyncSwitchNeedReport(cloudSwitchState, CloudSwitchSyncType.NO_SYNC);

        // On failure the flag stays NO_SYNC, so a later reportUnSyncSwitch or forced report sends
        // this switch again.
        SetSwitchStateResult setSwitchStateResult = CloudHttpSwitchRepository.uploadSwitchState(
                cloudSwitchState);
        if (setSwitchStateResult.getCloudKitError().isSuccess()) {
            CloudSwitchLogger.i(TAG, "reportImpl success " + cloudSwitchState);

            // 设置为已同步
            setSyncSwitchNeedReport(cloudSwitchState, CloudSwitchSyncType.SYNCED);
        } else {
            CloudSwitchLogger.e(
                    TAG,
                    "reportImpl error " + setSwitchStateResult.getCloudKitError() + " "
                            + cloudSwitchState
            );
        }
    }

    /**
     * 上报开关没有同步到服务器的
     */
    public void reportUnSyncSwitch() {
        // Unlike report(), exceptions from the background run are caught and logged here.
        TaskExecutor.execute(() -> {
            try {
                reportUnSyncSwitchImpl(false);
            } catch (Exception exception) {
                CloudSwitchLogger.e(TAG, "reportUnSyncSwitch exception " + exception.getMessage());
            }
        });
    }

    /**
     * 上报开关没有同步到服务器的
     */
    public synchronized void reportUnSyncSwitchImpl(boolean isForce) {
        // isForce skips both the login check and the NO_SYNC check, and goes straight to loading
        // the cached state.
        if (!isForce && !needSyncSwitchReport()) {
            CloudSwitchLogger.i(TAG, "reportUnSyncSwitch no need report ");
            return;
        }

        // The state to resend comes from the local switch cache, not from the upload that failed.
        GetSwitchCacheResult getSwitchCacheResult = CloudSwitchCacheDataSource.getSwitch(
                CommonUtils.appContext,
                CloudKitSwitchConfig.getSyncSwitchName()
        );
        if (!getSwitchCacheResult.isSuccess) {
            CloudSwitchLogger.e(
                    TAG,
                    "reportUnSyncSwitches getSwitchCacheResult fail "
                            + getSwitchCacheResult.errorMsg
            );
            return;
        }

        CloudSwitchState cloudSwitchState = getSwitchCacheResult.cloudSwitchState;
        // If the cache read succeeds but holds no state, there is nothing to upload.
        if (cloudSwitchState == null) {
            CloudSwitchLogger.e(
                    TAG,
                    "reportUnSyncSwitches cloudSwitchState is null "
            );
            return;
        }

        // This nests inside the monitor this method already holds, which is allowed because Java
        // monitors are reentrant. reportImpl sets NO_SYNC again and sets SYNCED only if this retry
        // succeeds.
        reportImpl(cloudSwitchState);
    }

    /**
     * The JVM initializes this class only once, under its class-initialization lock, and only when
     * getInstance first reads the field.
     */
    public static class Holder {
        private static final CloudSwitchReportManager cloudSwitchReportManager =
                new CloudSwitchReportManager();

        private Holder() {
        }
    }

}
