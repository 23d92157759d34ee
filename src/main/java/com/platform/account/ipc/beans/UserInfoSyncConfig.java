/*
 * Config holder whose boxed cache duration stays null when absent.
 */
package com.platform.account.ipc.beans;

import androidx.annotation.Keep;

@Keep
public class UserInfoSyncConfig {

    public Long cacheDuration; // 缓存时间
}
