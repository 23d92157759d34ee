/*
 * Reads a ROM version string by reflectively calling a static two-String "get" method on
 * PropertyReader's property class, giving an empty string when that class is missing or the lookup
 * fails.
 */
package com.oplus.nearx.cloudconfig.device

import com.jalrovik.device.DeviceInfo
import com.jalrovik.device.PropertyReader

internal class RomVersionProvider(private val deviceInfo: DeviceInfo) :
    Function0<String> {
    override fun invoke(): String {
        // Looks the value up reflectively through the "get" method of the property class
        val propertiesClass = PropertyReader.propertiesClass
        // Stays empty unless the reflective call returns a String.
        var value = ""
        if (propertiesClass != null) {
            try {
                val method = propertiesClass.getMethod("get", String::class.java, String::class.java)
                var result: Any? = null
                if (method != null) {
                    // A null receiver makes this a static call; a null result fails the cast
                    // below, and the catch keeps the empty default.
                    result = method.invoke(null, null, "")
                }
                value = result as String
            } catch (e: Throwable) {
                e.message
            }
        }
        return value
    }
}
