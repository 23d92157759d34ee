/*
 * Static entry points into the account-init module. Each looks up the IAccountInitProvider at
 * router path "/account_init/account_init" and forwards the call to it; when no provider is found,
 * it does nothing or returns null. initFirst is the only method that calls ArouterRouter.init, and
 * it does so before its own lookup.
 */
package com.platform.account.init;

import android.app.Application;

import androidx.annotation.NonNull;

import com.jalrovik.config.InitParams;
import com.jalrovik.router.ArouterRouter;
import com.platform.account.api.IAccountInitProvider;
import com.platform.account.base.log.AccountLogUtil;
import com.platform.account.interfaces.IAcFeedBack;
import com.platform.account.interfaces.IAcPush;
import com.platform.account.interfaces.IAcUpgrade;

public class AppAccountManager {

    private static final String TAG = "AppAccountManager";

    public static void initAccount() {
        IAccountInitProvider accountInitProvider = (IAccountInitProvider) ArouterRouter.getInstance().build("/account_init/account_init").navigation();
        if (accountInitProvider != null) {
           accountInitProvider.startInit();
        }
    }


    /**
     * Initializes the router with the application first, because the provider lookup on the next
     * line goes through ArouterRouter.getInstance(). It then passes the application and config to
     * the provider.
     */
    public static void initFirst(@NonNull Application application, @NonNull InitParams accountInitConfig) {
        ArouterRouter.init(application);
        IAccountInitProvider accountInitProvider = (IAccountInitProvider) ArouterRouter.getInstance().build("/account_init/account_init").navigation();
        if (accountInitProvider != null) {
            accountInitProvider.initWithConfig(application, accountInitConfig);
        }
    }




    /**
     * Returns the provider's getInitStatus() as the push implementation. The two getters below
     * likewise return getAccountConfig() and getInitConfig(); each of the three logs and returns
     * null when the provider is missing.
     */
    public static IAcPush getPushImpl() {
        IAccountInitProvider accountInitProvider = (IAccountInitProvider) ArouterRouter.getInstance().build("/account_init/account_init").navigation();
        if (accountInitProvider != null) {
            return accountInitProvider.getInitStatus();
        }

        AccountLogUtil.d(TAG, "getPushImpl is null");
        return null;
    }

    public static IAcUpgrade getUpgradeImpl() {
        IAccountInitProvider accountInitProvider = (IAccountInitProvider) ArouterRouter.getInstance().build("/account_init/account_init").navigation();
        if (accountInitProvider != null) {
            return accountInitProvider.getAccountConfig();
        }

        AccountLogUtil.d(TAG, "getUpgradeImpl is null");
        return null;
    }

    public static IAcFeedBack getFeedBack() {
        IAccountInitProvider accountInitProvider = (IAccountInitProvider) ArouterRouter.getInstance().build("/account_init/account_init").navigation();
        if (accountInitProvider != null) {
            return accountInitProvider.getInitConfig();
        }

        AccountLogUtil.d(TAG, "getFeedBack is null");
        return null;
    }

}
