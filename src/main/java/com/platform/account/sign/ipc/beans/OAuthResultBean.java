/*
 * Holds two public string fields, code and state, that callers read and write directly.
 */
package com.platform.account.sign.ipc.beans;

import androidx.annotation.Keep;

@Keep
public class OAuthResultBean {
    public String code;
    public String state;
}
