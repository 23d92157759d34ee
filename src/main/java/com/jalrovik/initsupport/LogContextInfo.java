package com.jalrovik.initsupport;

import android.content.Context;
import android.provider.Settings;

/** The ids the log files are tagged with: the device id of this app; no open ids are held. */
public final class LogContextInfo {
    public final Context context;

    public LogContextInfo(Context context) {
        this.context = context;
    }

    public String getDuid() {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    public String getOuid() {
        return "";
    }
}
