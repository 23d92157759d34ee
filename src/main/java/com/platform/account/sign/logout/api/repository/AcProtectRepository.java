/*
 * Runs the device guardian protection calls: querying the protection status, and applying to
 * remove protection. Each call executes synchronously and carries an X-Client-GUID header built
 * from the application context. The repository also exposes the current access token from the core
 * provider.
 */
package com.platform.account.sign.logout.api.repository;

import androidx.annotation.WorkerThread;

import com.jalrovik.router.ArouterRouter;
import com.platform.account.api.ICoreProvider;
import com.platform.account.base.BizAgent;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.base.log.AccountLogUtil;
import com.platform.account.base.utils.data.JsonUtil;
import com.platform.account.base.utils.os.AccountStdIdUtil;
import com.platform.account.sign.logout.api.AcProtectApiService;
import com.platform.account.sign.logout.api.bean.AcProtectStatusResponse;
import com.platform.account.support.newnet.AcAppNetManager;
import com.platform.account.support.newnet.bean.AcNetResponse;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;

public class AcProtectRepository {
    private static final String TAG = "AcProtectRepository";
    /**
     * Both dependencies are resolved when the repository is constructed, so the router and
     * AcAppNetManager must be initialized before it is created.
     */
    private final ICoreProvider mCoreProvider = ArouterRouter.getInstance().getProvider(ICoreProvider.class);
    private final AcProtectApiService mServiceApi = AcAppNetManager.getInstance().getAcNetRequestService(AcProtectApiService.class);

    public String getAccessToken() {
        return mCoreProvider.getAccessToken();
    }

    /**
     * request protect status
     *
     * @return status
     */
    @WorkerThread
    public AcNetResponse<AcProtectStatusResponse, Object> requestProtectStatus(AcSourceInfo source) {
        Map<String, String> map = new HashMap<>();
        // These calls send a GUID header, while the logout calls in AcLogoutRepository send a DUID
        // header.
        map.put("X-Client-GUID", AccountStdIdUtil.getGUID(BizAgent.getInstance().getAppContext()));
        Call<AcNetResponse<AcProtectStatusResponse, Object>> call = mServiceApi.requestProtectStatus(map);
        // Blocks the calling thread until the request finishes, which is why the method is marked
        // WorkerThread.
        AcNetResponse<AcProtectStatusResponse, Object> response = AcAppNetManager.getInstance().retrofitCallSync(call, source);
        AccountLogUtil.i(TAG, "requestProtectStatus isSuccess= " + response.isSuccess());
        return response;
    }

    /**
     * 发起移除守护设备的申请
     *
     * @return res
     */
    @WorkerThread
    public AcNetResponse<Object, Object> requestRemoveProtectApply(AcSourceInfo mAcSourceInfo) {
        Map<String, String> map = new HashMap<>();
        map.put("X-Client-GUID", AccountStdIdUtil.getGUID(BizAgent.getInstance().getAppContext()));
        Call<AcNetResponse<Object, Object>> call = mServiceApi.requestRemoveProtectApply(map);
        AcNetResponse<Object, Object> response =
                AcAppNetManager.getInstance().retrofitCallSync(call, mAcSourceInfo);
        // The whole response is serialized to JSON for the log, unlike the status query, which
        // logs only isSuccess.
        AccountLogUtil.i(TAG, "requestRemoveProtectApply " + JsonUtil.toJson(response));
        return response;
    }
}
