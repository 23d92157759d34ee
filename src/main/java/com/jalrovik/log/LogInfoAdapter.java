/*
 * Lets the base account log ask for the device and user ids; each call reads them from the wrapped
 * LogContextInfo rather than copying them.
 */
package com.jalrovik.log;

import com.jalrovik.initsupport.LogContextInfo;

/** Gives the account log the ids of {@link LogContextInfo}. */
public final class LogInfoAdapter implements com.platform.account.base.log.AccountNearLog.IOpenId {
    public final LogContextInfo info;

    public LogInfoAdapter(LogContextInfo info) {
        this.info = info;
    }

    @Override
    public String getDuid() {
        return info.getDuid();
    }

    @Override
    public String getOuid() {
        return info.getOuid();
    }
}
