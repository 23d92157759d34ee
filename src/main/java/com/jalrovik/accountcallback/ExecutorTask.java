package com.jalrovik.accountcallback;

import androidx.appcompat.app.AppCompatActivity;
import androidx.biometric.BiometricPrompt;

// import com.jalrovik.hubblelog.HubbleLogger;
import com.jalrovik.jsapi.JsApiCallback;
import com.jalrovik.log.Logger2;
import com.jalrovik.cardcache.CardCache;
import com.jalrovik.walletcache.WalletCacheQueryTask;
import com.jalrovik.walletcard.WalletCardHelper;
import com.jalrovik.walletcard.WalletCardQueryHandler;
// import com.heytap.okhttp.extension.hubble.HubbleCache;
// import com.heytap.okhttp.extension.hubble.HubbleDao;
// import com.heytap.okhttp.extension.hubble.HubbleEntity;
import com.platform.account.acwebview.executor.GetTokenExecutor;

import java.util.Collection;
import java.util.Iterator;
import java.util.concurrent.ConcurrentHashMap;

// 显式回调
// 桥接对象的动作集合
public final class ExecutorTask implements Runnable {
    /**
     * variant picks the branch in run(); owner and argument must have the types that branch casts
     * to, or run() throws ClassCastException.
     */
    public final int variant;      // 记录具体类型的标识
    public final Object owner;     // 执行任务的主体对象
    public final Object argument;  // 执行任务的入参对象

    public ExecutorTask(int variant, Object owner, Object argument) {
        this.variant = variant;
        this.owner = owner;
        this.argument = argument;
    }

    //要处理的任务
    @Override
    public final void run() {
        // Any variant other than 0, 1 or 2, negatives included, falls to the Hubble branch.
        switch (this.variant) {
            case 0:
                GetTokenExecutor.handleGetToken((GetTokenExecutor) this.owner, (JsApiCallback) this.argument);
                return;
            case 1:
                WalletCardHelper walletCardHelper = (WalletCardHelper) this.owner;

                Logger2.info("AcWalletCardHelper", "Start query wallet card from wallet");
                // startTime is taken before the 500 ms delay is scheduled, so the handler's start
                // includes the wait.
                long startTime = System.currentTimeMillis();
                WalletCardQueryHandler handler = new WalletCardQueryHandler(
                        walletCardHelper,
                        startTime);

                //调用cache
                CardCache cache = walletCardHelper.cache;
                long delayMills = 500L;
                AppCompatActivity activity = (AppCompatActivity) this.argument;

                WalletCacheQueryTask runnable = new WalletCacheQueryTask(cache, handler, activity);
                cache.runAfter(activity, delayMills, runnable);
                return;
            case 2:
                // androidx.biometric.g biometricAuthProvider = ((androidx.biometric.d) this.owner).a;
                // Created on first use and stored, so later results reuse the same instance.
                // if (biometricAuthProvider.a == null) {
                    // biometricAuthProvider.a = new androidx.biometric.f();
                // }
                // androidx.biometric.f fingerprintListenerProvider = biometricAuthProvider.a;
                // BiometricPrompt.b result = (BiometricPrompt.b) this.argument;
                // fingerprintListenerProvider.c(result);
                return;
            default:
                // HubbleLogger hubbleLogger = (HubbleLogger) this.owner;
                // ConcurrentHashMap<?, HubbleEntity> data =
                        // (ConcurrentHashMap<?, HubbleEntity>) this.argument;

                // String threadName = "HubbleCache";
                // The rename stays on the running thread after this task returns.
                // Thread.currentThread().setName(threadName);
                // Double-checked locking: the second check under the class lock stops two threads
                // from each creating a HubbleDao.
                // if (HubbleDao.d == null) {
                    // synchronized (HubbleDao.class) {
                        // if (HubbleDao.d == null) {
                            // HubbleDao.d = new HubbleDao(hubbleLogger);
                        // }
                    // }
                // }
                // HubbleDao dao = HubbleDao.d;
                // Collection<HubbleEntity> values = data.values();
                // Iterator it = values.iterator();
                // while (it.hasNext()) {
                    // HubbleEntity entity = (HubbleEntity) it.next();
                    // If no DAO is available, the entities are skipped.
                    // if (dao != null) {
                        // dao.b(entity);
                    // }
                // }
                //更新缓存时间
                // HubbleCache.b = System.currentTimeMillis();
                return;
        }
    }
}
