/*
 * Holds one shared, mutable ConfigSource reference in a process-wide instance created on first
 * access.
 */
package com.jalrovik.feedbackconfig;

import com.jalrovik.configsource.ConfigSource;

public final class ConfigHolder {

    public ConfigSource configSource;

    public static final class InstanceHolder {
        public static final ConfigHolder instance = new ConfigHolder();
    }
}
