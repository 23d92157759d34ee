package com.platform.account.verify.verifysystembasic.data

/**
 * A progress change of the verification screen: loadingType picks the dialog ("show_loading_type"
 * the loading dialog, "show_check_type" the check dialog) with the tip (a string resource), and
 * isShow shows or hides it.
 */
class VerifySysProgressBean(val loadingType: String, val tip: Int = 0, val isCancel: Boolean = false, val isShow: Boolean = true)
