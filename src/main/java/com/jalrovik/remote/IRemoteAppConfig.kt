package com.jalrovik.remote

/** What the telemetry uploader reads from an app's remote config. */
interface IRemoteAppConfig {
    val bizHost: String
    val techHost: String
    val uploadIntervalTime: Long
    val hashUploadIntervalTime: Long
    val balanceHeadSwitch: Long
    val balanceFlushIntervalTime: Long
    val isBalanceSwitch: Boolean
    val isEnableUploadTrack: Boolean
}
