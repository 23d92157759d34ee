package com.jalrovik.account.util;

import com.jalrovik.configsource.ConfigSource;

/**
 * The settings used when the host app set none.
 */
public class DefaultConfig implements ConfigSource {
}
