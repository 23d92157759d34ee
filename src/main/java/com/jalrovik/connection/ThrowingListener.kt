/*
 * CallListener whose onCallStart always throws the exception given at construction.
 */
package com.jalrovik.connection

import okhttp3.internal.connection.Exchange

class ThrowingListener(val exception: Exception) : CallListener {

    override fun onCallStart(exchange: Exchange?, attempt: Int, call: okhttp3.Call) {
        throw exception
    }
}
