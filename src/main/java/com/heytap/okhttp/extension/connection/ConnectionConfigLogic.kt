package com.heytap.okhttp.extension.connection

/** The connection settings of one product, kept per productId by [ConnectionLogicCache]. */
class ConnectionConfigLogic
