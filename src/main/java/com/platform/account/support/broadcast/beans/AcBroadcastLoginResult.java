/*
 * Plain holder of one finished sign-in's values, set once through the constructor and then read
 * through its public fields; @Keep keeps those field names through code shrinking.
 * AcBroadcastResult.createSucceed reads only secondaryToken from it, so a result built that way
 * carries none of the other fields.
 */
package com.platform.account.support.broadcast.beans;

import androidx.annotation.Keep;

/**
 * What a successful sign-in tells the calling app: its secondary token and the account's stored
 * primary token, tickets and profile fields.
 */
@Keep
public class AcBroadcastLoginResult {
    public String secondaryToken;
    public String userName;
    public String ticket;
    public String primaryToken;
    public String refreshTicket;
    public String accountName;
    public String ssoid;
    public String deviceId;
    public boolean isNameModified;
    public boolean isNeed2Bind;
    public String avatar;
    public String country;

    /**
     * Arguments bind by position: ten Strings and two booleans. Swapping two Strings, such as
     * ticket and refreshTicket, still compiles but stores each value in the other's field.
     */
    public AcBroadcastLoginResult(String secondaryToken, String userName, String ticket, String primaryToken,
                                  String refreshTicket, String accountName, String ssoid, String deviceId,
                                  boolean isNameModified, boolean isNeed2Bind, String avatar, String country) {
        this.secondaryToken = secondaryToken;
        this.userName = userName;
        this.ticket = ticket;
        this.primaryToken = primaryToken;
        this.refreshTicket = refreshTicket;
        this.accountName = accountName;
        this.ssoid = ssoid;
        this.deviceId = deviceId;
        this.isNameModified = isNameModified;
        this.isNeed2Bind = isNeed2Bind;
        this.avatar = avatar;
        this.country = country;
    }
}
