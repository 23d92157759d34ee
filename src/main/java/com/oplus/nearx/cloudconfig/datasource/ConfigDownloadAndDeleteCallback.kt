/*
 * Wraps a (Boolean) -> Unit callback in a function object that also holds a config item, the
 * update logic and a context. A false download result is passed straight to callback, while true
 * throws NullPointerException.
 */
package com.oplus.nearx.cloudconfig.datasource

import android.content.Context
import com.jalrovik.datasource.ConfigsUpdateLogic
import com.oplus.nearx.cloudconfig.bean.UpdateConfigItem

internal class ConfigDownloadAndDeleteCallback(
        private val config: UpdateConfigItem,
        private val outer: ConfigsUpdateLogic,
        private val callback: (Boolean) -> Unit,
        private val context: Context
) : (Boolean) -> Unit {

    override fun invoke(downloadSuccess: Boolean) {
        if (downloadSuccess) {
            throw NullPointerException()
        }
        callback.invoke(downloadSuccess)
    }
}
