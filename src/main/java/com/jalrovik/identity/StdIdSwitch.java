package com.jalrovik.identity;

/** Whether the open-ID headers go with the statistics: once the open-ID SDK has been started. */
public final class StdIdSwitch {
    private StdIdSwitch() {
    }

    public static boolean isEnabled() {
        return StdIdUtil.initialized.get();
    }
}
