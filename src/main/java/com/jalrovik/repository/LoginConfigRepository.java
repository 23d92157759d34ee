/*
 * Adapts the sign-in config's register repo to the glue's LoginConfigRepo interface. Each
 * interface call is forwarded to an inherited repo method.
 */
package com.jalrovik.repository;

import android.app.Application;
import android.content.Context;

import com.jalrovik.loginconfig.LoginConfigRepo;
import com.platform.account.sign.common.bean.LoginRegisterSourceInfo;
import com.platform.account.sign.config.bean.GetLoginRegisterConfigData;
import com.platform.account.sign.config.bean.LoginRegisterTitleInfo;
import com.platform.account.sign.config.repository.RegisterConfigRepo;

/**
 * The register config repo of the sign-in glue: the sign-in config's register repo under the
 * glue's LoginConfigRepo.
 */
public final class LoginConfigRepository extends RegisterConfigRepo implements LoginConfigRepo {

    @Override
    public GetLoginRegisterConfigData getLoginRegisterConfig(Application application, LoginRegisterSourceInfo sourceInfo) {
        // Delegates to the inherited loader, passing the application and source as given.
        return loadLoginConfig(application, sourceInfo);
    }

    @Override
    public void fillTitleInfo(Context context, LoginRegisterTitleInfo titleInfo) {
        // The context is not read; the title info is handed to the inherited setter of local
        // description text.
        setLocalTitleDescText(titleInfo);
    }
}
