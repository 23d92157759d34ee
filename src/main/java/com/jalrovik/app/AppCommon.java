package com.jalrovik.app;

import android.content.Context;

import com.platform.account.base.BizAgent;

/**
 * The application context and cloud config that the glue code reads through
 * {@code AppCommon.Holder.INSTANCE}. Both are taken from {@link BizAgent}, which the program's
 * start initialises, when the holder is first read.
 */
public final class AppCommon {
    public final Context context;
    public final Object configProvider;

    private AppCommon() {
        BizAgent agent = BizAgent.getInstance();
        Context appContext = agent.getAppContext();
        context = appContext == null ? null : appContext.getApplicationContext();
        configProvider = agent.getCloudConfig();
    }

    public static final class Holder {
        public static final AppCommon INSTANCE = new AppCommon();
    }
}
