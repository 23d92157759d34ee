/*
 * Mutable holder whose strings start null and whose expired and operator start at 0 until
 * assigned.
 */
package com.platform.account.third.ct.data

class TrafficParseCtBean {

    var expired: Long = 0 //超时时间
    var number: String? = null
    var accessCode: String? = null
    var operatorType: String? = null
    var operatorPolicyUrl: String? = null
    var operator: Int = 0
    var authCode: String? = null

}
