/*
 * Serves the current account's security score to a bound client over a Messenger. onBind hands out
 * a Messenger whose Handler runs on the work looper. A message with what 1 stores its replyTo and
 * starts a chain: a login check on the work thread, a biometric check on the main thread, a
 * repository query on the network thread, then one reply Bundle. The reply target is a field
 * shared by these threads, read only when the reply is sent.
 */
package com.platform.usercenter.service;

import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.text.TextUtils;

import androidx.biometric.BiometricManager;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.platform.account.api.ICoreProvider;
import com.platform.account.base.BizAgent;
import com.platform.account.base.exception.ComponentException;
import com.platform.account.base.log.AccountLogUtil;
import com.platform.account.base.thread.AccountAppExecutors;
import com.platform.account.base.utils.app.AppInfoUtil;
import com.platform.account.support.net.bean.AcApiResponse;
import com.platform.account.userinfo.data.SettingGetSafeCenterScoreBean;
import com.platform.account.userinfo.repository.IUserCenterRepository;
import com.platform.account.userinfo.repository.UserCenterRepository;
import com.platform.usercenter.ac.biometric.BiometricUtils;

/**
 * 通过Messenger方式，获取当前账号安全评分信息
 */
public class UserInfoService extends Service implements Handler.Callback {
    private static final String LOG_TAG = UserInfoService.class.getSimpleName();

    /**
     * Each request with what 1 overwrites this, so a reply goes to whichever client asked last.
     */
    private Messenger replyMessenger;//处理消息的Messenger，用来返回数据

    /**
     * Taken in onCreate and fetched again in onBind if still null; without it onBind hands out no
     * binder.
     */
    private Looper workLooper;//工作线程的Looper
    private IUserCenterRepository userCenterRepository;

    public UserInfoService() {
        userCenterRepository = new UserCenterRepository();
    }

    /**
     * Runs on the work thread. It replies with code 1 and a null message when the user is not
     * logged in or the ssoid is empty, and with code 1 plus the exception text when
     * ComponentException is thrown. Otherwise it passes the ssoid on.
     */
    private void fetchSafeScore() {

        try {

            ICoreProvider coreProvider = BizAgent.getInstance().getProvider(ICoreProvider.class);
            String ssoId = coreProvider.getDbUserInfo().ssoid;
            if (!coreProvider.isLogin() || TextUtils.isEmpty(ssoId)) {
                AccountLogUtil.i(LOG_TAG, "account or ssoid is null~");
                sendResult(null, 1, null);
                return;
            }

            //开始获取指纹对比结果
            dispatchBiometricCheck(ssoId);
        } catch (ComponentException e) {
            AccountLogUtil.e(LOG_TAG, e.getMessage());
            sendResult(null, 1, e.getMessage());
        }


    }

    /**
     * 在主线程中检查生物识别信息是否变更
     *
     * @param ssoId 用户ssoid
     */
    private void dispatchBiometricCheck(String ssoId) {
        AccountAppExecutors.get().mainThread().execute(() -> checkBiometric(ssoId));
    }

    /**
     * biometricChange starts true and is cleared only when checkBiometricChange reports
     * RESULT_NOT_CHANGED for strong biometrics. Below Android O both flags end false, e.g. on API
     * 25 the query gets false, false. notSupport is true when device credentials are not
     * supported.
     */
    private void checkBiometric(String ssoId) {

        boolean biometricChange = true;
        boolean notSupport = false;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            BiometricUtils biometricUtils = new BiometricUtils(UserInfoService.this);
            //支持的分类
            notSupport = !biometricUtils.supportBiometric(BiometricManager.Authenticators.DEVICE_CREDENTIAL);
            //支持的类型
            if (biometricUtils.checkBiometricChange(ssoId, BiometricManager.Authenticators.BIOMETRIC_STRONG) == BiometricUtils.RESULT_NOT_CHANGED) {
                biometricChange = false;
            }
        } else {
            biometricChange = false;
        }

