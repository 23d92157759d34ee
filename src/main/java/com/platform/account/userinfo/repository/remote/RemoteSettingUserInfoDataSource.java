/*
 * Sends a request to change the login password that also carries the old password. The caller's
 * token, old and new passwords and user id are packed into one request object. That object goes to
 * the API supplied to the constructor, and the call runs through the shared network manager's
 * synchronous helper.
 */
package com.platform.account.userinfo.repository.remote;

import retrofit2.Call;
import com.platform.account.support.net.UCNetworkManager;
import com.platform.account.support.net.bean.AcApiResponse;
import com.platform.account.userinfo.api.SettingUserInfoApi;
import com.platform.account.userinfo.data.SettingUpdateLoginPasswdByOldPwdBean;

public class RemoteSettingUserInfoDataSource {

    private final SettingUserInfoApi mApi;

    public RemoteSettingUserInfoDataSource(SettingUserInfoApi api) {
        mApi = api;
    }


    public AcApiResponse<String> updateUserLoginPasswordByOldPwd(String acToken, String oldLoginPwd,
                                                                 String newLoginPwd, String userId, String tag) {
        SettingUpdateLoginPasswdByOldPwdBean.Request request =
                new SettingUpdateLoginPasswdByOldPwdBean.Request(acToken, oldLoginPwd, newLoginPwd, userId);
        Call<AcApiResponse<String>> call = mApi.updateUserLoginPasswordByOldPwd(request);
        // The tag goes to the network manager along with the call, and the manager's response is
        // returned as it is.
        return UCNetworkManager.getInstance().retrofitCallSync(call, tag);
    }

}
