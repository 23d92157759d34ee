/*
 * Holds one process-wide SdkConfig; null until code assigns it.
 */
package com.jalrovik.sdkconfig;

import com.jalrovik.sdkconfigmodel.SdkConfig;

public final class SdkConfigHolder {
    public static SdkConfig config;

    private SdkConfigHolder() {
    }
}
