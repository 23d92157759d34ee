package com.platform.account.sign.login.sms.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;

import com.jalrovik.executor.ExecutorProvider;
import com.jalrovik.logout.ActionRunnable;
import com.jalrovik.smslogin.SmsLoginViewModel;
import com.platform.account.sign.common.bean.LoginRegisterSourceInfo;
import com.platform.account.sign.common.viewmodel.LoginRegisterCommViewModel;
import com.platform.account.sign.login.sms.bean.AcSmsRandCodeResponse;

/**
 * The SMS upstream sign-in page's state: the login chain's state (LoginRegisterCommViewModel) and
 * the random code the user sends by SMS, loaded off the main thread by ActionRunnable type 6.
 */
public class SmsUpLoginViewModel extends LoginRegisterCommViewModel {

    private final SmsLoginViewModel mRandCode = new SmsLoginViewModel();

    public SmsUpLoginViewModel(@NonNull Application application) {
        super(application);
    }

    public LiveData<AcSmsRandCodeResponse> getSmsRandCodeLiveData() {
        return mRandCode.smsRandCodeLiveData;
    }

    /** Posts the answer (or null on failure) to getSmsRandCodeLiveData. */
    public void getSmsRandCode(LoginRegisterSourceInfo sourceInfo, String countryCallingCode, String phone) {
        ExecutorProvider.Holder.INSTANCE.executor.execute(new ActionRunnable(mRandCode, phone, countryCallingCode, sourceInfo));
    }
}
