/*
 * Holds one JS finish event in a public field that callers fill and read directly.
 */
package com.platform.account.sign.ipc.beans;

import androidx.annotation.Keep;

import com.platform.account.support.eventbus.JSFinishEvent;

/**
 * js 事件数据
 */
@Keep
public class JsEventData {

    public JSFinishEvent data;
}
