/*
 * Models a response with a result code and message. As a data class, its equals, hashCode and
 * toString use only those two values, not reqId or data.
 */
package com.platform.account.third.ct.data

data class TrafficCtBean(val result: Int, val msg: String) {
    var reqId: String? = null//标识唯一请求码

    var data: Data? = null

    class Data {
        var number: String? = null

        var operatorType: String? = null
        var expiredTime = 0L
        var accessCode: String? = null

        var gwAuth: String? = null//网关返回的鉴权信息
        var operatorPolicyUrl: String? = null

    }
}
