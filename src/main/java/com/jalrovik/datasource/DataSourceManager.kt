package com.jalrovik.datasource

/**
 * Holds the local data sources of the cloud config SDK.
 */
class DataSourceManager
