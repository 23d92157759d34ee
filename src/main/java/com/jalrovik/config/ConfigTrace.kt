package com.jalrovik.config

/**
 * State of one config as it is loaded.
 */
class ConfigTrace
