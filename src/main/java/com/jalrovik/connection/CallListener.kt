/*
 * Callback contract receiving an optional exchange, an attempt number and the call, which may
 * throw IOException; NONE ignores every call.
 */
package com.jalrovik.connection

import java.io.IOException
import okhttp3.internal.connection.Exchange

interface CallListener {

    @Throws(IOException::class)
    fun onCallStart(exchange: Exchange?, attempt: Int, call: okhttp3.Call)

    companion object {
        val NONE = object : CallListener{
            override fun onCallStart(exchange: Exchange?, attempt: Int, call: okhttp3.Call) {}
        }
    }
}
