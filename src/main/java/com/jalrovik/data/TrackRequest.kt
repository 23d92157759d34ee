package com.jalrovik.data

/**
 * One upload request of the telemetry SDK: where it goes, its headers and body, the signature
 * header sent with a POST body, and data handed back unchanged with the response.
 */
class TrackRequest(
    val url: String,
    val method: String = "POST",
    val header: Map<String, String> = emptyMap(),
    val params: Map<String, String> = emptyMap(),
    val body: ByteArray? = null,
    val sign: String = "",
    val extraData: Map<String, Any> = emptyMap()
)
