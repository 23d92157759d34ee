/*
 * Models a response whose resultData stays null until assigned. Its data-class equality covers
 * only the four constructor values.
 */
package com.platform.account.third.cu.data

data class TrafficCuBean(
        val resultCode: Int,

        val resultMsg: String?,

        val traceId: String?,

        val operatorType: String
) {
    var resultData: ResultData? = null

    data class ResultData(
        val accessCode: String,

        val fakeMobile: String,

        val operatorType: String,

        val msgId: String,

        /**
         * 服务端过期时间
         */
        var exp: Long
    )

}
