/*
 * Carries the state of one login or register chain run: the step index, the start param, one live
 * data per chain stage and the accumulated process result. resetState starts a fresh run by
 * replacing the stage live data and the step. The controller, process result and start param
 * survive a reset.
 */
package com.jalrovik.account.viewmodel;

import android.app.Application;

import com.jalrovik.datasource.SendValidCodeDataSource;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;
import com.platform.account.sign.chain.check.bean.LoginRegisterCheckResult;
import com.platform.account.sign.chain.complete.bean.LoginRegisterCompleteResult;
import com.platform.account.sign.chain.component.ILoginRegisterStartParam;
import com.platform.account.sign.chain.component.bean.LoginRegisterProcessResult;
import com.platform.account.sign.chain.token.bean.TicketLoginResult;
import com.platform.account.sign.chain.valid.bean.LoginRegisterValidResult;

public class LoginRegisterViewModel extends AndroidViewModel {
    /**
     * -1 means no step has run yet; resetState sets it back to -1.
     */
    public int currentStep;
    public final SendValidCodeDataSource chainController;
    public MutableLiveData<LoginRegisterCheckResult> checkResult;
    public MutableLiveData<LoginRegisterCompleteResult> completeResult;
    public final LoginRegisterProcessResult processResult;
    /**
     * Set from outside. isRegisteredUser reads it when no validation succeeded, so it must be set
     * before that call.
     */
    public ILoginRegisterStartParam startParam;

    public ILoginRegisterStartParam getStartParam() {
        return startParam;
    }
    public MutableLiveData<TicketLoginResult> ticketResult;
    public MutableLiveData<LoginRegisterValidResult> validResult;

    public LoginRegisterViewModel(Application application) {
        super(application);
        this.chainController = new SendValidCodeDataSource();
        this.processResult = new LoginRegisterProcessResult();
        this.currentStep = -1;
        this.checkResult = new MutableLiveData<>();
        this.validResult = new MutableLiveData<>();
        this.completeResult = new MutableLiveData<>();
        this.ticketResult = new MutableLiveData<>();
    }

    /**
     * When validation succeeded, a secondary allocation that is also a re-register counts as not
     * registered; otherwise the result's isRegistered flag decides. Without a successful
     * validation it falls back to whether the start param asked for login. Example: success,
     * secondary allocation true, reRegister true gives false; success with reRegister false gives
     * isRegistered.
     */
    public final boolean isRegisteredUser() {
        LoginRegisterProcessResult loginRegisterProcessResult = this.processResult;
        return loginRegisterProcessResult.getValidProcessData().getLoginRegisterValidResult() != null && loginRegisterProcessResult.getValidProcessData().getLoginRegisterValidResult().isSuccess() ? loginRegisterProcessResult.getValidProcessData().getLoginRegisterValidResult().isSecondaryAllocation() && loginRegisterProcessResult.getValidProcessData().isReRegister() ? false : loginRegisterProcessResult.getValidProcessData().getLoginRegisterValidResult().isRegistered() : this.startParam.isLogin();
    }

    public void resetState() {
        this.currentStep = -1;
        // These are new objects, not cleared values. Observers still attached to the old live data
        // see nothing from the next run and must reattach.
        this.checkResult = new MutableLiveData<>();
        this.validResult = new MutableLiveData<>();
        this.completeResult = new MutableLiveData<>();
        this.ticketResult = new MutableLiveData<>();
    }
}
