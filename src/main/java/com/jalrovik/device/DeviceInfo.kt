package com.jalrovik.device

/**
 * Device facts that the cloud config SDK sends with its requests.
 */
class DeviceInfo
