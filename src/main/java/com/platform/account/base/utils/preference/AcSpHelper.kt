/*
 * Wraps one SharedPreferences, encrypted or plain, and turns every thrown error into a logged
 * default. Writes return false, getAll returns an empty map, and get returns the caller's default.
 * The runtime class of the given value picks the typed getter or setter, and each write commits
 * synchronously.
 */
package com.platform.account.base.utils.preference

import android.content.Context
import android.content.SharedPreferences
import com.platform.account.base.log.AccountLogUtil

/**
 * isEncrypted and fileName are used only by clear's fallback path.
 */
class AcSpHelper(
    private val sp: SharedPreferences,
    private val isEncrypted: Boolean,
    private val fileName: String
) {

    companion object {
        private const val TAG = "AcEncryptedSpUtils"
    }


    /**
     * 清除所有的K/V
     */
    fun clear(context: Context): Boolean {
        try {
            return sp.edit().run {
                clear()
                commit()
            }
        } catch (e: Throwable) {
            AccountLogUtil.e(TAG, "clear error: $e")
            // 穿透加密库错误的情况
            return if (isEncrypted) {
                return context.getSharedPreferences(fileName, Context.MODE_PRIVATE).run {
                    edit().clear().commit()
                }
            } else {
                false
            }
        }
    }

    /**
     * Retrieve all the values from the preferences.
     */
    fun getAll(): Map<String?, *> {
        try {
            return sp.all
        } catch (e: Throwable) {
            AccountLogUtil.e(TAG, "getAll error: $e")
            return HashMap<String?, Any?>()
        }
    }

    /**
     * 根据key获取K/V
     */
    operator fun get(key: String, defValue: Any?): Any? {
        try {
            // The default's runtime type picks the getter, so get("n", 0) reads an Int and
            // get("n", 0L) reads a Long. A null or unsupported default, such as a Double, returns
            // null without reading. A stored value of another type throws ClassCastException,
            // which is caught below and yields defValue.
            when (defValue) {
                is String -> {
                    return sp.getString(key, defValue)
                }
                is Int -> {
                    return sp.getInt(key, defValue)
                }
                is Boolean -> {
                    return sp.getBoolean(key, defValue)
                }
                is Float -> {
                    return sp.getFloat(key, defValue)
                }
                is Long -> {
                    return sp.getLong(key, defValue)
                }
                else -> return null
            }
        } catch (e: Throwable) {
            AccountLogUtil.e(TAG, "get error: $e")
            return defValue
        }
    }

    /**
     * Mutate a value in the preferences.
     */
    fun put(key: String?, value: Any): Boolean {
        try {
            val editor = sp.edit()
            // Unsupported types are stored via toString, so they can only be read back with a
            // String default.
            when (value) {
                is String -> {
                    editor.putString(key, value)
                }
                is Int -> {
                    editor.putInt(key, value)
                }
                is Boolean -> {
                    editor.putBoolean(key, value)
                }
                is Float -> {
                    editor.putFloat(key, value)
                }
                is Long -> {
                    editor.putLong(key, value)
                }
                else -> {
                    editor.putString(key, value.toString())
                }
            }
            // commit blocks until the write finishes and returns whether it succeeded, which is
            // what put reports.
            return editor.commit()
        } catch (e: Throwable) {
            AccountLogUtil.e(TAG, "put error: $e")
            return false
        }
    }

    /**
     *  根据key移除一个value
     */
    fun remove(key: String?): Boolean {
        try {
            val editor = sp.edit()
            editor.remove(key)
            return editor.commit()
        } catch (e: Throwable) {
            AccountLogUtil.e(TAG, "remove error: $e")
            return false
        }
    }
}
