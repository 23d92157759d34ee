/*
 * Holds the request parameters for a validation step: process token, operation type and completion
 * info as public fields, with the user token kept private.
 */
package com.platform.usercenter.old.safe.parser;

import com.platform.account.support.net.constant.UCURLProvider;
import com.platform.usercenter.old.net.toolbox.BaseProtocolParam;

public class SafeValidateComplementInfoProtocol$ValidateComplementInfoParam extends BaseProtocolParam {
    public String processToken;
    public String operateType;
    public String completeInfo;

    private String userToken;

    public SafeValidateComplementInfoProtocol$ValidateComplementInfoParam(String processToken, String operateType, String completeInfo,String userToken) {
        this.processToken = processToken;
        this.operateType = operateType;
        this.completeInfo = completeInfo;
        this.userToken = userToken;
    }

    @Override
    public String getUrl() {
        // The endpoint depends only on getOpID, so changing the returned id changes this request's
        // URL.
        return UCURLProvider.getMobileHttpsUrl(getOpID());
    }

    @Override
    protected int getOpID() {
        return 3000009;
    }
}
