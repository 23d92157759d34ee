package com.platform.account.deeplink.linkinfo;

import androidx.annotation.Keep;

import com.platform.account.linkinfo.AcLinkInfoResponse;

/**
 * The link info a server item carries (where a tap on it leads): the link info response under the
 * name the item beans use.
 */
@Keep
public class LinkDataAccount extends AcLinkInfoResponse {
}
