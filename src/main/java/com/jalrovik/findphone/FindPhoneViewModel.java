package com.jalrovik.findphone;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.jalrovik.account.controller.AccountController;
import com.jalrovik.net.AcNetClient;
import com.platform.account.sign.login.ssoid.bean.LoginSsoIdBean;
import com.platform.account.sign.net.LoginRegisterNetService;

/**
 * The find-phone sign-in page's model: the account bound in the find-phone app and its name from
 * the server, looked up on a worker (avatar.TaskRunner kind 3), arrive in queryResult.
 */
public class FindPhoneViewModel extends ViewModel {
    public final AccountController accountController =
            new AccountController(AcNetClient.Holder.INSTANCE.create(LoginRegisterNetService.class));
    public final MutableLiveData<LoginSsoIdBean> queryResult = new MutableLiveData<>();
}
