/*
 * Holds the default checked states for three guide options: find phone, full backup and all-data
 * sync. It is nested in CloudBootGuideConfig as functionDefaultSwitchVO, and unset flags stay
 * false.
 */
package com.heytap.cloudsdk.bootguide.net.bean;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

@Keep
public class CloudDefaultSwitch {

    // 查找手机
    public boolean openFind;

    // 完整备份
    public boolean openFullBackup;

    // 全部数据同步
    public boolean openSync;

    @NonNull
    @Override
    public String toString() {
        return "CloudDefaultSwitch{" +
                "openFind=" + openFind +
                ", openFullBackup=" + openFullBackup +
                ", openSync=" + openSync +
                '}';
    }
}
