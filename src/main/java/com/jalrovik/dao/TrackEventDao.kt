package com.jalrovik.dao

import com.jalrovik.event.TrackEvent

/**
 * One app id's stored events. clazz is the entity class of a table (see
 * TrackEventUtils.getEntityClass); queries read rows from startIndex on, in id order.
 */
interface TrackEventDao {
    /** The number of events stored, or -1 when none could be. */
    fun insertEvents(events: List<TrackEvent>): Int
    fun queryEvents(startIndex: Long, limit: Int, dataType: Int, eventCacheStatus: Int, clazz: Class<*>): List<TrackEvent>?
    fun queryEventsAllTypes(startIndex: Long, limit: Int, eventCacheStatus: Int, clazz: Class<*>): List<TrackEvent>?
    fun countEvents(dataType: Int, clazz: Class<*>): Int
    fun removeEvents(events: List<TrackEvent>): Int
    fun updateCacheStatus(ids: List<Long>, eventCacheStatus: Int, dataType: Int, clazz: Class<*>): Int
}
