package com.jalrovik.viewmodel;

import com.platform.account.base.livedata.ComputableLiveData;
import com.platform.account.security.bean.BiometricUpdateBean;
import com.platform.account.support.net.bean.AcApiResponse;

/**
 * Turns one screen-lock switch of the account on or off, off the main thread: type is BIOMETRIC
 * or LOCK_SCREEN, state OPEN or CLOSE, with the verification's process token and the data the
 * fingerprint SDK encrypted (empty when closing).
 */
public final class BiometricUpdateTask extends ComputableLiveData<AcApiResponse<BiometricUpdateBean.Response>> {
    public final LoginSecurityViewModel viewModel;
    public final String type;
    public final String state;
    public final String salt;
    public final String sign;
    public final String key;
    public final String processToken;
    public final String packageName;

    public BiometricUpdateTask(LoginSecurityViewModel viewModel, String type, String state, String salt, String sign,
                               String key, String processToken, String packageName) {
        this.viewModel = viewModel;
        this.type = type;
        this.state = state;
        this.salt = salt;
        this.sign = sign;
        this.key = key;
        this.processToken = processToken;
        this.packageName = packageName;
    }

    @Override
    protected AcApiResponse<BiometricUpdateBean.Response> compute() {
        return viewModel.repository.updateBiometricInfo(packageName, processToken, state, salt, sign, key, type);
    }
}
