package com.oplus.nearx.track.internal.remoteconfig.cloudconfig.entity

/** The app's flexible cloud config: whether recorded events may be uploaded at all. */
data class AppConfigFlexibleEntity(var enableUploadTrack: Boolean = true)
