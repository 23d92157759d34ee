/*
 * Holds one device's identifier set from remote config and turns a JSON array of such objects into
 * a list. Keys missing from an object become empty strings through optString. A parse error is
 * logged rather than thrown, so the caller gets whatever entries were read before the failure.
 */
package com.oplus.nearx.track.internal.remoteconfig

import androidx.annotation.Keep
import com.jalrovik.tracklog.logger
import org.json.JSONArray

@Keep
internal data class DeviceInfo(
    val imei: String,
    val duid: String,
    val ouid: String,
    val customClientId: String
) {

    companion object {

        fun fromJson(jsonStr: String): List<DeviceInfo> {
            val deviceConfigList = mutableListOf<DeviceInfo>()
            try {
                val jsonArray = JSONArray(jsonStr)
                for (index in 0 until jsonArray.length()) {
                    // getJSONObject throws when an element is not an object, which ends the loop
                    // for all later elements.
                    jsonArray.getJSONObject(index).also { jsonObject ->
                        deviceConfigList.add(
                            DeviceInfo(
                                jsonObject.optString("imei"),
                                jsonObject.optString("duid"),
                                jsonObject.optString("ouid"),
                                jsonObject.optString("customClientId")
                            )
                        )
                    }
                }
            } catch (e: Throwable) {
                logger.d(tag = "TrackExt", msg = e.toString())
            }
            return deviceConfigList
        }
    }
}
