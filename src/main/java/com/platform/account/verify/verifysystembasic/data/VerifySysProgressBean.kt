package com.platform.account.verify.verifysystembasic.data

/**
 * A progress change of the verification screen: loadingType "show_loading_type" shows the loading
 * dialog with the tip (a string resource), any other type hides it.
 */
class VerifySysProgressBean(val loadingType: String, val tip: Int = 0, val isCancel: Boolean = false)
