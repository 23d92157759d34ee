package com.jalrovik.control

import com.jalrovik.data.TrackRequest
import com.jalrovik.data.TrackResponse
import java.net.URL
import java.net.URLEncoder

/** Sends one [TrackRequest] and gives its [TrackResponse]. */
abstract class BaseNetworkControl(val timeoutMill: Long, val trackRequest: TrackRequest) {

    abstract fun execute(): TrackResponse

    /** The request's URL with its params appended as an encoded query. */
    protected fun buildUrl(): URL {
        if (trackRequest.params.isEmpty()) return URL(trackRequest.url)
        val query = trackRequest.params.entries.joinToString("&") {
            URLEncoder.encode(it.key, "UTF-8") + "=" + URLEncoder.encode(it.value, "UTF-8")
        }
        val separator = if (trackRequest.url.contains("?")) "&" else "?"
        return URL(trackRequest.url + separator + query)
    }
}
