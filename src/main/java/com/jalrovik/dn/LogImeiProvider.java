package com.jalrovik.dn;

import com.heytap.log.Settings;

public final class LogImeiProvider implements Settings.IImeiProvider {
    public LogImeiProvider() {
    }

    public String getImei() {
        return null;
    }
}
