/*
 * Holds one row of the safe-inside settings list that requestSettingSafeList returns, exposing
 * each field only through a getter.
 */
package com.platform.account.userinfo.operate.api.bean;

import androidx.annotation.Keep;

import com.platform.account.linkinfo.AcLinkInfoResponse;

/** One safety advice row of the safe-inside settings page and where its button leads. */
@Keep
public class AcUserSettingSafeListItemResponse {
    private String title;
    private String describe;
    private String linkTitle;
    private String completionType;
    /**
     * linkConfig uses the same AcLinkInfoResponse.LinkDetail type as the user centre dialog's
     * button links.
     */
    private AcLinkInfoResponse.LinkDetail linkConfig;

    public String getTitle() {
        return title;
    }

    public String getDescribe() {
        return describe;
    }

    public String getLinkTitle() {
        return linkTitle;
    }

    public String getCompletionType() {
        return completionType;
    }

    public AcLinkInfoResponse.LinkDetail getLinkConfig() {
        return linkConfig;
    }
}
