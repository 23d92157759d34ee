/*
 * Holds the request parameters for one protocol call: a process token and a contact id as public
 * fields, with the user token kept private, and an endpoint chosen by a fixed operation id.
 */
package com.platform.usercenter.old.safe.parser;

import com.platform.account.support.net.constant.UCURLProvider;
import com.platform.usercenter.old.net.toolbox.BaseProtocolParam;

public class SafeGetEmergencyVerificationCodeProtocol$GetEmergencyVerificationCodeParam extends BaseProtocolParam {
    public String processToken;
    public String contactId;
    private String userToken;

    public SafeGetEmergencyVerificationCodeProtocol$GetEmergencyVerificationCodeParam(String processToken, String contactId, String userToken) {
        this.processToken = processToken;
        this.contactId = contactId;
        this.userToken = userToken;
    }

    @Override
    public String getUrl() {
        // Derived from getOpID, so the returned id alone picks the URL.
        return UCURLProvider.getMobileHttpsUrl(getOpID());
    }

    @Override
    protected int getOpID() {
        return 3000004;
    }
}
