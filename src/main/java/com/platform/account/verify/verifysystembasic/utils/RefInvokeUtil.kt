package com.platform.account.verify.verifysystembasic.utils

import com.platform.account.base.log.AccountLogUtil

/**
 * Creates optional modules by class name.
 */
object RefInvokeUtil {

    /**
     * A new instance through the no-argument constructor, or null when the class is not there or
     * cannot be created.
     */
    @JvmStatic
    fun createObject(className: String): Any? {
        return try {
            Class.forName(className).getDeclaredConstructor().newInstance()
        } catch (e: Exception) {
            AccountLogUtil.e("RefInvokeUtil", "createObject $className: $e")
            null
        }
    }
}
