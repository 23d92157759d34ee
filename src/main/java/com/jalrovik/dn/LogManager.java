/*
 * Builds one shared LogManager and sets up its Logger. The static block records once, at class
 * load, whether the log library is present. The first init call after that builds the Logger with
 * IMEI and open-id providers, fixed levels and expiry, a trace package and an upload-failure
 * listener. Later calls do nothing.
 */
package com.jalrovik.dn;

import android.content.Context;
import android.util.Log;

import com.jalrovik.base.BaseHelper;
import com.oplus.log.Logger;
import com.oplus.log.Settings;

public final class LogManager {
    public static boolean logAvailable;
    public static LogManager instance;

    // The log library is optional; only use it when it is on the classpath.
    static {
        try {
            // Catching Throwable rather than Exception also covers the linkage errors thrown when
            // the Logger class cannot be loaded.
            Class.forName(Logger.class.getName());
            logAvailable = true;
        } catch (Throwable e) {
            logAvailable = false;
        }
    }

    public Context appContext;
    public Logger logger = null;
    public boolean initialized = false;
    public boolean uploadEnabled = false;

    public static LogManager getInstance() {
        // The outer check skips the lock once an instance exists; the inner check stops two
        // threads that both passed the outer check from each creating one.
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
        // initialized is set only as the last step, so if building the Logger throws, the flag
        // stays false and a later call retries.
        if (!logAvailable || initialized) {
            return;
        }
        Log.e("HLogManager", "");
        // The application context is kept instead of the passed one, so a passed Activity is not
        // retained by this singleton.
        this.appContext = context.getApplicationContext();

        String bizName = "obus";
        String bizId = "YOUR_BIZ_ID";
        String uidType = "";

        Logger.Builder builder = Logger.newBuilder().setImeiProvider(new LogImeiProvider()).setOpenIdProvider(new Settings.IOpenIdProvider() {
                    @Override
                    public String getGuid() {
                        return null;
                    }

                    @Override
                    public String getOuid() {
                        // Guid is never supplied; ouid and duid are fetched through BaseHelper
                        // each time the logger asks.
                        return BaseHelper.getIdValue(8, "OUID");
                    }

                    @Override
                    public String getDuid() {
                        return BaseHelper.getIdValue(4, "DUID");
                    }
                });

        // Levels and expiry as the log SDK's settings take them: file 3, console 3, 7 days.
        builder.fileLogLevel(3).consoleLogLevel((byte) 3).fileExpireDays(7);
        Logger.Builder traceBuilder = builder.setTracePkg("com.oplus.track.demo");
        this.logger = traceBuilder.create(this.appContext);
        this.logger.setUploaderListener(new UploadFailureListener());
        initialized = true;
    }
}
