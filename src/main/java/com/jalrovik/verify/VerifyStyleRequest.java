package com.jalrovik.verify;

import android.app.Application;

import androidx.lifecycle.LiveData;

import com.jalrovik.app.AppCommon;
import com.platform.account.base.basic.Resource;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.verify.compatible.viewmodel.AcVerifyRouteViewModel;
import com.platform.usercenter.sdk.verifysystembasic.data.VerifyBusinessParamConfig;

/**
 * Asks the server how the verification of a calling business runs (its verification route):
 * the live data gives the URL of the verification page, or the server's error.
 */
public final class VerifyStyleRequest {
    private final VerifyCompatibleViewModel viewModel;
    private final AcSourceInfo sourceInfo;
    private final VerifyBusinessParamConfig params;

    public VerifyStyleRequest(VerifyCompatibleViewModel viewModel, AcSourceInfo sourceInfo, VerifyBusinessParamConfig params) {
        this.viewModel = viewModel;
        this.sourceInfo = sourceInfo;
        this.params = params;
    }

    public LiveData<Resource<String>> getLiveData() {
        Application application = (Application) AppCommon.Holder.INSTANCE.context.getApplicationContext();
        return new AcVerifyRouteViewModel(application).checkStrategy(sourceInfo, params);
    }
}
