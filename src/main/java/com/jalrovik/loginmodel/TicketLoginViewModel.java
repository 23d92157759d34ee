package com.jalrovik.loginmodel;

import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.sign.login.ssoid.bean.LoginSsoIdBean;

/**
 * Ticket login: the account is the one the ticket names (ssoid and login name from the caller).
 */
public class TicketLoginViewModel extends LoginViewModel {
    @Override
    public void init(String loginName, AcSourceInfo sourceInfo, String ssoid) {
        ssoIdLiveData.setValue(new LoginSsoIdBean(ssoid == null ? "" : ssoid, loginName == null ? "" : loginName));
    }
}
