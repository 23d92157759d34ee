package com.jalrovik.deviceauth;

import com.jalrovik.viewmodel.LoginSecurityViewModel;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.base.livedata.ComputableLiveData;
import com.platform.account.security.bean.TrustedDeviceCode;
import com.platform.account.support.newnet.bean.AcNetResponse;

import java.util.HashMap;

/**
 * Asks the account server for the code that lets this logged-in device authorise a new one (the
 * answer goes to the logged-device auth page, camera.ResultDispatcher kind 3). flag is the page's
 * flag (AcLoggedDeviceAuthActivity.DEFAULT_FLAG) and asks for nothing more.
 */
public final class LoggedDeviceAuthTask extends ComputableLiveData<AcNetResponse<TrustedDeviceCode, Object>> {
    private final LoginSecurityViewModel viewModel;
    private final AcSourceInfo sourceInfo;

    public LoggedDeviceAuthTask(LoginSecurityViewModel viewModel, AcSourceInfo sourceInfo, int flag) {
        this.viewModel = viewModel;
        this.sourceInfo = sourceInfo;
    }

    @Override
    protected AcNetResponse<TrustedDeviceCode, Object> compute() {
        return viewModel.repository.getTrustedDeviceCode(new HashMap<>(), sourceInfo);
    }
}
