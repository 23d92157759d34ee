/*
 * Holds one private page link, readable only through its getter.
 */
package com.platform.account.sign.guidance.data.net;

import androidx.annotation.Keep;

@Keep
public class AcInformationResponse {

    private String pageLink;

    public String getPageLink() {
        return pageLink;
    }
}
