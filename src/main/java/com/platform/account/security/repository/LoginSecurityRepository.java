/*
 * Serves the login-security data interface by forwarding each remote call to a new
 * RemoteLoginSecurityDataSource. It drops local biometric bindings through AcBiometricDbManager.
 * It resolves an ICoreProvider once, when the single instance is built, and uses it to supply the
 * access token that six of the nine remote calls take first. The instance is reached only through
 * getInstance, which hands back one shared object.
 */
package com.platform.account.security.repository;

import com.platform.account.db.biometric.AcBiometricDbManager;

import androidx.annotation.Nullable;

import com.platform.account.api.ICoreProvider;
import com.platform.account.base.BizAgent;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.base.exception.ComponentException;
import com.platform.account.base.log.AccountLogUtil;
import com.platform.account.security.bean.BiometricBean;
import com.platform.account.security.bean.BiometricBindingBean;
import com.platform.account.security.bean.BiometricUpdateBean;
import com.platform.account.security.bean.BiometricVerifySDKBean;
import com.platform.account.security.bean.ManageLoginInfoBean;
import com.platform.account.security.bean.OnlineBean;
import com.platform.account.security.bean.ServiceListResultBean;
import com.platform.account.security.bean.TrustedDeviceCode;
import com.platform.account.security.entity.LoginRecordEntity;
import com.platform.account.security.repository.remote.RemoteLoginSecurityDataSource;
import com.platform.account.support.net.bean.AcApiResponse;
import com.platform.account.support.newnet.bean.AcNetResponse;

import java.util.Map;

public class LoginSecurityRepository implements ILoginSecurityRepository {

    /**
     * Only the constructor assigns this. A failed lookup is never retried, and the field stays
     * null for the life of the singleton.
     */
    @Nullable
    private ICoreProvider mProvider = null;

    LoginSecurityRepository() {
        try {
            // A ComponentException is logged and swallowed, leaving mProvider null rather than
            // failing construction of the shared instance.
            mProvider = BizAgent.getInstance().getProvider(ICoreProvider.class);
        } catch (ComponentException e) {
            AccountLogUtil.e(e);
        }
    }

    /**
     * Returns the text "empty" when no provider was found, so remote calls still receive a
     * non-null token. Otherwise it asks the provider on every call instead of caching the token.
     */
    private String getSecondaryToken() {
        if (mProvider == null) {
            return "empty";
        }
        return mProvider.getAccessToken();
    }

    /**
     * The holder class loads on the first call here, so the instance is created lazily. By JVM
     * class-initialisation rules it is created only once, even with concurrent callers.
     */
    public static ILoginSecurityRepository getInstance() {

        return SingletonInstance.INSTANCE;
    }

    public static class SingletonInstance {
        private static final ILoginSecurityRepository INSTANCE = new LoginSecurityRepository();
    }

    @Override
    public AcNetResponse<OnlineBean, Object> queryOnlineData(AcSourceInfo info) {
        // Each method makes its own data source rather than keeping one. This call, getVerifyInfo
        // and getTrustedDeviceCode pass no secondary token.
        RemoteLoginSecurityDataSource loginSecurityDataSource = new RemoteLoginSecurityDataSource();
        return loginSecurityDataSource.queryOnlineData(info);
    }

    @Override
    public AcApiResponse<ManageLoginInfoBean.GetLoginInfoResult> getLoginRecodeList(String userToken) {
        RemoteLoginSecurityDataSource loginSecurityDataSource = new RemoteLoginSecurityDataSource();
        return loginSecurityDataSource.getLoginRecodeList(getSecondaryToken(), userToken);
    }

    @Override
    public AcApiResponse<LoginRecordEntity> getLoginRecodeDetails(String userToken, String deviceInfo) {
        RemoteLoginSecurityDataSource loginSecurityDataSource = new RemoteLoginSecurityDataSource();
        // The data source takes deviceInfo before userToken, the reverse of this method's
        // parameters.
        return loginSecurityDataSource.getLoginRecodeDetails(getSecondaryToken(), deviceInfo, userToken);
    }

    @Override
    public AcApiResponse<ServiceListResultBean> queryServiceList(Map<String, String> extraParams, String userToken, String location) {
        RemoteLoginSecurityDataSource loginSecurityDataSource = new RemoteLoginSecurityDataSource();
        return loginSecurityDataSource.queryServiceList(extraParams, getSecondaryToken(), userToken, location);
    }

    @Override
    public AcApiResponse<BiometricBean.Response> getBiometricList(boolean isBiometricClear, boolean isLockScreenClear, String userToken) {
        RemoteLoginSecurityDataSource loginSecurityDataSource = new RemoteLoginSecurityDataSource();
        return loginSecurityDataSource.getBiometricList(getSecondaryToken(), isBiometricClear, isLockScreenClear, userToken);
    }

    @Override
    public AcApiResponse<BiometricVerifySDKBean.Response> getVerifyInfo(String userToken) {
        RemoteLoginSecurityDataSource loginSecurityDataSource = new RemoteLoginSecurityDataSource();
        return loginSecurityDataSource.getVerifyInfo(userToken);
    }

    @Override
    public AcApiResponse<BiometricBindingBean.Response> getBindingInfo(String ticketNo, String userToken) {
        RemoteLoginSecurityDataSource loginSecurityDataSource = new RemoteLoginSecurityDataSource();
        return loginSecurityDataSource.getBindingInfo(getSecondaryToken(), ticketNo, userToken);
    }

    @Override
    public AcApiResponse<BiometricUpdateBean.Response> updateBiometricInfo(String ticketNo, String biometricKey, String algorithmName, String encryptBinding, String nextProcessToken, String userToken, String type) {
        RemoteLoginSecurityDataSource loginSecurityDataSource = new RemoteLoginSecurityDataSource();
        // Forwards all seven arguments in their declared order, after the secondary token.
        return loginSecurityDataSource.updateBiometricInfo(getSecondaryToken(), ticketNo, biometricKey, algorithmName, encryptBinding, nextProcessToken, userToken, type);
    }

    @Override
    public AcNetResponse<TrustedDeviceCode, Object> getTrustedDeviceCode(Map<String, String> extraParams, AcSourceInfo acSourceInfo) {
        RemoteLoginSecurityDataSource loginSecurityDataSource = new RemoteLoginSecurityDataSource();
        return loginSecurityDataSource.getTrustedDeviceCode(extraParams, acSourceInfo);
    }

    @Override
    public void removeBiometricInfo(String ssoid, String type) {
        // Touches only the local database; no data source and no token are used.
        AcBiometricDbManager.removeBiometricBindData(ssoid, type);
    }
}
