package com.jalrovik.logan

/** Told the status code and message of each Logan log-protocol step. */
interface LoganStatusListener {
    fun logLoganStatus(code: Int, message: String?)
}
