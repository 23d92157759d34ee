/*
 * Three strings are required at construction, while number and msgId stay null and expired and
 * operator stay 0 until set.
 */
package com.platform.account.third.cu.data

class TrafficParseCuBean(
     val accessCode: String,
     val operatorType: String,
     val operatorPolicyUrl: String
) {
    var number: String?  = null
    var msgId: String?  = null
    var expired: Long = 0
    var operator: Int = 0
}
