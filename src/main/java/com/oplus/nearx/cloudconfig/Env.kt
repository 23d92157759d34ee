/*
 * Lists the release, test and dev run environments; isDebug is false for RELEASE and true for the
 * other two.
 */
package com.oplus.nearx.cloudconfig

import com.jalrovik.host.HostProvider

/**
 *@Description 配置运行环境
 */
enum class Env {

    RELEASE,
    TEST,
    DEV;

    val isDebug
        get() = when (this) {
            RELEASE -> false
            else -> true
        }

    fun testUpdateUrl(): String {
        return HostProvider.baseUrl() + "/v2//checkUpdate"
    }

}
