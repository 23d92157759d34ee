package com.oplus.nearx.cloudconfig.bean

/**
 * One config item to check for an update.
 */
class UpdateConfigItem
