/*
 * Holds the string values reported with logout trace events: event and type names, boolean flags,
 * a success code and numeric option codes. Several groups reuse the same digits, for example "1"
 * and "2" for button actions, logout kinds, data clearing and reminder requests. A value therefore
 * only has a meaning together with the field it is reported under.
 */
package com.platform.account.sign.logout;

/**
 * Description: 注销trace埋点常量
 *
 */
public class AcLogoutTraceConstants {
	public static final String TYPE_CLEAR_DATA = "clearData";
	public static final String TYPE_FIND = "find";
	public static final String TRACE_LOGOUT = "logout";
	public static final String TRACE_OPEN_FIND_PHONE = "open";
	public static final String TRACE_CLOSE_FIND_PHONE = "close";
	public static final String TRACE_TOKEN = "token";
	public static final String TRACE_TICKET = "ticket";
	public static final String TRACE_TYPE1 = "type1";
	public static final String TRACE_TYPE3 = "type3";

	/**
	 * Boolean outcomes are reported as the strings "true" and "false", not as Java booleans.
	 */
	public static final String TRACE_TRUE = "true";
	public static final String TRACE_FALSE = "false";
	public static final String TRACE_FIND_PHONE_OPEN = "";
	public static final String TRACE_FIND_PHONE_NO_OPEN = "";
	/**
	 * The success code is kept as a string, like every other constant here.
	 */
	public static final String TRACE_SUCCESS_CODE = "200";
	public static final String TRACE_NO_EQUALS_SSOID = "";

	/**
	 * 点击取消
	 */
	public static final String TRACE_BTN_CANCLE = "1";

	/**
	 * 发起审核，发送邮件
	 */
	public static final String TRACE_APPLY_OR_SEND = "2";

	/**
	 * 主动注销
	 */
	public static final String TRACE_INITIATIVE_LOGOUT = "1";
	/**
	 * 被动注销
	 */
	public static final String TRACE_PASSIVITY_LOGOUT = "2";
	/**
	 * 老版本注销
	 */
	public static final String TRACE_OLD_LOGOUT = "3";

	/**
	 * 不清除数据
	 */
	public static final String TRACE_NO_CLEAR_DATA = "1";

	/**
	 * 清除数据
	 */
	public static final String TRACE_CLEAR_DATA = "2";

	/**
	 * 不是守护进程
	 */
	public static final String TRACE_NOT_GUARDIANP_ROCESS = "0";

	/**
	 * 再次提醒请求
	 */
	public static final String TRACE_AGAIN_REMINDER_REQUEST = "2";

	/**
	 * 提醒请求
	 */
	public static final String TRACE_REMINDER_REQUEST = "1";
}
