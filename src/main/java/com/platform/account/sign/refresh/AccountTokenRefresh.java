/*
 * Runs one blocking token refresh per call on the background executor and hands its outcome back
 * through LiveData.
 */
package com.platform.account.sign.refresh;

import android.content.Context;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.platform.account.base.basic.Resource;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.base.thread.AccountAppExecutors;
import com.platform.account.support.newnet.bean.AcNetResponse;
import com.platform.account.token.manager.AcTokenManager;
import com.platform.account.token.manager.api.bean.AcTokenRefreshResponse;

/**
 * Refreshes the calling app's secondary token on a background thread: loading first, then the new
 * secondary token, or the server's code and message.
 */
public class AccountTokenRefresh {

    public LiveData<Resource<String>> refresh(Context context, AcSourceInfo sourceInfo) {
        // Starts as loading so that observers see a value before the thread runs.
        MutableLiveData<Resource<String>> result = new MutableLiveData<>(Resource.loading(null));
        AccountAppExecutors.get().backgroundThread().execute(() -> {
            // Blocks this thread. The package refreshed is the source's own.
            AcNetResponse<AcTokenRefreshResponse, AcTokenRefreshResponse.ErrorData> response =
                    AcTokenManager.getInstance().refresh(sourceInfo.getPackageName(), sourceInfo);
            // A success that has no data counts as an error and is reported with the response's
            // code and message.
            if (response.isSuccess() && response.getData() != null) {
                // Uses postValue because this runs off the main thread.
                result.postValue(Resource.success(response.getData().secondaryToken));
            } else {
                result.postValue(Resource.error(response.getCode(), response.getMessage(), null));
            }
        });
        return result;
    }
}
