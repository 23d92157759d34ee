package com.oplus.nearx.cloudconfig.bean

/**
 * Server reply to a config update check; product_max_version is null when the server sent none.
 */
class CheckUpdateConfigResponse(val product_max_version: Int? = null)
