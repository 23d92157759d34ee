package com.heytap.ipswitcher

import android.content.Context
import com.jalrovik.httpdns.HttpDnsLogger as Logger
import com.jalrovik.stat.StatConfig
import com.heytap.nearx.taphttp.statitics.HttpStatHelper
import java.util.concurrent.Executor
import java.util.concurrent.Executors

/**
 * 网络请求和IP数据上报处理
 *
 * @param context 上下文
 * @param samplingRate 采样基数
 * @param statConfig 数据上报的配置
 * @param logger 日志
 * @param executor 执行器
 *
 * @property packageName app的包名
 * @property versionCode app的版本号
 *
 */
internal class StatHandler(
    val context: Context,
    private val samplingRate: Int = HttpStatHelper.DEFAULT_SAMPLING_RATE,
    private val statConfig: StatConfig?,
    private val logger: Logger?,
    private val executor: Executor = Executors.newSingleThreadExecutor()
) {
    private val packageName by lazy { context.packageName }
    private val versionCode by lazy {
        try {
            // Any failure reading the package info yields 0 rather than an exception.
            context.packageManager.getPackageInfo(context.packageName, 0).versionCode
        } catch (ignored: Throwable) {
            0
        }
    }

    /**
     * Only writes to the logger; a null logger drops the event. toList prints the pairs as (key,
     * value), not as an array reference.
     */
    fun logEvent(event: String, vararg keyValue: Pair<String, String>) {
        logger?.log("IPv6 StatHandler", "event $event,value ${keyValue.toList()}")
    }
}
