package com.jalrovik.upload

import com.oplus.nearx.track.internal.record.TrackBean

/**
 * What one app id's telemetry uploader does: send a single event, flush stored events by upload
 * and data type, after a count check, later, all at once, or from the in-memory cache.
 */
interface TrackUploader {
    fun uploadWithTrackBean(trackBean: TrackBean)

    fun flushChecked(count: Int, uploadType: Int, dataType: Int)

    fun flushWithTrackBean(trackBean: TrackBean)

    fun flush(uploadType: Int, dataType: Int)

    fun flushDelayed()

    fun flushAll()

    fun flushCache()
}
