/*
 * Turns the guidance API service into finished responses. Each method builds a call from the
 * shared service proxy and runs it through retrofitCallSync, tagged with the caller's source info.
 * The view model invokes these methods from compute() or from the network executor.
 */
package com.platform.account.sign.guidance.repository;

import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.sign.guidance.data.AcInformationParam;
import com.platform.account.sign.guidance.data.net.AcInformationResponse;
import com.platform.account.sign.guidance.net.AcGuidanceApiService;
import com.platform.account.support.newnet.AcAppNetManager;
import com.platform.account.support.newnet.bean.AcNetResponse;

import java.util.Map;

import retrofit2.Call;

public class AcGuidanceRepository {

    /**
     * The service proxy is created once per repository instance and shared by both methods.
     */
    private AcGuidanceApiService mService = AcAppNetManager.getInstance().getAcNetRequestService(AcGuidanceApiService.class);

    public AcNetResponse<String, Object> getCloudGuideConfig(AcSourceInfo sourceInfo, Map<String, String> headers) {
        Call<AcNetResponse<String, Object>> call = mService.getOCloudGuideConfig(headers);
        return AcAppNetManager.getInstance().retrofitCallSync(call, sourceInfo);
    }

    public AcNetResponse<AcInformationResponse, Object> getPageConfig(AcSourceInfo sourceInfo, Map<String,String> headers, AcInformationParam request) {
        Call<AcNetResponse<AcInformationResponse, Object>> call = mService.getPageConfig(headers, request);
        return AcAppNetManager.getInstance().retrofitCallSync(call, sourceInfo);
    }
}
