package com.oplus.account;

import android.app.Application;

import com.jalrovik.config.InitParams;
import com.jalrovik.router.ArouterRouter;
import com.platform.account.api.IAccountInitProvider;
import com.platform.account.cta.AcCtaImpl;

/**
 * The program's Application: registers the routes and runs the account init as the code
 * defines it (AccountInitProvider, route /account_init/account_init).
 */
public class AccountApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        ArouterRouter.init(this);
        IAccountInitProvider init = (IAccountInitProvider) ArouterRouter.getInstance()
                .build("/account_init/account_init").navigation();
        InitParams params = new InitParams();
        params.ctaProvider = new AcCtaImpl();
        params.signInProvider = new AcPushImpl();
        init.initWithConfig(this, params);
        init.startInit();
    }
}
