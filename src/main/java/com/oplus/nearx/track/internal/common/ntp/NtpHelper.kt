package com.oplus.nearx.track.internal.common.ntp

/**
 * The time events are stamped and aged with. No time server is configured for this app, so it
 * is the device clock, handed back at once with isNtpTime false.
 */
class NtpHelper {
    companion object {
        @JvmStatic
        fun getTime(callback: (time: Long, isNtpTime: Boolean) -> Unit) {
            callback(System.currentTimeMillis(), false)
        }
    }
}
