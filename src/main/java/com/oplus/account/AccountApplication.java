package com.oplus.account;

import android.app.Application;

import com.jalrovik.config.InitParams;
import com.jalrovik.router.ArouterRouter;
import com.platform.account.api.IAccountInitProvider;
import com.platform.account.cta.AcCtaImpl;
import com.platform.account.init.AcAccountActivityLifeCycleCallback;

/**
 * The program's Application: registers the routes, runs the account init as the code defines it
 * (AccountInitProvider, route /account_init/account_init) with its push and upgrade services, and
 * keeps the activity list that ActivityManager answers from (AcAccountActivityLifeCycleCallback).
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
        params.serviceHelper = new AcUpgradeImpl();
        init.initWithConfig(this, params);
        init.startInit();
        registerActivityLifecycleCallbacks(new AcAccountActivityLifeCycleCallback() {
            @Override
            public void initInForegroundAfterCta() {
                // The account init above is all the init this program has.
            }

            @Override
            public void initInForegroundIgnoreCta() {
            }
        });
    }
}
