package com.jalrovik.log;

import android.database.ContentObserver;
import android.os.Handler;

import com.jalrovik.logcore.LogCore;

/** On a change of the log switch setting, the log core follows the debug mode of the app. */
public final class LogSwitchObserver extends ContentObserver {
    public LogSwitchObserver(Handler handler) {
        super(handler);
    }

    @Override
    public void onChange(boolean selfChange) {
        LogCore core = AccountNearLog.Holder.INSTANCE.logCore;
        if (core != null) {
            core.debug = com.platform.usercenter.ac.env.AccountUrlManager.isDebugMode();
        }
    }
}
