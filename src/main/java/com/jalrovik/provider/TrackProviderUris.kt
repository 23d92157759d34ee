package com.jalrovik.provider

import android.net.Uri
import com.oplus.nearx.track.internal.common.content.GlobalConfigHelper

/**
 * Where the telemetry storage providers answer: the event provider (TrackEventProvider), the
 * balance provider (BalanceEventProvider) and the common one (TrackCommonProvider), each under
 * the app's own package name.
 */
object TrackProviderUris {
    private fun authority(name: String) = GlobalConfigHelper.context.packageName + ".nearx.track." + name

    val uri: Uri
        get() = Uri.parse("content://" + authority("event"))

    val balanceUri: Uri
        get() = Uri.parse("content://" + authority("balance"))

    val commonUri: Uri
        get() = Uri.parse("content://" + authority("common"))
}
