/*
 * Returns a LiveData at once holding a loading resource. It then runs getVerifyInfo on a new
 * VerifySysBasicRepository on the shared background executor, and posts either a success with the
 * response data or an error with the response's code and message.
 */
package com.platform.account.verify.verifysystembasic.observer;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.jalrovik.executor.ExecutorProvider;
import com.platform.account.base.basic.Resource;
import com.platform.account.support.net.bean.AcApiResponse;
import com.platform.account.verify.verifysystembasic.data.VerifySDKBean;
import com.platform.account.verify.verifysystembasic.repository.VerifySysBasicRepository;

/**
 * Loads the verify SDK's business configs of a calling package (loading first, then the server's
 * answer), on the background executor.
 */
public final class VerifyCall {
    private VerifyCall() {
    }

    public static LiveData<Resource<VerifySDKBean.Response>> getVerifyConfig(String reqPkg) {
        MutableLiveData<Resource<VerifySDKBean.Response>> data = new MutableLiveData<>();
        // setValue must run on the main thread, so getVerifyConfig must be called from it.
        data.setValue(Resource.loading(null));
        ExecutorProvider.Holder.INSTANCE.backgroundExecutor.execute(() -> {
            AcApiResponse<VerifySDKBean.Response> response = new VerifySysBasicRepository().getVerifyInfo(reqPkg);
            if (response.isSuccess()) {
                // postValue is used because this runs on the background executor.
                data.postValue(Resource.success(response.data));
            } else {
                data.postValue(Resource.error(response.code, response.message, null));
            }
        });
        return data;
    }
}
