/*
 * Sends the password change for the signed-in user. Each call reads the primary token from the
 * database and the access token from the core provider, then calls the remote data source built
 * once per instance on the shared Retrofit.
 */
package com.platform.account.userinfo.repository;

import com.platform.account.api.ICoreProvider;
import com.platform.account.base.BizAgent;
import com.platform.account.base.exception.ComponentException;
import com.platform.account.base.log.AccountLogUtil;
import com.platform.account.db.token.AcTokenDbManager;
import com.platform.account.db.token.table.AcPrimaryTokenInfo;
import com.platform.account.support.net.UCNetworkManager;
import com.platform.account.support.net.bean.AcApiResponse;
import com.platform.account.userinfo.api.SettingUserInfoApi;
import com.platform.account.userinfo.repository.remote.RemoteSettingUserInfoDataSource;

/**
 * Sends the signed-in user's setting changes with the user's token and id.
 */
public class SettingUserInfoRepository implements ISettingUserInfoRepository {
    public static final String TAG = "SettingUserInfoRepository";

    private final RemoteSettingUserInfoDataSource mRemote = new RemoteSettingUserInfoDataSource(
            UCNetworkManager.getInstance().getRetrofit().create(SettingUserInfoApi.class));

    private ICoreProvider mCoreProvider;

    /**
     * When no ICoreProvider is registered, the ComponentException is only logged and mCoreProvider
     * stays null, so later requests carry an empty access token.
     */
    public SettingUserInfoRepository() {
        try {
            mCoreProvider = BizAgent.getInstance().getProvider(ICoreProvider.class);
        } catch (ComponentException e) {
            AccountLogUtil.e(TAG, e.getMessage());
        }
    }

    @Override
    public AcApiResponse<String> updateUserLoginPasswordByOldPwd(String oldPwd, String newPwd, String via, String reqPkg) {
        // The token is read on every call, so a change of sign-in is picked up. With no primary
        // token, the user id sent is "".
        AcPrimaryTokenInfo token = AcTokenDbManager.queryPrimaryToken();
        String userId = token == null ? "" : token.getSsoid();
        String acToken = mCoreProvider == null ? "" : mCoreProvider.getAccessToken();
        return mRemote.updateUserLoginPasswordByOldPwd(acToken, oldPwd, newPwd, userId, reqPkg);
    }
}
