/*
 * Holds the QR sign-in state for one page and runs its status checks on a single background timer
 * thread. The page's onPageStart and onPageStop start and stop the checks, and each tick builds an
 * ActionRunnable with the current qid. Clearing the view model stops the checks and shuts the
 * timer down.
 */
package com.jalrovik.scanlogin;

import android.graphics.Bitmap;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.jalrovik.logout.ActionRunnable;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.sign.common.bean.LoginRegisterSourceInfo;
import com.platform.account.sign.login.scan.bean.CheckQrCodeUIStatus;
import com.platform.account.sign.login.scan.bean.GenerateQrCodeResult;
import com.platform.account.sign.login.scan.bean.UIStatus;
import com.platform.account.sign.login.scan.repository.AccountScanRepo;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * The QR code sign-in state: the generated code (DispatchTask2 kind 3 loads it) and its status,
 * checked every two seconds by ActionRunnable kind 2 between startCheck and stopCheck.
 */
public class ScanLoginViewModel extends ViewModel {
    /**
     * Read on every tick, so it can be set after startCheck; ticks do nothing while it is null.
     */
    public String qid;
    public GenerateQrCodeResult qrCodeInfo;
    public final AccountScanRepo repository = new AccountScanRepo();
    public final MutableLiveData<UIStatus<GenerateQrCodeResult>> generateResult = new MutableLiveData<>();
    public final MutableLiveData<CheckQrCodeUIStatus> qrStatus = new MutableLiveData<>();
    /** The status checks post here; the confirm page observes it as qrStatus. */
    public final MutableLiveData<CheckQrCodeUIStatus> qrCodeStatusLiveData = qrStatus;
    public final MutableLiveData<UIStatus<Bitmap>> uiStatus = new MutableLiveData<>();
    /** The status checks post errors here; the scan page observes it as uiStatus. */
    public final MutableLiveData<UIStatus<Bitmap>> uiStatusLiveData = uiStatus;
    public final MutableLiveData<Object> refreshEvent = new MutableLiveData<>();
    /**
     * One thread, so two checks never run at once.
     */
    private final ScheduledExecutorService timer = Executors.newSingleThreadScheduledExecutor();
    private ScheduledFuture<?> checkTask;

    /**
     * Synchronized with stopCheck so checkTask is never swapped while it is being cancelled; a
     * second call leaves one running task.
     */
    public synchronized void startCheck(AcSourceInfo sourceInfo, LoginRegisterSourceInfo loginSourceInfo) {
        stopCheck();
        // Fixed delay with the first run at once: each check starts two seconds after the previous
        // one ends, so a slow check never overlaps the next.
        checkTask = timer.scheduleWithFixedDelay(() -> {
            if (qid != null) {
                new ActionRunnable(this, sourceInfo, loginSourceInfo, qid).run();
            }
        }, 0, 2, TimeUnit.SECONDS);
    }

    public synchronized void stopCheck() {
        if (checkTask != null) {
            // false lets a check already running finish; only later runs are dropped.
            checkTask.cancel(false);
            checkTask = null;
        }
    }

    public void stopChecking() {
        stopCheck();
    }

    public void onPageStart(AcSourceInfo sourceInfo, LoginRegisterSourceInfo loginSourceInfo) {
        startCheck(sourceInfo, loginSourceInfo);
    }

    public void onPageStop() {
        stopCheck();
    }

    @Override
    protected void onCleared() {
        stopCheck();
        // The timer then takes no new tasks, so startCheck must not be called after onCleared.
        timer.shutdownNow();
    }
}
