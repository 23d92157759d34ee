/*
 * Supplies the log builder's IMEI provider, and getImei always returns null.
 */
package com.jalrovik.dn;

import com.oplus.log.Settings;

public final class LogImeiProvider implements Settings.IImeiProvider {
    public LogImeiProvider() {
    }

    public String getImei() {
        return null;
    }
}
