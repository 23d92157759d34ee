/*
 * Answers a new LiveData on each call, already holding its value: success with LOGGED_IN or NONE
 * from the core provider's isLogin, or a failure when the provider cannot be obtained.
 */
package com.jalrovik.login;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.platform.account.api.ICoreProvider;
import com.platform.account.base.BizAgent;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.base.exception.ComponentException;
import com.platform.account.base.log.AccountLogUtil;
import com.platform.account.security.ui.DetailLoginType;
import com.platform.account.security.ui.DeviceInfoEntity;
import com.platform.account.security.ui.Result;

/**
 * Whether an account is signed in on this device, for the login record detail page.
 */
public final class LoginStateStore extends ViewModel {

    public LiveData<Result<DeviceInfoEntity>> getLiveData(AcSourceInfo sourceInfo) {
        MutableLiveData<Result<DeviceInfoEntity>> liveData = new MutableLiveData<>();
        try {
            // getProvider throws ComponentException when no ICoreProvider can be obtained;
            // setValue requires that this method run on the main thread.
            boolean login = BizAgent.getInstance().getProvider(ICoreProvider.class).isLogin();
            liveData.setValue(Result.success(new DeviceInfoEntity(login ? DetailLoginType.LOGGED_IN : DetailLoginType.NONE)));
        } catch (ComponentException e) {
            AccountLogUtil.e(e);
            liveData.setValue(Result.failure());
        }
        return liveData;
    }
}
