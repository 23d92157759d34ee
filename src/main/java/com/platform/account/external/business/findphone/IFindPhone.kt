/*
 * Declares a find-phone link that also observes a lifecycle. bind yields a LiveData of
 * Resource<Int>, and noticeClose yields a LiveData of String for a notice type. The six status
 * codes, -1 through 4, are distinct.
 */
package com.platform.account.external.business.findphone

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.MutableLiveData
import com.platform.account.base.basic.Resource

const val CONNECT_ING = -1
const val CONNECT_FAIL = 0
const val CONNECT_SUCCESS = 1
const val NO_FP_APK = 2
const val IS_VERIFY_PD = 3
const val IS_NO_VERIFY_PD = 4


interface IFindPhone : DefaultLifecycleObserver {
    /**
     * 绑定findPhone
     */
    fun bind(): MutableLiveData<Resource<Int>>

    /**
     * 关闭findPhone
     */
    fun noticeClose(noticeType: String): MutableLiveData<String>
}
