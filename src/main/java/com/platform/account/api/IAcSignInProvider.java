package com.platform.account.api;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LiveData;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.jalrovik.account.AccountState;
import com.jalrovik.config.SignInConfigData;
import com.jalrovik.account.signin.CtaStatusLiveData;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.ipc.IAcIpcExecutorFactory;
import com.platform.account.signin.entity.AcLoginExtra;
import com.platform.account.signin.entity.AcLoginResult;

/**
 *描述:账号登录跳转服务
 */
public interface IAcSignInProvider extends IProvider {
    /**
     * 调用登录方法
     */
    void startLogin(Context context, AcLoginExtra loginExtra, int requestCode);

    /**
     * 开启SignInHelper请求
     */
    CtaStatusLiveData createSignInHelper(FragmentActivity activity);

    /**
     * 开始登录
     */
    void startSignIn(AcSourceInfo sourceInfo, boolean supportsBiometricAuthentication, String schema);

    /**
     * 设置登录回调
     */
    void setSignInCallback(AccountState callback);

    /**
     * 获取登录状态监听
     */
    AccountState getSignInState();

    /**
     * 设置账号信息
     */
    void updateAccount(String userName, String ticket);

    /**
     * 重置SignInHelper的状态
     */
    void reset();

    /**
     * 清除登录状态
     */
    void clearSignInState();

    /**
     * 登录返回后，重置SignInHelper的状态
     */
    void onSignInReset();

    /**
     * 调用登录页
     */
    void openSignIn(Context context, AcSourceInfo sourceInfo);

    /**
     * 跳转到登录页
     */
    void launchLogin(Context context, AcLoginExtra extra);

    /**
     * @return 请求登录页意图
     */
    Intent getLoginIntent(AcLoginExtra.SourceExtra config);

    /**
     * 登录页是否支持
     */
    boolean isSignInSupported(Context context);

    /**
     * 预加载登录页
     */
    void preloadSignIn();

    /**
     * @return 登录配置结果
     */
    SignInConfigData getSignInConfig();

    /**
     * 账号信息
     *
     * @param ticket       ticket
     * @param userName     userName
     */
    void onSignInResult(String ticket, String userName, byte[] userKey);

    /**
     * The results of sign-ins, for the open pages to observe.
     */
    LiveData<AcLoginResult> getLoginResultLiveData();

    /**
     * Drops the kept sign-in result, once the page that observed it pauses.
     */
    void removeLoginResultLiveData();

    /**
     * Signs the account out on this device; deleteData also removes its local data.
     */
    void exitAccount(AcSourceInfo sourceInfo, boolean deleteData);

    /**
     * @return the intent of the sign-out page
     */
    Intent getLogoutIntent(Context context);

    /**
     * Subscribes the sign-in push handlers (the init calls it once push is set up).
     */
    void subscribePush();

    /**
     * The intent of the sign-in page for the calling app
     */
    Intent createLoginActivityIntent(AcLoginExtra.SourceExtra sourceExtra);

    /**
     * Opens the sign-in page; flag adds intent flags
     */
    void startLoginActivity(Context context, AcLoginExtra loginExtra, int flag);

    /**
     * Opens the register page
     */
    void startRegisterActivity(Context context, AcLoginExtra loginExtra);

    /**
     * The intent of the logout page, for a frozen account or not
     */
    Intent getLogoutIntent(Context context, boolean isFrozenAccount);

    /**
     * The IPC executors of the sign-in module
     */
    IAcIpcExecutorFactory getIpcFactory();

    /**
     * Keeps the biometric binding of an account
     */
    void saveBiometricBind(String ssoId, byte[] encryptedPassword, String guid, String encryptedAccountName);

    /**
     * Drops the biometric binding of an account
     */
    void deleteBiometricBind(String ssoId, String encryptedAccountName);
}
