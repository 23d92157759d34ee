package com.jalrovik.config

/**
 * Result of copying one asset config to the config directory.
 */
class ConfigCopyResult
