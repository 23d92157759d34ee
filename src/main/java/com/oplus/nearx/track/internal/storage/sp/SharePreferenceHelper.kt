/*
 * getSp hands out one Sp wrapper per app id, builds it lazily over a private SharedPreferences
 * file and keeps it in a concurrent cache, so later calls reuse it. Sp forwards each typed get to
 * the preferences. Each put goes through its own editor and is committed with apply.
 */
package com.oplus.nearx.track.internal.storage.sp

import android.content.Context
import android.content.SharedPreferences
import com.oplus.nearx.track.internal.common.content.GlobalConfigHelper
import java.util.concurrent.ConcurrentHashMap

/**
 * The telemetry SDK's small settings: one preferences file for the SDK (app id 0) and one per app
 * id. Writes are applied at once.
 */
object SharePreferenceHelper {

    class Sp(private val preferences: SharedPreferences) {
        fun getInt(key: String, defaultValue: Int): Int = preferences.getInt(key, defaultValue)
        fun getLong(key: String, defaultValue: Long): Long = preferences.getLong(key, defaultValue)
        fun getBoolean(key: String, defaultValue: Boolean): Boolean = preferences.getBoolean(key, defaultValue)
        fun getString(key: String, defaultValue: String?): String? = preferences.getString(key, defaultValue)
        fun putInt(key: String, value: Int) = preferences.edit().putInt(key, value).apply()
        fun putLong(key: String, value: Long) = preferences.edit().putLong(key, value).apply()
        fun putBoolean(key: String, value: Boolean) = preferences.edit().putBoolean(key, value).apply()
        fun putString(key: String, value: String?) = preferences.edit().putString(key, value).apply()
    }

    private val cache = ConcurrentHashMap<Long, Sp>()

    @JvmStatic
    @JvmOverloads
    fun getSp(appId: Long = 0L): Sp = cache.getOrPut(appId) {
        // The file name is the prefix plus "track_sp", with "_<appId>" added for nonzero ids: app
        // id 0 gives DB_PREFIX + "track_sp" and app id 42 gives DB_PREFIX + "track_sp_42".
        val name = GlobalConfigHelper.DB_PREFIX + "track_sp" + if (appId == 0L) "" else "_$appId"
        Sp(GlobalConfigHelper.context.getSharedPreferences(name, Context.MODE_PRIVATE))
    }
}
