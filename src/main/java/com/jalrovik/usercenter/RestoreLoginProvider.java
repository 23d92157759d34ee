package com.jalrovik.usercenter;

import androidx.lifecycle.LiveData;

import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.base.livedata.ComputableLiveData;
import com.platform.account.signin.entity.AcLoginResult;
import com.platform.account.support.newnet.bean.AcNetResponse;
import com.platform.account.token.manager.AcTokenManager;

/**
 * Signs in again from the account's backup when the user centre opens signed out
 * (AcTokenManager.restore, off the main thread); the live data gives the login result.
 */
public final class RestoreLoginProvider {
    private final AcSourceInfo sourceInfo;

    public RestoreLoginProvider(AcSourceInfo sourceInfo) {
        this.sourceInfo = sourceInfo;
    }

    public LiveData<AcLoginResult> getLiveData() {
        return new ComputableLiveData<AcLoginResult>() {
            @Override
            protected AcLoginResult compute() {
                AcNetResponse<Object, Object> response = AcTokenManager.getInstance().restore(sourceInfo);
                return new AcLoginResult(response.isSuccess(), response.getCode(), response.getCode(), response.getCode());
            }
        }.getLiveData();
    }
}
