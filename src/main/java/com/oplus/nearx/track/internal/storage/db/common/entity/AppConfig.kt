/*
 * Holds one row per app id of the app_config table. toJson writes the four fields into a flat JSON
 * object, and fromJson reads such an object back into a row.
 */
package com.oplus.nearx.track.internal.storage.db.common.entity

import androidx.annotation.Keep
import com.jalrovik.database.ColumnField
import com.jalrovik.database.EntityTable
import org.json.JSONObject

/** The custom head and channel an app set for its events. */
@Keep
@EntityTable(tableName = "app_config", addedVersion = 1)
data class AppConfig(
    var _id: Long = 0L,
    @ColumnField(unique = true)
    var appId: Long = 0L,
    @ColumnField
    var customHead: String = "",
    @ColumnField
    var channel: String = ""
) {
    companion object {
        @JvmStatic
        fun toJson(appConfig: AppConfig): JSONObject = JSONObject().apply {
            put("_id", appConfig._id)
            put("appId", appConfig.appId)
            put("customHead", appConfig.customHead)
            put("channel", appConfig.channel)
        }

        /** Null for malformed JSON. */
        @JvmStatic
        fun fromJson(json: String): AppConfig? = runCatching {
            // optLong and optString fill absent keys with 0 and "", so {"appId":5} gives
            // AppConfig(0, 5, "", ""); only text that cannot be parsed as JSON yields null.
            JSONObject(json).let {
                AppConfig(it.optLong("_id"), it.optLong("appId"), it.optString("customHead"), it.optString("channel"))
            }
        }.getOrNull()
    }
}
