/*
 * Implements IUserCenterRepository by handing each query to a new RemoteUserSettingDataSource and
 * adding the core provider's access token as the first argument. The constructor looks up the
 * provider through BizAgent; a ComponentException from that lookup is logged and construction
 * continues.
 */
package com.platform.account.userinfo.repository;

import com.platform.account.api.ICoreProvider;
import com.platform.account.base.BizAgent;
import com.platform.account.base.exception.ComponentException;
import com.platform.account.base.log.AccountLogUtil;
import com.platform.account.support.net.bean.AcApiResponse;
import com.platform.account.userinfo.data.BackUpBean;
import com.platform.account.userinfo.data.SettingGetSafeCenterScoreBean;
import com.platform.account.userinfo.repository.remote.RemoteUserSettingDataSource;

public class UserCenterRepository implements IUserCenterRepository {
    public static final String TAG = "SettingGuildRepository";

    private ICoreProvider mCoreProvider;

    public UserCenterRepository() {
        try {
            // If the lookup throws, the error message is logged and the provider field is left
            // unset.
            mCoreProvider = BizAgent.getInstance().getProvider(ICoreProvider.class);
        }catch (ComponentException e){
            AccountLogUtil.e(TAG , e.getMessage());
        }
    }

    @Override
    public AcApiResponse<BackUpBean> queryCloudStatusEntry(String accessToken, String ssoId) {
        // Sends two tokens: the provider's own token, followed by the caller's accessToken and
        // ssoId.
        return new RemoteUserSettingDataSource().queryCloudStatus(mCoreProvider.getAccessToken(), accessToken, ssoId);
    }

    /**
     * 获取安全中心评分
     */
    @Override
    public AcApiResponse<SettingGetSafeCenterScoreBean.Response> querySecurityCenterScore(boolean isSupportRecovery, boolean securityItem, String logTag) {
        // The recovery and security-item flags and the log tag are passed through unchanged with
        // the provider's token.
        return new RemoteUserSettingDataSource().querySecurityCenterScore(mCoreProvider.getAccessToken(),
                isSupportRecovery, securityItem, logTag);
    }
}
