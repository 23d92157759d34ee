/*
 * Single-method contract for work run against a ConnectionQueue, which may throw IOException.
 */
package com.jalrovik.connection

import java.io.IOException

interface ConnectAction {
    @Throws(IOException::class)
    fun run(queue: ConnectionQueue)
}
