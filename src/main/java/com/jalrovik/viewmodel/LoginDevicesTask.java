package com.jalrovik.viewmodel;

import com.platform.account.base.livedata.ComputableLiveData;
import com.platform.account.security.bean.BiometricBean;
import com.platform.account.support.net.bean.AcApiResponse;

/**
 * Reads, off the main thread, which of the account's screen-lock switches are on: the fingerprint
 * switch and the lock screen password switch. biometricClear tells the server that the device's
 * fingerprints changed since they were bound.
 */
public final class LoginDevicesTask extends ComputableLiveData<AcApiResponse<BiometricBean.Response>> {
    public final LoginSecurityViewModel viewModel;
    public final boolean biometricClear;
    public final String packageName;

    public LoginDevicesTask(LoginSecurityViewModel viewModel, boolean biometricClear, String packageName) {
        this.viewModel = viewModel;
        this.biometricClear = biometricClear;
        this.packageName = packageName;
    }

    @Override
    protected AcApiResponse<BiometricBean.Response> compute() {
        return viewModel.repository.getBiometricList(biometricClear, false, packageName);
    }
}
