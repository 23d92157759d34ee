/*
 * Adds code sending to the login register view model by delegating to a SendValidCodeVMImpl built
 * on the inherited chain controller. The helper owns the intermediate send result and the resend
 * timer. This class holds the final SendCodeResult that isSendValidCodeSuccess reads. resetState
 * also swaps in a new send result live data, and clearing the model cancels the timer.
 */
package com.jalrovik.account.viewmodel;

import android.app.Application;

import androidx.lifecycle.LiveData;

import com.jalrovik.livedata.ValidCodeLiveData;
import com.jalrovik.sendvalidcode.SendValidCodeVM;
import com.jalrovik.sendvalidcode.SendValidCodeVMImpl;
import com.platform.account.sign.chain.sendvalidcode.bean.SendCodeResult;
import com.platform.account.sign.chain.sendvalidcode.bean.SendValidCodeBean;
import com.platform.account.sign.chain.sendvalidcode.bean.SendValidCodeRequestResult;
import com.platform.account.sign.chain.sendvalidcode.bean.ValidCodeTimerResult;
import com.platform.account.sign.common.bean.LoginRegisterSourceInfo;

public final class SendValidCodeViewModel extends LoginRegisterViewModel implements SendValidCodeVM {
    public final ValidCodeLiveData<SendCodeResult> sendCodeState;
    public final SendValidCodeVMImpl sendCodeHelper;
    public SendValidCodeRequestResult sendResult;
    public String pendingAccount;
    public String pendingCode;

    public SendValidCodeViewModel(Application application) {
        super(application);
        this.sendCodeState = new ValidCodeLiveData<>();
        // Built after super so that it shares the controller created by LoginRegisterViewModel.
        this.sendCodeHelper = new SendValidCodeVMImpl(this.chainController);
    }

    @Override
    public final void sendValidCode(LoginRegisterSourceInfo loginRegisterSourceInfo, SendValidCodeBean sendValidCodeBean, boolean z) {
        this.sendCodeHelper.sendValidCode(loginRegisterSourceInfo, sendValidCodeBean, z);
    }

    /** The send chain's final result: sent or not, with the tip to show. */
    public final LiveData<SendCodeResult> getFinalSendValidCodeResultLiveData() {
        return this.sendCodeState;
    }

    public final LiveData<ValidCodeTimerResult> getValidCodeTimerResultLiveData() {
        return this.sendCodeHelper.timerResult;
    }

    public final ValidCodeTimerResult getCurrentValidCodeTimerResult() {
        return this.sendCodeHelper.getTimerResult();
    }

    /** True once the last send chain ended with a sent code. */
    public final boolean isSendValidCodeSuccess() {
        SendCodeResult result = this.sendCodeState.getValue();
        // No value yet counts as not sent.
        return result != null && result.isSuccess();
    }

    @Override
    public final ValidCodeLiveData getSendResult() {
        // The helper's intermediate send outcome, separate from sendCodeState. It is replaced on
        // each resetState, so callers must fetch it again after a reset.
        return this.sendCodeHelper.sendResult;
    }

    @Override
    public final void resetState() {
        super.resetState();
        SendValidCodeVMImpl sendValidCodeVMImpl = this.sendCodeHelper;
        // sendCodeState is not replaced here, so the last final result stays readable after a
        // reset.
        sendValidCodeVMImpl.sendResult = new ValidCodeLiveData<>();
    }

    @Override
    public final void onCleared() {
        // The helper's timer is cancelled so it does not keep running once the model is cleared.
        this.sendCodeHelper.cancelSendTimer();
    }
}
