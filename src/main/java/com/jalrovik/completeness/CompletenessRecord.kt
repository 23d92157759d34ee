package com.jalrovik.completeness

/**
 * How many events of one event time were created and uploaded; sequenceId is "0" while the row
 * still counts, and a fresh id once it was taken for upload.
 */
interface CompletenessRecord {
    var _id: Long
    val eventTime: Long
    var createNum: Long
    var uploadNum: Long
    var sequenceId: String
}
