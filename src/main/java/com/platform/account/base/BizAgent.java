/*
 * Holds process-wide account state in a lazily created singleton. init records the application
 * Context and the cloud-config object, and later callers read them back through the getters.
 * getProvider resolves a service implementation through the router and throws instead of returning
 * null.
 */
package com.platform.account.base;

import android.content.Context;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.jalrovik.router.ArouterRouter;
import com.platform.account.base.exception.ComponentException;
import com.platform.account.base.interfaces.ICloudConfig;
import com.platform.account.base.log.AccountLogUtil;

public class BizAgent {

    private static final String TAG = "BizAgent";

    private Context mContext;

    private ICloudConfig iCloudConfig;

    /**
     * The nested holder class is loaded only on the first getInstance call, so class
     * initialization creates the single instance without explicit locking.
     */
    private static class BizAgentHolder {
        private static final BizAgent INSTANCE = new BizAgent();
    }

    public static BizAgent getInstance() {
        return BizAgentHolder.INSTANCE;
    }

    public Context getAppContext() {
        return mContext;
    }

    public void setAppContext(Context appContext) {
        this.mContext = appContext;
    }

    public ICloudConfig getCloudConfig() {
        return iCloudConfig;
    }

    /**
     * 获取目标服务的实例
     */
    public <T extends IProvider> T getProvider(Class<T> clazz) throws ComponentException {
        // The router returns an IProvider, so a non-null result is cast unchecked to the requested
        // type; null falls through to the exception.
        IProvider provider = ArouterRouter.getInstance().navigation(clazz);
        if (provider != null) {
            return (T) provider;
        }
        throw new ComponentException(clazz.getSimpleName() + "is not express");
    }

    public void init(Context context, ICloudConfig iCloudConfig) {
        AccountLogUtil.d(TAG, "BizAgent init");
        this.mContext = context;
        this.iCloudConfig = iCloudConfig;
    }

    private BizAgent() {
    }
}
