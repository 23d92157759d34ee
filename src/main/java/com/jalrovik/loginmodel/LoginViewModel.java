package com.jalrovik.loginmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.sign.login.ssoid.bean.LoginSsoIdBean;

/**
 * View model of the ssoid password login pages (AbstractLoginFragment): holds the ssoid and
 * account name that the page logs into.
 */
public abstract class LoginViewModel extends ViewModel {
    public final MutableLiveData<LoginSsoIdBean> ssoIdLiveData = new MutableLiveData<>();

    /** The account the page shows; the same stream as ssoIdLiveData. */
    public final LiveData<LoginSsoIdBean> loginState = ssoIdLiveData;

    /** Called from the page's onCreate with the login name, source info and required ssoid. */
    public abstract void init(String loginName, AcSourceInfo sourceInfo, String ssoid);
}
