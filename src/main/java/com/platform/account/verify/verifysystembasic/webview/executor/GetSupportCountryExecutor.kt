package com.platform.account.verify.verifysystembasic.webview.executor

/**
 * These strings match the literals used as argument and result keys in
 * SelectCountryH5ContainerFragment, so change both together.
 */
private const val GET_COUNTRY_BY_AREA = "getCountryByArea"
private const val IS_LAUNCHER_PAGE_IN_MODAL = "isLauncherPageInModal"
private const val OPEN_COUNTRY_LIST_PAGE = "openCountryListPage"
private const val JS_AREA = "jsArea"
private const val MESSAGE_CALLBACK_KEY = "message"
private const val COUNTRY_CALLBACK_KEY = "COUNTRY_CALLBACK_KEY"
private const val IS_LAUNCH_KEY = "IS_LAUNCH_KEY"
