package com.jalrovik.proxy

/**
 * Creates the service proxies of the cloud config SDK.
 */
class ProxyManager
