/*
 * A (String) -> Unit object bound to a DataSourceManager, and every call throws
 * NullPointerException.
 */
package com.oplus.nearx.cloudconfig.datasource

import com.jalrovik.datasource.DataSourceManager

internal class DataSourceManagerNewStatLambda(private val outer: DataSourceManager) : (String) -> Unit {
    override fun invoke(it: String) {
        throw NullPointerException()
    }
}