        querySafeScoreOnNetworkThread(biometricChange, notSupport);


    }

    /**
     * Makes a blocking repository call, so it runs on the network thread. Success with non-null
     * data replies code 0 with the score; anything else replies code 1 with the response message.
     */
    private void querySafeScore(boolean biometricChange, boolean support) {

        String currentPageName = AppInfoUtil.getHostPkgName();

        AcApiResponse<SettingGetSafeCenterScoreBean.Response> response = userCenterRepository.
                querySecurityCenterScore(biometricChange, support, currentPageName);

        if (response.isSuccess() && response.data != null) {


            sendResult(response.data, 0, null);

        } else {

            sendResult(null, 1, response.message);
            AccountLogUtil.i(LOG_TAG, "querySecurityCenterScore error:" + response.code + "--" + response.message);
        }

    }

    private void querySafeScoreOnNetworkThread(boolean biometricChange, boolean support) {

        AccountAppExecutors.get().networkThread().execute(() -> {

            querySafeScore(biometricChange, support);
        });

    }

    /**
     * 回传安全评分结果
     *
     * @param resultResponse 安全评分接口返回的数据
     * @param code           回传业务处理结果：未登录，请求成功或者失败
     * @param msg            回传业务处理结果的辅助说明
     */
    private void sendResult(SettingGetSafeCenterScoreBean.Response resultResponse, int code, String msg) {

        // Score and status default to empty strings, so both keys are put even when the call
        // failed.
        Bundle bundle = new Bundle();
        String score = "";
        String status = "";
        if (resultResponse != null) {
            score = resultResponse.getScore();
            status = resultResponse.getStatus();
        }
        bundle.putString("score", score);
        bundle.putString("status", status);
        bundle.putInt("code", code);
        bundle.putString("message", msg);

        // The reply uses what 1, the same code as the request.
        Message msg2 = Message.obtain(null, 1);

        msg2.setData(bundle);

        try {

            Messenger messenger = replyMessenger;
            // With no replyTo stored, the result is logged and dropped.
            if (messenger == null) {
                AccountLogUtil.i(LOG_TAG, "replyTo is null~");
                return;
            }
            messenger.send(msg2);
        } catch (RemoteException e) {
            AccountLogUtil.e(LOG_TAG, e.getMessage());
        }

    }


    /**
     * 在工作线程中处理消息
     *
     * @param message 发来的消息
     * @return 都返回false
     */
    @Override
    public boolean handleMessage(@NonNull Message message) {

        switch (message.what) {

            // Only what 1 is handled; replyTo must be stored before fetchSafeScore, since every
            // reply path reads the field.
            case 1:
                replyMessenger = message.replyTo;
                fetchSafeScore();
                break;
            default:
                break;

        }

        // Returning false lets the Handler also run its own handleMessage, which is empty for a
        // plain Handler.
        return false;
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {

        AccountLogUtil.i(LOG_TAG, "onBind~~~~");

        //获取工作线程的Looper在构造Messenger中传入，那么工作线程中执行的客户端发来的消息
        //通过Handler的回调接口handleMessage中处理
        if (workLooper == null) {
            // Retried here in case onCreate got no looper.
            workLooper = AccountAppExecutors.get().getWorkLooper();
        }

        if (workLooper == null) {

            AccountLogUtil.i(LOG_TAG, "mWorkLooper == null~~~~");
            return null;
        } else {
            //通过IBinder跨进程传递数据 构建Messenger，workLooper处理接收到的消息
            //消息处理类是：UserInfoService本身，需要实现Handler.Callback的接口
            return new Messenger(new Handler(workLooper, this)).getBinder();
        }

    }

    @Override
    public void onCreate() {
        //保存在工作线程中的Looper，在onBind中创建Messenger的时候用到
        workLooper = AccountAppExecutors.get().getWorkLooper();
        // The looper is read before super.onCreate; onBind depends on it being set.
        super.onCreate();
    }


}
