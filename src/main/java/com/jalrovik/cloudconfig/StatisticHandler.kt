package com.jalrovik.cloudconfig

/**
 * Receives the custom events of the cloud config SDK.
 */
interface StatisticHandler
