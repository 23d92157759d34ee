package com.platform.account.sign.chain.check.bean;

import androidx.annotation.Keep;

/**
 * The error data of a check that needs the security centre updated first (server code 101000):
 * the page to open and how to open it (BROWSER, or else the in-app web view).
 */
@Keep
public class OPUpdateData {
    public String opUpdateH5Url;
    public String opH5UrlType;
}
