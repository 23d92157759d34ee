package com.platform.account.sign.logout.api.bean;

import androidx.annotation.Keep;

/**
 * Logs the account out on the server, with the verification page's ticket and id (when it was
 * verified), the scene, the old secondary token, whether the ticket is to be checked, and whether
 * the data is cleared (exit scenario 2) or kept (1), in the order that AcLogoutViewModel hands them.
 */
@Keep
public class AcLogoutRequest {
    public String ticket;
    public String sceneId;
    public String verificationId;
    public String oldSecondaryToken;
    public boolean validateTicket;
    public int exitScenario;

    public AcLogoutRequest(String ticket, String sceneId, String verificationId, String oldSecondaryToken,
                           boolean validateTicket, int exitScenario) {
        this.ticket = ticket;
        this.sceneId = sceneId;
        this.verificationId = verificationId;
        this.oldSecondaryToken = oldSecondaryToken;
        this.validateTicket = validateTicket;
        this.exitScenario = exitScenario;
    }
}
