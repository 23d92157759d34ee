/*
 * A public-field holder pairing a link type with its URL, kept from shrinking.
 */
package com.platform.account.deeplink.linkinfo;

import androidx.annotation.Keep;

/**
 * linkInfo 原信息
 */
@Keep
public class LinkConfig {
    public String linkType;
    public String linkUrl;
}
