/*
 * Posts the QR code's generation state to one LiveData and its checked state to another.
 * generateQrCode stores the new code's qid in mCurrentQid, which the scheduled checks read; a
 * check stops the schedule once the code is confirmed, cancelled or timed out. Network calls run
 * synchronously, on the network executor for generation and cancelling and on a single timer
 * thread for checks, and their results are posted to observers. onCleared stops the schedule and
 * the timer thread.
 */
package com.platform.account.sign.login.scan.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.base.log.AccountLogUtil;
import com.platform.account.base.thread.AccountAppExecutors;
import com.platform.account.sign.common.bean.LoginRegisterSourceInfo;
import com.platform.account.sign.login.scan.bean.CheckQrCodeRequest;
import com.platform.account.sign.login.scan.bean.CheckQrCodeResult;
import com.platform.account.sign.login.scan.bean.CheckQrCodeUIStatus;
import com.platform.account.sign.login.scan.bean.GenerateQrCodeRequest;
import com.platform.account.sign.login.scan.bean.GenerateQrCodeResult;
import com.platform.account.sign.login.scan.bean.QrCodeStatus;
import com.platform.account.sign.login.scan.bean.UIStatus;
import com.platform.account.sign.net.LoginRegisterNetService;
import com.platform.account.support.newnet.AcAppNetManager;
import com.platform.account.support.newnet.bean.AcNetResponse;

import java.util.Objects;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * The QR code sign-in: asks the server for a sign-in QR code, then checks it every two seconds
 * until another device confirmed or cancelled it, or it timed out.
 */
public class ScanViewModel extends ViewModel {
    private static final String TAG = "ScanViewModel";
    /** The server's code for a QR code that is no longer valid. */
    private static final int CODE_QR_TIMEOUT = 2310503;
    private static final long CHECK_INTERVAL_SECONDS = 2;

    private final MutableLiveData<UIStatus<GenerateQrCodeResult>> mGenerateResult = new MutableLiveData<>();
    private final MutableLiveData<CheckQrCodeUIStatus> mCheckResult = new MutableLiveData<>();
    /**
     * A single thread, so two checks never overlap.
     */
    private final ScheduledExecutorService mTimer = Executors.newSingleThreadScheduledExecutor();
    private ScheduledFuture<?> mCheckTask;
    /**
     * Written on the network thread and read on the timer thread; volatile makes each write
     * visible to the next read.
     */
    private volatile String mCurrentQid;

    private LoginRegisterNetService service() {
        return AcAppNetManager.getInstance().getAcNetRequestService(LoginRegisterNetService.class);
    }

    public LiveData<UIStatus<GenerateQrCodeResult>> getGenerateQrCodeResultLiveData() {
        return mGenerateResult;
    }

    public LiveData<CheckQrCodeUIStatus> getCirculateCheckResultLiveData() {
        return mCheckResult;
    }

    public String getCurrentQid() {
        return mCurrentQid;
    }

    public void setCurrentQid(String qid) {
        mCurrentQid = qid;
    }

    /** Asks for a new QR code; qid tells the server which kind of device shows it. */
    public void generateQrCode(AcSourceInfo sourceInfo, LoginRegisterSourceInfo loginSourceInfo, String qid) {
        // Uses setValue, so this must be called on the main thread; the outcome is posted later
        // from the network thread.
        mGenerateResult.setValue(new UIStatus<>(UIStatus.Status.LOADING));
        AccountAppExecutors.get().networkThread().execute(() -> {
            AcNetResponse<GenerateQrCodeResult, Object> response = AcAppNetManager.getInstance()
                    .retrofitCallSync(service().generateQrCode(new GenerateQrCodeRequest(qid)), loginSourceInfo.getSourceInfo());
            if (response.isSuccess() && response.getData() != null) {
                mCurrentQid = response.getData().getQid();
                mGenerateResult.postValue(new UIStatus<>(response.getData(), UIStatus.Status.SUCCESS));
            } else {
                // A failed request drops an earlier code, so it is not checked any more.
                mCurrentQid = null;
                mGenerateResult.postValue(new UIStatus<>(UIStatus.Status.ERROR));
            }
        });
    }

