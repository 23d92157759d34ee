package com.oplus.nearx.track.internal.record

import com.oplus.nearx.track.internal.common.DataType
import com.oplus.nearx.track.internal.common.EventNetType
import com.oplus.nearx.track.internal.common.UploadType
import org.json.JSONObject

/**
 * One telemetry event on its way from recording to storage or upload: what happened
 * (group, id, time, properties as a JSON string) and how its event rule says to send it.
 */
data class TrackBean(
    var event_group: String = "",
    var event_id: String = "",
    var event_time: Long = 0L,
    var properties: String = "",
    var event_time_type: Int = 1,
    var session_id: String = "",
    var sequence_id: String = "",
    var event_sequence_id: Int = 0,
    var is_first_request_event_rule: Boolean = false,
    var head_switch: Long = 0L,
    var track_type: Int = 1,
    var upload_type: Int = UploadType.TIMING.value(),
    var data_type: Int = DataType.BIZ.value(),
    var event_cache_status: Int = 0,
    var event_access: String = "",
    var event_sample_intervals: Int = 0
) {
    /** Which networks the event may be uploaded on. */
    internal var event_net_type: EventNetType = EventNetType.NET_TYPE_ALL_NET

    /** A realtime event is uploaded at once instead of with a batch. */
    val is_realtime: Boolean
        get() = upload_type == UploadType.REALTIME.value()

    companion object {
        /** The event body as it is uploaded; properties go in as the $event_info object. */
        @JvmStatic
        fun packBody(bean: TrackBean): JSONObject = JSONObject().apply {
            put("\$event_group", bean.event_group)
            put("\$event_id", bean.event_id)
            put("\$event_time", bean.event_time)
            put("\$event_info", if (bean.properties.isBlank()) JSONObject() else JSONObject(bean.properties))
            put("\$event_time_type", bean.event_time_type)
            put("\$session_id", bean.session_id)
            put("\$sequence_id", bean.sequence_id)
            if (bean.event_access.isNotEmpty()) {
                put("\$event_access", bean.event_access)
            }
            put("head_switch", bean.head_switch)
            put("track_type", bean.track_type)
            put("upload_type", bean.upload_type)
            put("data_type", bean.data_type)
        }

        /** The same fields for handing the bean to the uploading process; TrackEventProvider reads them back. */
        @JvmStatic
        fun toJson(bean: TrackBean): JSONObject = packBody(bean)
    }
}
