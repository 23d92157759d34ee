package com.jalrovik.configsource;

/**
 * The settings the picker screens read once they are set in ConfigHolder.
 */
public interface ConfigSource {
}
