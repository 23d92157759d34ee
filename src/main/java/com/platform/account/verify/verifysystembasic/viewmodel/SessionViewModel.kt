/*
 * Holds per-session verification state in an Android ViewModel: an optional business parameter
 * config, an environment string and progress updates published through a MediatorLiveData.
 */
package com.platform.account.verify.verifysystembasic.viewmodel

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.ViewModel

import com.platform.account.verify.verifysystembasic.data.VerifySysProgressBean
import com.platform.usercenter.sdk.verifysystembasic.data.VerifyBusinessParamConfig

class SessionViewModel : ViewModel() {
    var businessParamConfig: VerifyBusinessParamConfig? = null
    var mEnvStr: String? = null
    val mProgressLiveData: MediatorLiveData<VerifySysProgressBean> = MediatorLiveData()
}
