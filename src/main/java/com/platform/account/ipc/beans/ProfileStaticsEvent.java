/*
 * Counter record for a profile page per calling app: app id, app key and package name, plus counts
 * of entries and successes. The constructor turns each null string into an empty string, so the
 * three string fields are never null after construction; its argument order puts the package name
 * last, after both counts.
 */
package com.platform.account.ipc.beans;

import androidx.annotation.Keep;

@Keep
public class ProfileStaticsEvent {

    // 业务的id
    public String bizAppId;

    // 账号sdk 原seapp key
    public String bizAppKee;

    // 业务包名
    public String bizPkgName;

     // 进入页面次数
    public int enterCount;

    public int successCount;

    public ProfileStaticsEvent(
            String bizAppId,
            String bizAppKee,
            int enterCount,
            int successCount,
            String bizPkgName) {
        if (bizAppId == null) {
            this.bizAppId = "";
        } else {
            this.bizAppId = bizAppId;
        }
        if (bizAppKee == null) {
            this.bizAppKee = "";
        } else {
            this.bizAppKee = bizAppKee;
        }
        if (bizPkgName == null) {
            this.bizPkgName = "";
        } else {
            this.bizPkgName = bizPkgName;
        }
        this.enterCount = enterCount;
        this.successCount = successCount;
    }

    /**
     * 计数自增
     *
     */
    public void enterContAdd() {
        // Plain, non-atomic increment; past Integer.MAX_VALUE the int wraps to a negative number.
        this.enterCount = enterCount + 1;
    }

    public void successCountAdd() {
        this.successCount = successCount + 1;
    }
}
