/*
 * Sends verification codes and runs a 60-second resend countdown. sendValidCode hands the work to
 * SendValidCodeTask on the shared executor and returns at once; sendResult is the LiveData the
 * chain step observes. The countdown uses a java.util.Timer whose ticks post (status, seconds)
 * pairs to timerResult with postValue from the timer thread. startCountDown, cancelSendTimer and
 * each tick all use countDownTimer, and each tick changes countDownSeconds while holding this
 * instance's lock.
 */
package com.jalrovik.sendvalidcode;

import com.jalrovik.common.AuthCallbackHelper;
import androidx.lifecycle.MutableLiveData;
import com.jalrovik.datasource.SendValidCodeDataSource;
import com.jalrovik.executor.ExecutorProvider;
import com.jalrovik.log.Logger2;
import com.jalrovik.logintrace.LoginRegisterTrace;
import com.jalrovik.tasks.SendValidCodeTask;
import com.jalrovik.trace2.TraceManager;
import com.jalrovik.livedata.ValidCodeLiveData;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.sign.chain.sendvalidcode.bean.SendValidCodeBean;
import com.platform.account.sign.chain.sendvalidcode.bean.SendValidCodeRequestResult;
import com.platform.account.sign.chain.sendvalidcode.bean.ValidCodeTimerResult;
import com.platform.account.sign.common.bean.LoginRegisterSourceInfo;

import java.util.Collections;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

public final class SendValidCodeVMImpl implements SendValidCodeVM {
    /**
     * Null until the first startCountDown; each start replaces it with a new timer.
     */
    public Timer countDownTimer = null;
    public volatile boolean counting = false;
    /**
     * Set back to 60 both when a countdown starts and when it reaches zero.
     */
    public int countDownSeconds = 60;
    public ValidCodeLiveData<SendValidCodeRequestResult> sendResult = new ValidCodeLiveData<>();
    public final MutableLiveData<ValidCodeTimerResult> timerResult = new MutableLiveData<>();
    public final SendValidCodeDataSource dataSource;

    public SendValidCodeVMImpl(SendValidCodeDataSource sendValidCodeDataSource) {
        this.dataSource = sendValidCodeDataSource;
    }

    /**
     * The two booleans are recorded as the strings "true" or "false".
     */
    public static void logSendStart(AcSourceInfo acSourceInfo, String validCodeType, boolean isCountDown, boolean success, String errorMsg) {
        HashMap map = AuthCallbackHelper.newEventMap("log_tag", "account_login_register", 7, "event_id", "receive_code_send_start");
        map.put("type", "background");
        map.put("validcode_type", validCodeType);
        map.put("is_coundown", String.valueOf(isCountDown));
        map.put("result_id", LoginRegisterTrace.resultName(success));
        map.put("error_msg", errorMsg);
        TraceManager.Holder.INSTANCE.reportEvent(acSourceInfo, null, Collections.unmodifiableMap(map));
    }

    @Override
    public final void sendValidCode(LoginRegisterSourceInfo loginRegisterSourceInfo, SendValidCodeBean sendValidCodeBean, boolean needCountDown) {
        // The task receives this instance along with the countdown flag, source info and request
        // bean.
        ExecutorProvider.Holder.INSTANCE.executor.execute(new SendValidCodeTask(this, needCountDown, loginRegisterSourceInfo, sendValidCodeBean));
    }

    @Override
    public final ValidCodeLiveData getSendResult() {
        return this.sendResult;
    }

    /**
     * This stops future ticks and posts status 4 with 0 seconds, the same pair a tick posts when
     * the count runs out, so both endings look the same to observers.
     */
    public final void cancelSendTimer() {
        Timer timer = this.countDownTimer;
        if (timer != null) {
            timer.cancel();
        }
        this.timerResult.postValue(new ValidCodeTimerResult(4, 0));
        Logger2.info("SendValidCodeVMImpl", "cancelSendTimer");
    }

    public final ValidCodeTimerResult getTimerResult() {
        // getValue is null until something has been posted and delivered on the main thread, since
        // postValue delivers later.
        ValidCodeTimerResult current = timerResult.getValue();
        if (current == null) {
            // The fallback (1, 0) is a new object on each call and is never stored in timerResult.
            return new ValidCodeTimerResult(1, 0);
        }
        return current;
    }

    public final void startCountDown() {
        // Cancelling the old timer first stops two timers from decrementing countDownSeconds at
        // once.
        Timer timer = this.countDownTimer;
        if (timer != null) {
            timer.cancel();
        }
        this.countDownSeconds = 60;
        // A fresh Timer is needed because a cancelled Timer refuses new schedules with
        // IllegalStateException.
        Timer timer2 = new Timer();
        this.countDownTimer = timer2;
        // Ticks once per second until the countdown reaches zero
        timer2.schedule(new TimerTask() {
            @Override
            public void run() {
                synchronized (SendValidCodeVMImpl.this) {
                    // With a zero delay the first tick runs at once, taking 60 to 59 and posting
                    // (3, 59). The sixtieth tick, about 59 seconds later, reaches 0.
                    SendValidCodeVMImpl.this.countDownSeconds--;
                    // At zero the count resets to 60 and the timer cancels itself from inside its
                    // own task, so this is the last tick posted.
                    if (SendValidCodeVMImpl.this.countDownSeconds <= 0) {
                        SendValidCodeVMImpl sendValidCodeVMImpl = SendValidCodeVMImpl.this;
                        sendValidCodeVMImpl.countDownSeconds = 60;
                        Timer runningTimer = sendValidCodeVMImpl.countDownTimer;
                        if (runningTimer != null) {
                            runningTimer.cancel();
                        }
                        SendValidCodeVMImpl.this.counting = false;
                        SendValidCodeVMImpl.this.timerResult.postValue(new ValidCodeTimerResult(4, 0));
                        Logger2.info("SendValidCodeVMImpl", "countDown 0");
                    } else {
                        // While counting, status 3 carries the seconds left, from 59 down to 1.
                        SendValidCodeVMImpl.this.timerResult.postValue(new ValidCodeTimerResult(3, SendValidCodeVMImpl.this.countDownSeconds));
                    }
                }
            }
        }, 0, 1000);
    }
}
