package com.jalrovik.config

/**
 * One config as the cloud config SDK keeps it.
 */
class ConfigData
