/*
 * Handles a config update check result as a (Boolean) -> Unit object holding the response, the
 * update logic, the items to check and a context.
 */
package com.oplus.nearx.cloudconfig.datasource

import android.content.Context
import com.jalrovik.datasource.ConfigsUpdateLogic
import com.oplus.nearx.cloudconfig.CloudConfigCtrl
import com.oplus.nearx.cloudconfig.bean.CheckUpdateConfigResponse
import com.oplus.nearx.cloudconfig.bean.UpdateConfigItem

internal class ConfigsUpdateCheckCallback(
        private val response: CheckUpdateConfigResponse,
        private val outer: ConfigsUpdateLogic,
        private val willCheckList: List<UpdateConfigItem>,
        private val context: Context
) : (Boolean) -> Unit {

    override fun invoke(checkSuccess: Boolean) {
        // Cleared first, so the checking flag is reset whatever the outcome.
        CloudConfigCtrl.isChecking.set(false)
        // Every branch after this ends in a NullPointerException.
        if (!checkSuccess) {
            throw NullPointerException()
        }
        if (response.product_max_version == null) {
            throw NullPointerException()
        }
        throw NullPointerException()
    }
}
