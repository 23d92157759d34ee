/*
 * Supplies SharedPreferences for a DirConfig as a no-argument function, and each call throws
 * NullPointerException.
 */
package com.oplus.nearx.cloudconfig.datasource

import android.content.SharedPreferences
import com.jalrovik.datasource.DirConfig

internal class DirConfigSpConfig(private val outer: DirConfig) : () -> SharedPreferences {
    override fun invoke(): SharedPreferences {
        throw NullPointerException()
    }
}
