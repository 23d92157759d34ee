/*
 * Supplies a ConfigsUpdateLogic for the DataSourceManager as a no-argument function object, but
 * invoke throws NullPointerException rather than returning one.
 */
package com.oplus.nearx.cloudconfig.datasource

import com.jalrovik.datasource.ConfigsUpdateLogic
import com.jalrovik.datasource.DataSourceManager

internal class DataSourceManagerConfigsLogic(private val outer: DataSourceManager) : () -> ConfigsUpdateLogic {
    override fun invoke(): ConfigsUpdateLogic {
        throw NullPointerException()
    }
}
