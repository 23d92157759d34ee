/*
 * Contract for supplying the login and register configuration, filling the page title text, and
 * saying whether the flow counts as logged in. DefaultLoginConfigRepo implements all three.
 */
package com.jalrovik.loginconfig;

import android.app.Application;
import android.content.Context;

import com.platform.account.sign.common.bean.LoginRegisterSourceInfo;
import com.platform.account.sign.config.bean.LoginRegisterTitleInfo;
import com.platform.account.sign.config.bean.GetLoginRegisterConfigData;

public interface LoginConfigRepo {
	GetLoginRegisterConfigData getLoginRegisterConfig(Application application, LoginRegisterSourceInfo loginRegisterSourceInfo);

	void fillTitleInfo(Context context, LoginRegisterTitleInfo acLoginRegisterTitleInfo);

	boolean isLogin();
}
