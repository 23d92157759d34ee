package com.jalrovik.tokenclone;

import android.app.Application;

import androidx.lifecycle.MutableLiveData;

import com.jalrovik.account.viewmodel.LoginRegisterViewModel;
import com.platform.account.support.newnet.bean.AcNetResponse;

/** The token clone sign-in state: the token and the account name that AcUiRunnable kind 22 loads for it. */
public class TokenCloneViewModel extends LoginRegisterViewModel {
    public String token;
    public String accountId;
    public String moveHomeToken;
    public final MutableLiveData<AcNetResponse> accountNameResult = new MutableLiveData<>();
    /** The page observes the loaded account name under this name. */
    public final MutableLiveData<AcNetResponse> userInfo = accountNameResult;

    public TokenCloneViewModel(Application application) {
        super(application);
    }
}
