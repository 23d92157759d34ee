package com.oplus.nearx.track.internal.remoteconfig.cloudconfig.entity

/**
 * One entry of the app's ban list: the event it covers, the property keys to strip from it
 * (blackKey, a JSON array) and the operators for which the event is dropped (operationBlackList).
 */
data class EventBlackEntity(
    var eventType: String = "",
    var eventId: String = "",
    var blackKey: String = "",
    var operationBlackList: String = ""
)
