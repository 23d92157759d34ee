package com.platform.account.sign.common.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.jalrovik.account.viewmodel.LoginRegisterViewModel;
import com.platform.account.base.thread.AccountAppExecutors;
import com.platform.account.sign.chain.complete.bean.LoginRegisterCompleteBean;
import com.platform.account.sign.chain.complete.bean.LoginRegisterCompleteData;
import com.platform.account.sign.chain.complete.bean.LoginRegisterCompleteResult;
import com.platform.account.sign.chain.component.ILoginRegisterStartParam;
import com.platform.account.sign.chain.component.bean.LoginRegisterProcessResult;
import com.platform.account.sign.common.constant.LoginRegisterChainError;
import com.platform.account.sign.common.constant.LoginRegisterErrorConstants;
import com.platform.account.sign.common.log.AcLGLogger;
import com.platform.account.sign.net.LoginRegisterNetService;
import com.platform.account.support.newnet.AcAppNetManager;
import com.platform.account.support.newnet.bean.AcNetResponse;

import retrofit2.Call;

/**
 * The state of one sign-in/register chain of a page: what it was started with, the step it is at
 * (-1 when it is not running), what the steps have gathered, and the completion step's call; kept
 * in the fields of LoginRegisterViewModel, which LoginRegisterChainMgr runs the chain on.
 */
public class LoginRegisterCommViewModel extends LoginRegisterViewModel {
    private static final String TAG = "LoginRegisterCommViewModel";

    public LoginRegisterCommViewModel(@NonNull Application application) {
        super(application);
    }

    public ILoginRegisterStartParam getStartParam() {
        return startParam;
    }

    public void setStartParam(ILoginRegisterStartParam startParam) {
        this.startParam = startParam;
    }

    public LoginRegisterProcessResult getAllProcessResult() {
        return processResult;
    }

    /** The step the chain is at; the chain saves it before each step so a resume replays it. */
    public void setResumeProcessChainIndex(int index) {
        currentStep = index;
    }

    public boolean isRunning() {
        return currentStep != -1;
    }

    /**
     * Ends the running state. The step results are handed out anew, so observers of the old ones
     * get nothing more and observe again.
     */
    public void resetChainDefaultState() {
        resetState();
    }

    /**
     * Whether this run really signs in an existing account: a successful validation says so (an
     * account newly allocated while registering again counts as new), else the start param does.
     */
    public boolean isRealLoginFlow() {
        return isRegisteredUser();
    }

    /** Whether a failed chain removes this way in from the page; the pages that need it say so. */
    public boolean needRemoveEntry(LoginRegisterChainError error) {
        return false;
    }

    public LiveData<LoginRegisterCompleteResult> getCompleteResultLiveData() {
        return completeResult;
    }

    /** Completes the sign-in or register on the server, off the main thread. */
    public void complete() {
        final ILoginRegisterStartParam startParam = this.startParam;
        final MutableLiveData<LoginRegisterCompleteResult> completeResult = this.completeResult;
        AccountAppExecutors.get().networkThread().execute(() -> {
            AcLGLogger.i(TAG, startParam, "complete start");
            LoginRegisterCompleteBean bean = new LoginRegisterCompleteBean(processResult.getProcessToken(),
                    processResult.getValidIdentityProcessData().getTicket(),
                    processResult.getValidProcessData().isReRegister());
            AcAppNetManager netManager = AcAppNetManager.getInstance();
            Call<AcNetResponse<LoginRegisterCompleteData, Object>> call =
                    netManager.getAcNetRequestService(LoginRegisterNetService.class).complete(bean);
            AcNetResponse<LoginRegisterCompleteData, Object> response =
                    netManager.retrofitCallSync(call, startParam.getSourceInfo().getSourceInfo());
            LoginRegisterCompleteResult result;
            if (!response.isSuccess()) {
                result = new LoginRegisterCompleteResult(LoginRegisterChainError.create(
                        LoginRegisterErrorConstants.COMPLETE_FAILED, "complete failed",
                        response.getCode(), response.getErrorMessage()));
            } else if (response.getData() == null) {
                result = new LoginRegisterCompleteResult(LoginRegisterErrorConstants.COMPLETE_DATA_NULL);
            } else {
                result = new LoginRegisterCompleteResult(LoginRegisterErrorConstants.SUCCESS, response.getData());
            }
            AcLGLogger.i(TAG, startParam, "complete end " + result.getLoginRegisterChainError());
            completeResult.postValue(result);
        });
    }
}
