/*
 * Keeps two ValidCodeLiveData streams for boot notification, one for the notify result and one for
 * account data; the constructor builds both, and they are final, so they are never replaced.
 */
package com.jalrovik.bootnotify;

import android.app.Application;

import com.jalrovik.livedata.ValidCodeLiveData;
import androidx.lifecycle.AndroidViewModel;
import com.platform.account.sign.boot.bean.BootNotifyResult;

public final class BootNotifyViewModel extends AndroidViewModel {

    public final ValidCodeLiveData<AccountDataWrapper> accountDataLiveData;

    public final ValidCodeLiveData<BootNotifyResult> bootNotifyLiveData;

    public BootNotifyViewModel(Application application) {
        super(application);
        this.accountDataLiveData = new ValidCodeLiveData<>();
        this.bootNotifyLiveData = new ValidCodeLiveData<>();
    }

    /**
     * Carries one AccountData as the value of the account data stream.
     */
    public final static class AccountDataWrapper {

        public final BootNotifyResult.AccountData accountData;

        public AccountDataWrapper(BootNotifyResult.AccountData accountData) {
            this.accountData = accountData;
        }
    }
}
