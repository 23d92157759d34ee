/*
 * Holds the login and register state shared across the flow: the account state live data, the
 * source info and the last chain error. updateError keeps an earlier failure from being
 * overwritten by a later cancel, so the failure stays recorded after a cancel arrives.
 */
package com.jalrovik.account.viewmodel;

import android.app.Activity;
import android.app.Application;
import android.text.TextUtils;

import com.platform.account.base.utils.activity.ActivityManager;
import androidx.lifecycle.AndroidViewModel;
import com.jalrovik.livedata.ValidCodeLiveData;
import com.jalrovik.log.Logger2;
import com.jalrovik.session.AccountSession;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.sign.common.bean.AccountLoginRegisterState;
import com.platform.account.sign.common.bean.LoginRegisterSourceInfo;
import com.platform.account.sign.common.constant.LoginRegisterChainError;

public final class LoginRegisterGlobalViewModel extends AndroidViewModel {
    public final ValidCodeLiveData<AccountLoginRegisterState> accountState;
    /**
     * Null until the first updateError call. Every later error replaces it, except a cancel that
     * follows a failure.
     */
    public LoginRegisterChainError lastError;
    public final LoginRegisterSourceInfo sourceInfo;

    public LoginRegisterGlobalViewModel(Application application) {
        super(application);
        this.accountState = new ValidCodeLiveData<>();
        this.sourceInfo = new LoginRegisterSourceInfo();
    }

    public LoginRegisterSourceInfo getSourceInfo() {
        return sourceInfo;
    }

    public ValidCodeLiveData<AccountLoginRegisterState> getLoginRegisterStateLiveData() {
        return accountState;
    }

    /**
     * With a calling package, builds the source from that package and its version name looked up
     * by AccountSession ("0" passed as the default), with the other three fields empty. With no
     * caller it returns the shared unknown source.
     */
    public static AcSourceInfo getErrorEntrySource(Activity activity) {
        String callingPackage = ActivityManager.getCallingActivity(activity);
        if (!TextUtils.isEmpty(callingPackage)) {
            Logger2.debug("LoginRegisterGlobalViewModel", "getErrorEntrySource for pkg: " + callingPackage);
            return new AcSourceInfo(callingPackage, AccountSession.getVersionName(activity, callingPackage, "0"), "", "", "");
        }
        Logger2.debug("LoginRegisterGlobalViewModel", "getErrorEntrySource unknown");
        return AcSourceInfo.getUnknownSource();
    }

    public final void updateError(LoginRegisterChainError loginRegisterChainError) {
        LoginRegisterChainError loginRegisterChainError2 = this.lastError;
        // Example: last error fail and new error cancel keeps the fail. Last fail and new fail
        // stores the new one. With no last error, any error is stored.
        if (loginRegisterChainError2 != null && loginRegisterChainError2.isFail() && loginRegisterChainError.isCancel()) {
            Logger2.debug("LoginRegisterGlobalViewModel", "keep failed result");
        } else {
            this.lastError = loginRegisterChainError;
        }
    }
}
