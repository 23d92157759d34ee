package com.oplus.nearx.track.internal.common

/** The server environment the SDK talks to. */
enum class TrackEnv {
    RELEASE, TEST
}
