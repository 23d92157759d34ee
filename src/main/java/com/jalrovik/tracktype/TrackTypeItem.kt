package com.jalrovik.tracktype

/** One kind of tracking (a bit of the track type mask) and the system switch that controls it; empty when none. */
data class TrackTypeItem(val trackType: Int, val property: String)
