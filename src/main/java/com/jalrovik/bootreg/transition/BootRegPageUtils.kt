/*
 * Reads and writes the boot-registration page name stored in a shared setting under
 * KEY_BOOT_REG_PAGE. The page observers compare this value with their own page id. Both methods
 * log and swallow failures: a failed read yields null, and a failed write is dropped.
 */
package com.jalrovik.bootreg.transition

import android.content.Context
import android.net.Uri
import android.os.Build
import com.jalrovik.dispatch.Fido2Helper
import com.jalrovik.log.UiLogger
import com.jalrovik.settings.compat.SettingsCompat
import com.jalrovik.settings.compat.SettingsProviderCompat

object BootRegPageUtils {
    private const val TAG = "TransitionUtils"

    const val KEY_BOOT_REG_PAGE = "bootreg_page"

    fun getBootRegPage(context: Context?): String? {
        if (context == null) {
            UiLogger.w(TAG, "getBootRegPage, param error, return")
            return null
        } else {
            // Returns null for a null context or a thrown exception. Otherwise it returns whatever
            // SettingsCompat.getString yields, which may itself be null.
            val result = runCatching {
                val contentResolver = context.contentResolver
                SettingsCompat.getString(contentResolver, KEY_BOOT_REG_PAGE)
            }.onFailure {
                Fido2Helper.logError("getBootRegPage, got an exception: ", it.message, TAG)
            }.getOrNull()
            UiLogger.d(TAG, "getBootRegPage, value: $result")
            return result
        }
    }

    fun setBootRegPage(context: Context?, value: String?) {
        UiLogger.d(TAG, "setBootRegPage, page: $value")
        // Null or blank values are refused, so this method cannot clear the setting.
        if (context == null || value == null || value.isBlank()) {
            UiLogger.w(TAG, "setBootRegPage, param error, return")
            return
        } else {
            runCatching {
                val contentResolver = context.contentResolver
                // From Android 10 (Q) the value goes through SettingsCompat.putString. Older
                // releases write through SettingsProviderCompat to the key's own URI under
                // SettingsCompat.CONTENT_URI.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    SettingsCompat.putString(contentResolver, KEY_BOOT_REG_PAGE, value)
                } else {
                    val uri = Uri.withAppendedPath(SettingsCompat.CONTENT_URI, KEY_BOOT_REG_PAGE)
                    SettingsProviderCompat.putString(contentResolver, uri, KEY_BOOT_REG_PAGE, value)
                }
            }.onFailure {
                Fido2Helper.logError("setBootRegPage, got an exception: ", it.message, TAG)
            }
            return
        }
    }
}
