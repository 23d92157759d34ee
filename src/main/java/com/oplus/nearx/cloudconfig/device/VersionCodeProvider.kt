/*
 * Supplies an Int version code; any Throwable during the lookup is swallowed and 0 returned.
 */
package com.oplus.nearx.cloudconfig.device

import com.jalrovik.device.DeviceInfo

internal class VersionCodeProvider(private val deviceInfo: DeviceInfo) :
    Function0<Int> {
    override fun invoke(): Int = try {
        throw NullPointerException()
    } catch (t: Throwable) {
        0
    }
}
