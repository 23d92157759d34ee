/*
 * Chooses a SharedPreferences directory by Android version. On API 24 (Nougat) and up it calls
 * CompatHelper.onNougat() and then throws, and below 24 the thrown exception is caught and null is
 * returned.
 */
package com.oplus.nearx.cloudconfig.datasource

import android.os.Build
import com.jalrovik.compat.CompatHelper
import com.jalrovik.datasource.DirConfig
import java.io.File

internal class DirConfigSharedPreferenceDir(private val outer: DirConfig) : () -> File? {
    override fun invoke(): File? {
        return if (Build.VERSION.SDK_INT >= 24) {
            CompatHelper.onNougat()
            throw NullPointerException()
        } else {
            try {
                throw NullPointerException()
            } catch (e: Exception) {
                null
            }
        }
    }
}
