/*
 * Runtime exception carrying a numeric code, exposed again through errorCode and errorMessage.
 */
package com.oplus.nearx.cloudconfig.util

class ConfigCodeException(override val message: String, val code: Int) :
    RuntimeException(message) {

    val errorCode: Int
        get() = code

    val errorMessage: String
        get() = message
}
