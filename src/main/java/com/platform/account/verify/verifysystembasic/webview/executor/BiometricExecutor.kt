/*
 * Declares error codes, string keys and action names for biometric and device-credential
 * authentication, plus a module-wide holder for encrypted biometric data. Public and internal
 * constants can be read across the module, while private ones are visible only inside this file.
 */
package com.platform.account.verify.verifysystembasic.webview.executor

import com.platform.usercenter.ac.biometric.data.BiometricEncryptData

private const val TAG = "BiometricExecutor"

/**禁用lockout状态 */
const val  ERROR_LOCKOUT = 7
/** 用户取消 */
const val ERROR_CANCEL_BUTTON = 10
/** 取消按钮 */
const val ERROR_NEGATIVE_BUTTON = 13
/** 加解密失败 */
const val ERROR_DIY_AUTH_FAILED = -1005
private const val KEY_BIOMETRIC_INFO = "biometric_info"
private const val KEY_BIOMETRIC_ERROR = "biometric_error"
private const val KEY_BIOMETRIC_DEVICEID = "deviceId"
/**
 * Internal, so visible anywhere in this module but not outside it.
 */
internal const val ERROR_BIOMETRIC_OTHER = -1001
private const val KEY_BIOMETRIC_AUTH = "encrypted"
private const val KEY_LOCKSCREEN_STATUS = "lockScreenStatus"
private const val KEY_BIOMETRIC_STATUS = "biometricStatus"
private const val KEY_SDK_VERSION = "validateSdkVersion"
private const val KEY_BIOMETRIC_DATA = "iv"
private const val KEY_TYPE = "type"
private const val KEY_BIOMETRIC_MSG = "msg"
private const val START_BIOMETRIC_AUTHENTICATE = "startBiometricAuthenticate"
private const val START_DEVICE_CREDENTIAL_AUTHENTICATE = "startDeviceCredentialAuthenticate"
private const val KEY_SHOW_WEBVIEW = "show_webview"
private const val KEY_HIDE_WEBVIEW = "hide_webview"

private const val ENCYPT_DATA_NULL = "encypt_data_is_null"

private const val IV_SURPPORT_LOCK_SCREEN = "2423521879292468"

/**
 * A top-level internal var, so one value is shared by all code in the module; it starts null and
 * any caller may replace or clear it.
 */
internal var biometricEncryptData: BiometricEncryptData? = null
