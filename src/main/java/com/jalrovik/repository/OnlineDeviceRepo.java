/*
 * Fetches the account's login records, either the full list or one device's record, on the network
 * executor. Each method returns live data that starts as requesting and is later posted success or
 * failure. The access token is read from the core provider when the request runs.
 */
package com.jalrovik.repository;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.platform.account.api.ICoreProvider;
import com.platform.account.base.BizAgent;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.base.thread.AccountAppExecutors;
import com.platform.account.security.bean.ManageLoginInfoBean;
import com.platform.account.security.entity.LoginRecordEntity;
import com.platform.account.security.repository.LoginSecurityRepository;
import com.platform.account.security.ui.Result;
import com.platform.account.support.net.bean.AcApiResponse;

import java.util.List;

/**
 * The account's login records (list and one record), fetched off the main thread.
 */
public final class OnlineDeviceRepo {
    public final int mode;

    public OnlineDeviceRepo(int mode) {
        this.mode = mode;
    }

    public LiveData<Result<List<LoginRecordEntity>>> loginRecordList(AcSourceInfo sourceInfo) {
        // Starting at requesting lets an observer show progress before the call ends. postValue is
        // needed because the answer arrives off the main thread.
        MutableLiveData<Result<List<LoginRecordEntity>>> liveData = new MutableLiveData<>(Result.requesting());
        AccountAppExecutors.get().networkThread().execute(() -> {
            AcApiResponse<ManageLoginInfoBean.GetLoginInfoResult> response =
                    LoginSecurityRepository.getInstance().getLoginRecodeList(userToken());
            // A null response, a failed one, or one without data posts failure. Success carries
            // the loginRecords list.
            liveData.postValue(response != null && response.isSuccess() && response.data != null
                    ? Result.success(response.data.loginRecords) : Result.failure());
        });
        return liveData;
    }

    public LiveData<Result<LoginRecordEntity>> loginRecord(String deviceInfo, AcSourceInfo sourceInfo) {
        MutableLiveData<Result<LoginRecordEntity>> liveData = new MutableLiveData<>(Result.requesting());
        AccountAppExecutors.get().networkThread().execute(() -> {
            AcApiResponse<LoginRecordEntity> response =
                    LoginSecurityRepository.getInstance().getLoginRecodeDetails(userToken(), deviceInfo);
            // Success is decided by the response alone, and its data becomes the result as it is.
            liveData.postValue(response != null && response.isSuccess()
                    ? Result.success(response.data) : Result.failure());
        });
        return liveData;
    }

    private static String userToken() {
        // If the provider lookup or token read throws, an empty token is used and the request
        // still goes out.
        try {
            return BizAgent.getInstance().getProvider(ICoreProvider.class).getAccessToken();
        } catch (Exception e) {
            return "";
        }
    }
}
