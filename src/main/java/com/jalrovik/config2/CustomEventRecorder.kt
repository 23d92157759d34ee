/*
 * Bridges the config library's StatisticHandler to the app's statistics: each recorded custom
 * event just calls onCustomEvent on the StatisticsProvider's listener, when one is set.
 */
package com.jalrovik.config2

import android.content.Context
import com.jalrovik.stat.StatisticsProvider
import com.heytap.nearx.tangramconfig.api.StatisticHandler

class CustomEventRecorder(@JvmField val statsProvider: StatisticsProvider) :
    StatisticHandler {
    override fun recordCustomEvent(
        context: Context,
        code: Int,
        categoryId: String,
        eventId: String,
        map: Map<String, String>
    ) {
        statsProvider.listener?.onCustomEvent()
    }
}
