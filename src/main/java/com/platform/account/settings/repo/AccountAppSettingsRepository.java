/*
 * Loads the settings-page rows from the server in one blocking call and turns the grouped reply
 * into a single flat list for the caller.
 */
package com.platform.account.settings.repo;

import androidx.annotation.WorkerThread;

import retrofit2.Call;
import com.platform.account.base.log.AccountLogUtil;
import com.platform.account.base.utils.data.CollectionUtils;
import com.platform.account.base.utils.data.JsonUtil;
import com.platform.account.settings.entity.AccountSettingInfoEntity;
import com.platform.account.support.net.UCNetworkManager;
import com.platform.account.support.net.bean.AcApiResponse;
import com.platform.account.userinfo.api.DiffAccountApi;
import com.platform.account.userinfo.data.request.SettingConfigParam;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description 设置页面Repository
 */
public class AccountAppSettingsRepository {
    private static final String TAG = "AccountAppSettingsRepository";

    private final DiffAccountApi mAccountApi;

    public AccountAppSettingsRepository() {
        // Built once per repository from the shared Retrofit instance.
        mAccountApi = UCNetworkManager.getInstance().getRetrofit().create(DiffAccountApi.class);
    }

    /**
     * 网络获取设置项配置
     */
    @WorkerThread
    public List<AccountSettingInfoEntity> getRemoteSettingConfig(String token) {
        // SettingConfigParam is sent with no fields set by this code.
        Call<AcApiResponse<List<List<AccountSettingInfoEntity>>>> call = mAccountApi.getSettingConfig(new SettingConfigParam());
        AcApiResponse<List<List<AccountSettingInfoEntity>>> result = UCNetworkManager.getInstance().retrofitCallSync(call, token);
        AccountLogUtil.i(TAG, "getRemoteSettingConfig " + JsonUtil.toJson(result));
        List<AccountSettingInfoEntity> list = new ArrayList<>();
        // The reply is a list of groups; each group is appended in order, e.g. [[a,b],[c]] becomes
        // [a,b,c].
        if (result.isSuccess() && !CollectionUtils.isNullOrEmpty(result.data)) {
            for (List<AccountSettingInfoEntity> item : result.data) {
                list.addAll(item);
            }

        }
        // Never null: a failed or empty reply yields an empty list.
        return list;
    }
}
