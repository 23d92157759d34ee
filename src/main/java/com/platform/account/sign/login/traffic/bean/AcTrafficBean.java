package com.platform.account.sign.login.traffic.bean;

import androidx.annotation.Keep;

/**
 * What the carrier's pre-login gave for this phone's number: the masked number and the carrier's
 * name to show, and the codes that the account server exchanges for the number.
 */
@Keep
public class AcTrafficBean {
    /** The carrier's code for the number (its access code), when the carrier gives one. */
    public String accessCode;
    /** The carrier's token for the number, used when no access code came. */
    public String accessToken;
    /** The carrier's authorization code of the app. */
    public String authCode;
    /** Which carrier answered (its id). */
    public String operator;
    /** The phone's number, masked for display. */
    public String number;
    /** The carrier's name for display. */
    public String operatorName;
}
