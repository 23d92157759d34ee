/*
 * Wraps the SafetyCheck device-attestation client in static helpers. preStart initializes the
 * client in compat mode, and needUpgrade asks the client whether its sdk is outdated.
 * startSafeCheckCallBack requests an attestation with a fresh random key and forwards the JSON
 * result or the error to a StringCallBack. startSafeCheck runs on a worker thread and turns that
 * asynchronous callback into a blocking call: it waits at most three seconds and returns an
 * AcSafeCheckResult.
 */
package com.platform.account.base.safecheck;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.WorkerThread;

import com.oplus.omes.srp.sysintegrity.ISrpCallback;
import com.oplus.omes.srp.sysintegrity.SafetyCheck;
import com.oplus.omes.srp.sysintegrity.SrpException;
import com.oplus.omes.srp.sysintegrity.core.AttestInfo;

import java.security.SecureRandom;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * 安全检测manager.
 */
public class AcSafeCheckManager {
    private static final String TAG = "AcVerifyIdentityManager";

    private AcSafeCheckManager() {
    }

    /**
     * 是否需要升级安全检测 sdk.
     *
     * @param context
     * @return
     */
    public static boolean needUpgrade(Context context) {
        // Unlike preStart, this does not catch anything, so any exception from the client reaches
        // the caller.
        return SafetyCheck.getClient(context).needUpgrade();
    }

    /**
     * 初始化安全检测 sdk.
     *
     * @param context
     */
    public static void preStart(Context context) {
        // Compat mode is set before init; catching Throwable means even Errors thrown during setup
        // are only logged.
        try {
            SafetyCheck.getClient(context).setCompatMode(true);
            SafetyCheck.getClient(context).init();
        } catch (Throwable e) {
            Log.e(TAG, "Throwable = " + e.getMessage());
        }
    }

    /**
     * 执行 安全检测.
     *
     * @param context
     * @return
     */
    @WorkerThread
    public static AcSafeCheckResult startSafeCheck(Context context) {
        // The result object also serves as the lock, and a latch count of 1 means nothing has been
        // recorded yet. Each writer (success, failure, synchronous throw, timeout, await error)
        // checks the count, writes and counts down, so the first outcome wins and later ones
        // return unchanged.
        AcSafeCheckResult safeCheckResult = new AcSafeCheckResult();
        final CountDownLatch countDownLatch = new CountDownLatch(1);
        try {
            Log.i(TAG, "startVerifyIdentity start");
            startSafeCheckCallBack(context, new StringCallBack() {
                @Override
                public void onSuccess(String deviceToken) {
                    synchronized (safeCheckResult) {
                        if (countDownLatch.getCount() == 0) {
                            return;
                        }
                        // A success callback that carries an empty token is recorded as a failure;
                        // only a non-empty token gives success with that token.
                        if (TextUtils.isEmpty(deviceToken)) {
                            safeCheckResult.setSuccess(false);
                            safeCheckResult.setErrorMsg("onSuccess but deviceToken is empty");
                        } else {
                            safeCheckResult.setSuccess(true);
                            safeCheckResult.setDeviceToken(deviceToken);
                        }
                        Log.i(TAG, "onSuccess deviceToken.isEmpty：" + TextUtils.isEmpty(deviceToken));
                        countDownLatch.countDown();
                    }
                }

                @Override
                public void onFail(String errorMsg) {
                    synchronized (safeCheckResult) {
                        if (countDownLatch.getCount() == 0) {
                            return;
                        }
                        // So a client failure gives success=true with a "{}" token plus the error
                        // text; only an empty token or a failed await gives success=false.
                        safeCheckResult.setSuccess(true);
                        // 内部异常不拦截下去了
                        safeCheckResult.setDeviceToken("{}");
                        safeCheckResult.setErrorMsg("startVerifyIdentity onFail =" + errorMsg);
                        Log.e(TAG, "startVerifyIdentity onFail =" + errorMsg);
                        countDownLatch.countDown();
                    }
                }
            });
        } catch (Throwable e) {
            safeCheckResult.setSuccess(true);
            // 内部异常不拦截下去了
            safeCheckResult.setDeviceToken("{}");
            safeCheckResult.setErrorMsg("startVerifyIdentity Throwable =" + e.getMessage());
            countDownLatch.countDown();
        }
        try {
            // await returns false after three seconds; the count is checked again under the lock
            // because a callback may land between the timeout and taking the lock, and in that
            // case its result is kept.
            if (!countDownLatch.await(3, TimeUnit.SECONDS)) {
                synchronized (safeCheckResult) {
                    if (countDownLatch.getCount() > 0) {
                        // 内部异常不拦截下去了
                        safeCheckResult.setSuccess(true);
                        safeCheckResult.setDeviceToken("{}");
                        safeCheckResult.setErrorMsg("startVerifyIdentity time out");
                        Log.e(TAG, "startVerifyIdentity time out");
                        countDownLatch.countDown();
                    }
                }
            }
        } catch (Exception e) {
            // Restoring the interrupt flag lets the caller still see the interruption.
            if (e instanceof InterruptedException) {
                Thread.currentThread().interrupt();
            }
            String errorMsg = "startVerifyIdentity await.error =" + e.getMessage();
            synchronized (safeCheckResult) {
                if (countDownLatch.getCount() > 0) {
                    safeCheckResult.setSuccess(false);
                    safeCheckResult.setErrorMsg(errorMsg);
                    countDownLatch.countDown();
                }
            }
            Log.e(TAG, errorMsg);
        }
        // Every path has counted the latch down by this point, so any callback that arrives later
        // returns early and leaves this object unchanged.
        return safeCheckResult;
    }

    /**
     * 执行 安全检测回调函数.
     *
     * @param context
     * @param callBack
     */
    public static void startSafeCheckCallBack(Context context, StringCallBack callBack) {
        try {
            // Each attestation gets its own 16 bytes from SecureRandom as the random key; the
            // second argument is passed as an empty string.
            SecureRandom r = new SecureRandom();
            byte[] randomKey = new byte[16];
            r.nextBytes(randomKey);
            SafetyCheck.getClient(context).devAttest(randomKey, "", new ISrpCallback<AttestInfo>() {
                @Override
                public void onFailure(SrpException e) {
                    callBack.onFail(e.getMessage());
                    Log.e(TAG, "SafetyCheck onFailure = " + e.getMessage());
                }

                @Override
                public void onFinish(AttestInfo attestInfo) {
                    // The JSON result is passed on as the device token; startSafeCheck treats an
                    // empty result as a failure.
                    callBack.onSuccess(attestInfo.getJsonResult());
                    Log.e(TAG, "SafetyCheck onFinish, result isEmpty = " + TextUtils.isEmpty(attestInfo.getJsonResult()));
                }
            });
        } catch (Throwable e) {
            Log.e(TAG, "Exception = " + e.getMessage());
            callBack.onFail(e.getMessage());
        }
    }

}
