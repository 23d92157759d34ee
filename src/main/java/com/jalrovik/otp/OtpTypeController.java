package com.jalrovik.otp;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.jalrovik.net.AcNetClient;
import com.platform.account.support.newnet.bean.AcNetResponse;

/**
 * The one-time-code kinds of a country calling code: push.BackgroundTask type 3 asks the account
 * server through {@link #repository} and sets the answer on {@link #otpLiveData}.
 */
public class OtpTypeController extends ViewModel {
    public final AcNetClient repository = AcNetClient.Holder.INSTANCE;
    public final MutableLiveData<AcNetResponse> otpLiveData = new MutableLiveData<>();
}
