package com.jalrovik.datasource

/**
 * Directories and preferences in which the cloud config SDK keeps its configs.
 */
class DirConfig
