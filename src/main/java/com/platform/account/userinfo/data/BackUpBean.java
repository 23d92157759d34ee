/*
 * Carries the cloud backup status reply as a code and a message.
 */
package com.platform.account.userinfo.data;

import androidx.annotation.Keep;

@Keep
public class BackUpBean {
    public int code;
    public String msg;
}
