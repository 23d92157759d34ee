/*
 * Sends a logout request after the system has verified the user, and reports only whether it
 * succeeded. The view model owns one AcVerifyRouterRepo for its whole lifetime. Each call creates
 * its own LiveData and returns it at once, then fills it later from a network-thread task, so
 * observers receive a single Boolean.
 */
package com.platform.account.verify.compatible.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.platform.account.base.BizAgent;
import com.platform.account.base.log.AccountLogUtil;
import com.platform.account.base.thread.AccountAppExecutors;
import com.platform.account.base.utils.os.AccountStdIdUtil;
import com.platform.account.verify.compatible.api.repository.AcVerifyRouterRepo;

import java.util.HashMap;
import java.util.Map;

/**
 * <p>ClassName: AcVerifyLogoutViewModel</p>
 * 系统验证后请求退出登录
 */
public class AcVerifyLogoutViewModel extends ViewModel {
    private static final String TAG = "AcVerifyLogoutViewModel";

    private final AcVerifyRouterRepo mLogoutRepository;

    public AcVerifyLogoutViewModel() {
        mLogoutRepository = new AcVerifyRouterRepo();
    }

    public LiveData<Boolean> requestLogoutAfterSystemVerify(String sourcePackage,
                                                            String signature, String uuid, String timestamp,
                                                            int source, String verifyToken, String captchaAction) {
        AccountLogUtil.i(TAG, "requestLogoutAfterSystemVerify");
        MutableLiveData<Boolean> liveData = new MutableLiveData<>();
        // The repository returns its response synchronously, so the call runs on the shared
        // network executor. postValue is needed because setValue may only be called on the main
        // thread.
        AccountAppExecutors.get().networkThread().execute(() -> {
            final Map<String, String> headerMap = new HashMap<>();
            // The device identifier is read from the application context and sent as the
            // X-Sys-DUID header.
            headerMap.put("X-Sys-DUID", AccountStdIdUtil.getDUID(BizAgent.getInstance().getAppContext()));
            liveData.postValue(mLogoutRepository.requestLogoutAfterSystemVerify(headerMap, sourcePackage,
                    signature, uuid, timestamp, source, verifyToken, captchaAction).isSuccess());
        });
        return liveData;
    }

}