    /** Checks the current QR code now and then every two seconds, until cancelCheckTimer. */
    public synchronized void startCheckTimerSchedule(AcSourceInfo sourceInfo, LoginRegisterSourceInfo loginSourceInfo) {
        // Cancelling first leaves at most one scheduled check. With a fixed delay, the next check
        // starts two seconds after the previous one ends: a check taking one second gives starts
        // at 0, 3 and 6 seconds.
        cancelCheckTimer();
        mCheckTask = mTimer.scheduleWithFixedDelay(() -> checkOnce(loginSourceInfo), 0, CHECK_INTERVAL_SECONDS,
                TimeUnit.SECONDS);
    }

    public synchronized void cancelCheckTimer() {
        if (mCheckTask != null) {
            // false lets a check that is already running finish, so it can still post its result.
            mCheckTask.cancel(false);
            mCheckTask = null;
        }
    }

    private void checkOnce(LoginRegisterSourceInfo loginSourceInfo) {
        String qid = mCurrentQid;
        // No code yet, or the last generation failed: the check is skipped but the schedule keeps
        // running.
        if (qid == null) {
            return;
        }
        AcNetResponse<CheckQrCodeResult, Object> response = AcAppNetManager.getInstance()
                .retrofitCallSync(service().checkQrCode(new CheckQrCodeRequest(qid)), loginSourceInfo.getSourceInfo());
        CheckQrCodeUIStatus current = mCheckResult.getValue();
        QrCodeStatus shown = current == null ? null : current.getPageStatus();
        if (response.isSuccess() && response.getData() != null) {
            QrCodeStatus status;
            try {
                // valueOf throws on a name outside QrCodeStatus or on null; such an answer posts
                // nothing and leaves polling running.
                status = QrCodeStatus.valueOf(response.getData().getQrCodeStatus());
            } catch (Exception e) {
                AccountLogUtil.w(TAG, "unknown qr code status " + response.getData().getQrCodeStatus());
                return;
            }
            // Only a changed status is posted, so repeated checks do not notify again.
            if (!status.equals(shown)) {
                mCheckResult.postValue(new CheckQrCodeUIStatus(response.getData(), status));
            }
            // SCANNED keeps polling, so the page can wait for the confirmation.
            if (status == QrCodeStatus.CONFIRMED || status == QrCodeStatus.CANCELED_AUTHORIZE
                    || status == QrCodeStatus.TIMEOUT) {
                cancelCheckTimer();
            }
        } else if (response.getCode() == CODE_QR_TIMEOUT) {
            // Only this server code ends polling on a failed check; it is shown as TIMEOUT without
            // account data, and posted once. Failures with other codes post nothing, and the next
            // check tries again.
            if (!Objects.equals(shown, QrCodeStatus.TIMEOUT)) {
                mCheckResult.postValue(new CheckQrCodeUIStatus(QrCodeStatus.TIMEOUT));
            }
            cancelCheckTimer();
        }
    }

    /** The user declined on this device: the server drops the QR code. */
    public void cancelQrCodeLogin(LoginRegisterSourceInfo loginSourceInfo) {
        // The qid is read before the task is queued, so a later regeneration does not change which
        // code is cancelled; the answer is not read.
        String qid = mCurrentQid;
        if (qid == null) {
            return;
        }
        AccountAppExecutors.get().networkThread().execute(() -> AcAppNetManager.getInstance()
                .retrofitCallSync(service().cancelQrCodeLogin(new CheckQrCodeRequest(qid)), loginSourceInfo.getSourceInfo()));
    }

    @Override
    protected void onCleared() {
        cancelCheckTimer();
        // shutdownNow also attempts to stop a check in flight, after the schedule was cancelled.
        mTimer.shutdownNow();
    }
}
