package com.jalrovik.dn;

import android.content.Context;
import android.util.Log;

import com.jalrovik.base.BaseHelper;
import com.jalrovik.so.DuidHelper;
import com.jalrovik.wg.LogEngine;
import com.heytap.log.Settings;

public final class LogManager {
    public static boolean logAvailable;
    public static LogManager instance;

    // The log library is optional; only use it when it is on the classpath.
    static {
        try {
            Class.forName(LogEngine.class.getName());
            logAvailable = true;
        } catch (Throwable e) {
            logAvailable = false;
        }
    }

    public Context appContext;
    public LogEngine logger = null;
    public boolean initialized = false;
    public boolean uploadEnabled = false;

    public static LogManager getInstance() {
        if (instance == null) {
            synchronized (LogManager.class) {
                if (instance == null) {
                    instance = new LogManager();
                }
            }
        }

        return instance;
    }

    public final void init(Context context) {
        if (!logAvailable || initialized) {
            return;
        }
        Log.e("HLogManager", "");
        this.appContext = context.getApplicationContext();

        String bizName = "obus";
        String bizId = "YOUR_BIZ_ID";
        String uidType = "";

        Settings.Builder builder =
                new Settings.Builder(this.appContext, bizName, bizId, uidType, new LogImeiProvider(), new Settings.IOpenIdProvider() {
                    @Override
                    public String getGuid() {
                        return null;
                    }

                    @Override
                    public String getOuid() {
                        return BaseHelper.getIdValue(8, "OUID");
                    }

                    @Override
                    public String getDuid() {
                        return DuidHelper.getDuid();
                    }
                });

        // Levels and flags are written straight into the settings held by the builder.
        Settings pending = builder.a;
        pending.i = 3;
        pending.h = 3;
        pending.j = 7;
        Settings.Builder traceBuilder = builder.setTracePkg("com.oplus.track.demo");
        traceBuilder.a.r = true;
        Settings config = traceBuilder.build(this.appContext);

        this.logger = new LogEngine();
        this.logger.init(config);
        initialized = true;
    }
}
