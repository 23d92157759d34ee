package com.jalrovik.datasource

/**
 * Checks the configs for updates and downloads the new ones.
 */
class ConfigsUpdateLogic
