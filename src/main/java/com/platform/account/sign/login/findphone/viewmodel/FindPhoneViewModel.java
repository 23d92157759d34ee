/*
 * View model for the find-phone login page. It turns the account bound in the find-phone app into
 * an ssoid and a display name, and publishes them as a LoginSsoIdBean on the inherited
 * mLoginSsoIdBeanLiveData. querySsoIdInfoByAccountId reads the provider bundle, stores its ssoid
 * in mSsoid, then asks FindPhoneRepository for the account name using the device DUID and that
 * ssoid. A trace event is uploaded at each step. If the server query fails, it falls back to the
 * name from the bundle; if the bundle is null, it posts nothing.
 */
package com.platform.account.sign.login.findphone.viewmodel;

import android.app.Application;
import android.os.Bundle;

import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.base.thread.AccountAppExecutors;
import com.platform.account.base.utils.data.JsonUtil;
import com.platform.account.base.utils.os.AccountStdIdUtil;
import com.platform.account.external.business.cloudservice.CloudProviderCompat;
import com.platform.account.sign.AccountFdLoginTrace;
import com.platform.account.sign.common.log.AcLGLogger;
import com.platform.account.sign.config.bean.LoginUserInfoResponse;
import com.platform.account.sign.login.findphone.bean.AcQueryAcNameByIdResponse;
import com.platform.account.sign.login.findphone.repository.FindPhoneRepository;
import com.platform.account.sign.login.ssoid.bean.LoginSsoIdBean;
import com.platform.account.sign.login.ssoid.viewmodel.BaseSsoIdViewModel;
import com.platform.account.support.newnet.bean.AcNetResponse;
import com.platform.account.support.trace.AcTraceManager;

/**
 * 使用findphone
 * 登录注册view
 */
public class FindPhoneViewModel extends BaseSsoIdViewModel {
    private static final String TAG = "FindPhoneViewModel";

    /**
     * These bundle keys match the literals that FindPhoneLoginLocalConfig reads from the same
     * provider query.
     */
    public static final String FIND_PHONE_SWITCH = "find_phone_switch";
    public static final String BOUND_ACCOUNT_NAME = "bound_account_name";
    public static final String BOUND_SSOID = "bound_ssoid";

    private FindPhoneRepository mRepository;
    /**
     * Starts empty and is overwritten on the network thread by each query.
     */
    private String mSsoid = "";

    public FindPhoneViewModel(Application application) {
        super(application);
        mRepository = new FindPhoneRepository();
    }

    /**
     * 获取到ssoid后，需要调用该方法获取accountName及其他信息
     */
    @Override
    public void querySsoIdInfoByAccountId(LoginUserInfoResponse userInfoResponse, AcSourceInfo sourceInfo) {
        // The provider query and the repository call are both synchronous, so they run on the
        // network thread. Results return through postValue, which LiveData accepts from a
        // background thread.
        AccountAppExecutors.get().networkThread().execute(() -> {

            Bundle accountInfo = CloudProviderCompat.queryFindPhoneApkForAccountSyc();
            // Returning here posts no bean, so observers receive nothing and only the
            // fpProviderNull trace records the failure.
            if (null == accountInfo) {
                AcLGLogger.e(TAG, "queryFindPhoneApkForAccount fail.");
                AcTraceManager.getInstance().upload(sourceInfo,AccountFdLoginTrace.fpProviderNull());
                return;
            }
            String accountName = accountInfo.getString(BOUND_ACCOUNT_NAME, "");
            // A missing ssoid becomes an empty string, which is still sent to the server.
            mSsoid = accountInfo.getString(BOUND_SSOID, "");

            AcTraceManager.getInstance().upload(sourceInfo,AccountFdLoginTrace.fpQueryAcnameRequest());
            AcNetResponse<AcQueryAcNameByIdResponse, Object> response = mRepository.
                    queryAccountNameByAccountId(sourceInfo,AccountStdIdUtil.getDUID(getApplication()), mSsoid);
            // Success needs both the success flag and a body. A successful response with null data
            // counts as a failure.
            boolean isQuerySuccess = response.isSuccess() && null != response.getData();
            AcTraceManager.getInstance().upload(sourceInfo,
                    AccountFdLoginTrace.fpQueryAcnameResponse(isQuerySuccess ? "success" : "fail",
                            String.valueOf(response.getCode()),response.getNetMessage()));
            if (!isQuerySuccess) {
                AcLGLogger.e(TAG, "queryAccountNameByAccountId fail code =" + response.getCode() + " msg = " + response.getNetMessage() + " Error = " + JsonUtil.toJson(response.getError()));
                // Fallback: if the server fails, for example with an error code, the bean carries
                // the bound_account_name from the bundle together with mSsoid.
                mLoginSsoIdBeanLiveData.postValue(new LoginSsoIdBean(mSsoid, accountName));
                return;
            }
            AcLGLogger.i(TAG, "queryAccountNameByAccountId success");
            // On success, the server's account name replaces the one from the bundle.
            mLoginSsoIdBeanLiveData.postValue(new LoginSsoIdBean(mSsoid, response.getData().accountName));
        });
    }
}
