package com.jalrovik.smslogin;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.platform.account.sign.login.sms.bean.AcSmsRandCodeResponse;

/** The SMS upstream sign-in state: the random code that ActionRunnable kind 6 loads. */
public class SmsLoginViewModel extends ViewModel {
    public final MutableLiveData<AcSmsRandCodeResponse> smsRandCodeLiveData = new MutableLiveData<>();
}
