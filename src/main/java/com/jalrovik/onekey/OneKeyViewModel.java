package com.jalrovik.onekey;

import android.app.Application;

import androidx.lifecycle.MutableLiveData;

import com.jalrovik.account.viewmodel.LoginRegisterViewModel;
import com.platform.account.sign.login.phoneonekey.bean.PhoneSimCardBean;

import java.util.List;

/**
 * View model of the one-key (SIM) login page: the login chain's state plus the SIM cards that can
 * sign in, filled off the main thread (TaskRunner case 0).
 */
public class OneKeyViewModel extends LoginRegisterViewModel {
    public final MutableLiveData<List<PhoneSimCardBean>> simCardResult = new MutableLiveData<>();

    /** The same stream as simCardResult. */
    public final MutableLiveData<List<PhoneSimCardBean>> simCardList = simCardResult;

    public OneKeyViewModel(Application application) {
        super(application);
    }
}
