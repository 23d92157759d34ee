/*
 * Declares file-private constants: server result codes for expired, invalid or missing tokens and
 * a missing user ID, a header key, and a JSON media type with its brace delimiters.
 */
package com.platform.account.support.net.interceptor

import okhttp3.MediaType

private const val TAG = "TokenVerificationInterceptor"

/********************* 国际化token相关 begin ***********************/
/**
 * 请求token过期
 */
private const val ACCOUNT_TOKEN_EXPIRED = 4041

/**
 * 请求token无效
 */
private const val ACCOUNT_TOKEN_INVALID = 4043

/********************* 国际化token相关 end     **********************/

/**
 * sso token过期/失效
 */
/**
 * token不存在
 */
private const val SSO_TOKEN_NOT_EXIST = 3040

/**
 * token过期
 */
private const val SSO_TOKEN_EXPIRED = 3041

/**
 * 用户ID不存在
 */
private const val SSO_USERID_NOT_EXISTS = 3031

/********************** 国内token相关 begin ***********************/
/**
 * 根据adhocId获取的usertoken为空
 */
private const val RESULT_ERROR_USER_TOKEN_EXPIRED = 12423

/********************** 国内token相关 end ***********************/
private const val KEY_TOKEN_IGNORE_HEADER = "token_ignore"

/**
 * MediaType.parse returns null for a string it cannot parse, which is why the type is nullable.
 */
private val MEDIA_TYPE: MediaType? = MediaType.parse("application/json; charset=UTF-8")
/**
 * PREFIX and SUFFIX are the opening and closing braces of a JSON object.
 */
private const val PREFIX = "{"
private const val SUFFIX = "}"
