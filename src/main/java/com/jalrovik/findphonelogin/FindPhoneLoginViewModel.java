/*
 * Loads the account for the find-phone login page on the IO executor. It reads the bound ssoid and
 * name from the find-phone app, then asks the server for the account name of that ssoid. Finally
 * it posts the ssoid and chosen name together to ssoIdLiveData. The loginName and ssoid passed to
 * init are not read.
 */
package com.jalrovik.findphonelogin;

import android.os.Bundle;

import com.jalrovik.app.AppCommon;
import com.jalrovik.executor.ExecutorProvider;
import com.jalrovik.log.Logger2;
import com.jalrovik.loginmodel.LoginViewModel;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.base.utils.os.AccountStdIdUtil;
import com.platform.account.external.business.cloudservice.CloudProviderCompat;
import com.platform.account.sign.login.findphone.bean.AcQueryAcNameByIdResponse;
import com.platform.account.sign.login.findphone.repository.FindPhoneRepository;
import com.platform.account.sign.login.ssoid.bean.LoginSsoIdBean;
import com.platform.account.support.newnet.bean.AcNetResponse;

/**
 * View model of the find-phone login page: the account is the one bound in the find-phone app,
 * read off the main thread; its name comes from the server, else the bound name.
 */
public class FindPhoneLoginViewModel extends LoginViewModel {

    @Override
    public void init(String loginName, AcSourceInfo sourceInfo, String ssoid) {
        // The provider query and the server call run on the IO executor and not on the caller's
        // thread, which is why the result is delivered with postValue.
        ExecutorProvider.Holder.INSTANCE.ioExecutor.execute(() -> {
            Bundle accountInfo = CloudProviderCompat.queryFindPhoneApkForAccountSyc();
            // When the find-phone app returns no bundle, the failure is logged and nothing is
            // posted, so observers of ssoIdLiveData receive no value.
            if (accountInfo == null) {
                Logger2.error("FindPhoneLoginViewModel", "queryFindPhoneApkForAccount fail.");
                return;
            }
            // Missing keys give empty strings, so the server query still runs even when no ssoid
            // is bound.
            String accountName = accountInfo.getString("bound_account_name", "");
            String boundSsoid = accountInfo.getString("bound_ssoid", "");
            AcNetResponse<AcQueryAcNameByIdResponse, Object> response = new FindPhoneRepository()
                    .queryAccountNameByAccountId(sourceInfo, AccountStdIdUtil.getDUID(AppCommon.Holder.INSTANCE.context), boundSsoid);
            // A failed query, or one without data, keeps the name that the find-phone app
            // reported.
            if (response.isSuccess() && response.getData() != null) {
                accountName = response.getData().accountName;
            }
            ssoIdLiveData.postValue(new LoginSsoIdBean(boundSsoid, accountName));
        });
    }
}
