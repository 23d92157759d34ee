/*
 * Declares only file-private string constants: a log tag, a provider type, a message key, and a
 * failure message and code.
 */
package com.platform.account.verify.verifysystembasic.webview.executor

private const val TAG = "FaceSDKExecutor"
private const val TENCENT_TYPE = "TENCENT_YUN"
private const val KEY_RESULT_FACE_MSG = "msg"
private const val TE_VERIFY_FAILED_MESSAGE = "INPUT_DATA_ERROR" //TE校验失败时固定返回值
private const val VERIFY_FAILED_CODE = "9999"
