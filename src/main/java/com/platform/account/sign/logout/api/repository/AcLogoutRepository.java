/*
 * Runs the two logout network calls, requesting a verification link and submitting the logout,
 * each synchronously and each with a device DUID header. Both calls go through the same
 * AcLogoutApiService proxy. The repository also reads the current user's SSOID through the core
 * provider.
 */
package com.platform.account.sign.logout.api.repository;

import androidx.annotation.WorkerThread;

import com.jalrovik.router.ArouterRouter;
import com.platform.account.api.ICoreProvider;
import com.platform.account.base.BizAgent;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.base.log.AccountLogUtil;
import com.platform.account.base.utils.os.AccountStdIdUtil;
import com.platform.account.sign.logout.api.AcLogoutApiService;
import com.platform.account.sign.logout.api.bean.AcLogoutRequest;
import com.platform.account.sign.logout.api.bean.AcVerificationRequest;
import com.platform.account.sign.logout.api.bean.AcVerificationResponse;
import com.platform.account.sign.logout.api.bean.LogoutForTicketNoBean;
import com.platform.account.support.newnet.AcAppNetManager;
import com.platform.account.support.newnet.bean.AcNetResponse;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;

public class AcLogoutRepository {
    private static final String TAG = "AcLogoutRepository";
    /**
     * Both fields are resolved when the repository is constructed, so AcAppNetManager and the
     * router must already be set up before instantiating it.
     */
    private final AcLogoutApiService mAcLogoutApiService =
            AcAppNetManager.getInstance().getAcNetRequestService(AcLogoutApiService.class);
    private final ICoreProvider mCoreProvider =
            ArouterRouter.getInstance().getProvider(ICoreProvider.class);


    /**
     * The SSOID is read from the locally stored user record through ICoreProvider, not from the
     * network.
     */
    public String getSSOID() {
        return mCoreProvider.getDbUserInfo().ssoid;
    }

    /**
     * 请求验证链接
     *
     * @param verifyType verify type
     * @param isFmCert   is fm cert
     * @param source     source info
     * @return 验证链接
     */
    @WorkerThread
    public AcNetResponse<AcVerificationResponse, Object> getVerificationUrl(String verifyType, boolean isFmCert, AcSourceInfo source) {
        Map<String, String> map = new HashMap<>();
        // The DUID header is computed again from the application context on each request instead
        // of being cached.
        map.put("X-Sys-DUID", AccountStdIdUtil.getDUID(BizAgent.getInstance().getAppContext()));
        AcVerificationRequest request = new AcVerificationRequest(verifyType, isFmCert);
        Call<AcNetResponse<AcVerificationResponse, Object>> call = mAcLogoutApiService.getVerificationUrl(map, request);
        // retrofitCallSync blocks until the response is ready; source is the AcSourceInfo attached
        // to the request.
        AcNetResponse<AcVerificationResponse, Object> response = AcAppNetManager.getInstance().retrofitCallSync(call, source);
        AccountLogUtil.i(TAG, "requestLogout isSuccess = " + response.isSuccess());
        return response;
    }

    /**
     * 请求注销
     *
     * @param source       source
     * @param tk           ticket
     * @param cf           cf
     * @param fmCert       fmCert
     * @param dataBackUp   dataBackUp
     * @param logoutSource logoutSource
     * @param acSourceInfo source info
     * @return 注销返回信息
     */
    @WorkerThread
    public AcNetResponse<LogoutForTicketNoBean.Response, Object> requestLogout(
            String source,
            String tk,
            String cf,
            String fmCert,
            boolean dataBackUp,
            int logoutSource,
            AcSourceInfo acSourceInfo) {
        Map<String, String> map = new HashMap<>();
        map.put("X-Sys-DUID", AccountStdIdUtil.getDUID(BizAgent.getInstance().getAppContext()));
        // The constructor arguments follow the same order as this method's parameters, from source
        // through logoutSource. Only acSourceInfo is left out of the body; it is passed to
        // retrofitCallSync instead.
        AcLogoutRequest logoutRequest = new AcLogoutRequest(source, tk, cf, fmCert, dataBackUp, logoutSource);
        Call<AcNetResponse<LogoutForTicketNoBean.Response, Object>> call =
                mAcLogoutApiService.requestLogout(map, logoutRequest);
        AcNetResponse<LogoutForTicketNoBean.Response, Object> response = AcAppNetManager.getInstance().retrofitCallSync(call, acSourceInfo);
        // Only the success flag is logged. The full response, including any error payload, is
        // returned to the caller to interpret.
        AccountLogUtil.i(TAG, "requestLogout isSuccess = " + response.isSuccess());
        return response;
    }
}
