package com.jalrovik.tracksample

/** Whether telemetry events are sampled by their rule's sample intervals; off keeps every event. */
object TrackSampleConfig {
    @JvmField
    var enabled = false
}
