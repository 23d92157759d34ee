package com.jalrovik.config

/**
 * A config found on the device.
 */
class LocalConfig
