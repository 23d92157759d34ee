package com.jalrovik.data

/** The answer to a [TrackRequest]; a code of 200 means the server took the request. */
class TrackResponse(
    val code: Int,
    val message: String,
    val header: Map<String, String>,
    val body: ByteArray,
    val contentLength: Long,
    val extraData: Map<String, Any>
) {
    fun isSuccess(): Boolean = code == 200
}
