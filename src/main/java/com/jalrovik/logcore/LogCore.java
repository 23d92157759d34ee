/*
 * Maps the init settings' console level onto an AccountLogLevel, starts AccountLogUtil with that
 * level, and keeps the AccountNearLog instance; getLogger returns null until init has run.
 */
package com.jalrovik.logcore;

import com.heytap.log.Settings;
import com.jalrovik.log.LogInfoAdapter;
import com.platform.account.base.log.AccountLogLevel;
import com.platform.account.base.log.AccountLogUtil;
import com.platform.account.base.log.AccountNearLog;

/** Starts the account file log (AccountNearLog) from the init's log settings. */
public final class LogCore {
    public boolean debug;
    private AccountNearLog logger;

    public void init(Settings settings) {
        // LEVEL_ERROR stays when no level's logLevel equals consoleLevel.
        AccountLogLevel level = AccountLogLevel.LEVEL_ERROR;
        for (AccountLogLevel each : AccountLogLevel.values()) {
            if (each.logLevel == settings.consoleLevel) {
                level = each;
            }
        }
        AccountLogUtil.init(settings.context, level, settings.logInfoAdapter);
        logger = AccountNearLog.getInstance();
    }

    public AccountNearLog getLogger() {
        return logger;
    }
}
