package com.platform.account.acwebview.executor

/**
 * The two request codes must stay distinct.
 */
private const val REQRESIGNIN = 0xBBBB

private const val REQTOKEN = 0xAAAA

private const val A_S = "{mkzmCmq"

private const val A_C = "ixxKglm"

private const val E_T_K = "mp|ziWzmy}m{|W|qxmWcmq"

private const val E_A_K = "mp|ziWik|agfWixxafngWcmq"

private const val ACCOUNT_ACTION = "com.usercenter.action.activity.open.interface"

private const val PACKAGE_NAME = "packageName"

private const val APP_VERSION = "appVersion"
