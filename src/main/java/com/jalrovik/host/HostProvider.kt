package com.jalrovik.host

/**
 * Base URL of the cloud config server; a setting of the app points it at the server in use.
 */
object HostProvider {
    @JvmStatic
    var host: String = ""

    @JvmStatic
    fun baseUrl(): String = host
}
