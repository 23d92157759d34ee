package com.platform.account.sign.config.repository;

import android.app.Application;

import com.platform.account.sign.common.bean.LoginRegisterSourceInfo;
import com.platform.account.sign.config.bean.GetLoginRegisterConfigData;
import com.platform.account.sign.config.bean.LoginRegisterTitleInfo;

/**
 * Loads the sign-in (or register) page config: the ways in that the server offers and this
 * client supports, and the page title.
 */
public interface ILoginRegisterConfigRepo {

    GetLoginRegisterConfigData loadLoginConfig(Application application, LoginRegisterSourceInfo source);

    boolean isLogin();

    void setLocalTitleDescText(LoginRegisterTitleInfo loginTitleInfo);
}
