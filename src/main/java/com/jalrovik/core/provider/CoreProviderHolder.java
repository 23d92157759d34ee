/*
 * Looks up the ICoreProvider through the router once, when INSTANCE is first created, and keeps it
 * in coreProvider.
 */
package com.jalrovik.core.provider;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.jalrovik.log.Logger2;
import com.jalrovik.router.Router;
import com.platform.account.api.ICoreProvider;
import com.platform.account.base.exception.ComponentException;

/**
 * 持有通过路由获取的 ICoreProvider 实例
 */
public final class CoreProviderHolder {
    public ICoreProvider coreProvider;

    public static final class Instance {
        public static final CoreProviderHolder INSTANCE = new CoreProviderHolder();
    }

    {
        coreProvider = null;
        try {
            Router.getInstance();
            IProvider provider = Router.navigation(ICoreProvider.class);
            // A missing provider is thrown only to be caught and logged here, so coreProvider
            // stays null and readers must check it.
            if (provider == null) {
                throw new ComponentException("ICoreProvider".concat("is not express"));
            }
            coreProvider = (ICoreProvider) provider;
        } catch (ComponentException e) {
            Logger2.logException(e);
        }
    }

}
