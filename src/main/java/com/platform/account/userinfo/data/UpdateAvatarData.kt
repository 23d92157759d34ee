/*
 * Represents the outcome of an avatar change as one of three statuses, built only through the
 * factory methods. A bitmap and source string are attached only on success, and callers read the
 * outcome through the is-methods.
 */
package com.platform.account.userinfo.data

import android.graphics.Bitmap

class UpdateAvatarData private constructor(private val status: Int, val avatar: Bitmap? = null, val source: String? = null) {

    companion object {
        const val SOURCE_CAPTURE = "capture"
        const val SOURCE_PICTURE = "picture"
        const val SOURCE_OMOJI = "omoji"
        const val STATUS_CANCEL = 0
        const val STATUS_SUCCESS = 1
        const val STATUS_DENIED = 2

        @JvmStatic
        fun success(avatar: Bitmap, source: String): UpdateAvatarData {
            return UpdateAvatarData(STATUS_SUCCESS, avatar, source)
        }

        @JvmStatic
        fun cancel(): UpdateAvatarData {
            return UpdateAvatarData(STATUS_CANCEL)
        }

        @JvmStatic
        fun denied(): UpdateAvatarData {
            return UpdateAvatarData(STATUS_DENIED)
        }
    }

    fun isSuccess(): Boolean {
        return STATUS_SUCCESS == status && avatar != null
    }

    fun isCanceled(): Boolean {
        return STATUS_CANCEL == status
    }

    fun isDenied(): Boolean {
        return STATUS_DENIED == status
    }

    fun isFromOmoji(): Boolean {
        // The source is compared exactly, so cancel and denied results, which carry a null source,
        // always return false.
        return SOURCE_OMOJI == source
    }
}
