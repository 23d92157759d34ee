package com.oplus.nearx.track.internal.remoteconfig.cloudconfig.entity

/**
 * The app's telemetry cloud config: upload batch sizes and intervals (ms), the window of the
 * hashed upload time, the balance (event count reconciliation) settings and a few switches.
 * The defaults lie inside the ranges RemoteAppConfigManager clamps remote values to.
 */
data class AppConfigEntity(
    var uploadIntervalCount: Int = 30,
    var uploadIntervalTime: Long = 60000L,
    var hashTimeFrom: Long = 15000L,
    var hashTimeUntil: Long = 60000L,
    var hashUploadIntervalCount: Int = 100,
    var balanceSwitch: Boolean = false,
    var balanceHeadSwitch: Long = 0L,
    var balanceIntervalTime: Long = 3600000L,
    var balanceFlushIntervalTime: Long = 3600000L,
    var enableHLog: Boolean = false,
    var enableFlush: Boolean = true,
    var disableNetConnectedFlush: Boolean = false
)
