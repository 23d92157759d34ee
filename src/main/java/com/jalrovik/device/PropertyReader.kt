package com.jalrovik.device

/**
 * Holds the system properties class, looked up once; null where the platform has none.
 */
object PropertyReader {
    @JvmField
    val propertiesClass: Class<*>? = try {
        Class.forName("android.os.SystemProperties")
    } catch (e: Throwable) {
        null
    }
}
