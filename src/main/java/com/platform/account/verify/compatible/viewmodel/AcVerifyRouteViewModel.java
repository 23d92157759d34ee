/*
 * Asks the verification router for the URL of the verification page a business should use, and
 * turns the network response into a Resource. The repository is created along with the view model.
 * checkStrategy wraps one route request in a ComputableLiveData and maps each response it emits to
 * a success holding the URL, or to an error carrying the server's code and message.
 */
package com.platform.account.verify.compatible.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Transformations;

import com.platform.account.base.basic.Resource;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.base.livedata.ComputableLiveData;
import com.platform.account.support.newnet.bean.AcNetResponse;
import com.platform.account.verify.compatible.api.bean.AcVerifyRouteRequest;
import com.platform.account.verify.compatible.api.bean.AcVerifyRouteResponse;
import com.platform.account.verify.compatible.api.repository.AcVerifyRouterRepo;
import com.platform.usercenter.sdk.verifysystembasic.data.VerifyBusinessParamConfig;

/**
 * <p>ClassName: AcVerifyRouteViewModel</p>
 * 通过AcVerifyRouterRepo调用认证路由接口
 */
public class AcVerifyRouteViewModel extends AndroidViewModel {
    private static final String TAG = "AcVerifyRouteViewModel";
    private AcVerifyRouterRepo mAcVerifyRouterRepo;

    public AcVerifyRouteViewModel(@NonNull Application application) {
        super(application);
        mAcVerifyRouterRepo = new AcVerifyRouterRepo();
    }

    /**
     * 获取验证子系统侧验证策略
     *
     * @param acSourceInfo             业务方信息
     * @param verifyBusinessParamConfig 环境初始化配置参数
     */
    public LiveData<Resource<String>> checkStrategy(AcSourceInfo acSourceInfo, VerifyBusinessParamConfig verifyBusinessParamConfig) {
        LiveData<AcNetResponse<AcVerifyRouteResponse, Object>> liveData = new ComputableLiveData<AcNetResponse<AcVerifyRouteResponse, Object>>() {
            @Override
            protected AcNetResponse<AcVerifyRouteResponse, Object> compute() {
                // The business id is read from verifyBusinessParamConfig, so that argument must be
                // non-null when compute runs. acSourceInfo is passed through unchanged.
                return mAcVerifyRouterRepo.requestVerifyRoute(acSourceInfo,
                        new AcVerifyRouteRequest(verifyBusinessParamConfig.getBusinessId()));
            }
        }.getLiveData();
        return Transformations.map(liveData, input -> {
            // Success needs all three conditions: a successful response, a data body and a
            // non-null verification URL. For example, a successful response whose URL is null
            // still becomes an error.
            if (input.isSuccess() && input.getData() != null && input.getData().getVerificationUrl() != null) {
                return Resource.success(input.getData().getVerificationUrl());
            } else {
                // The error keeps the response's code and net message and uses an empty string as
                // its data.
                return Resource.error(input.getCode(), input.getNetMessage(), "");
            }
        });
    }
}
