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
    /** The carrier's type (CT, CM, CU), which picks the name and the policy page. */
    public String operatorType;
    /** The carrier's policy page. */
    public String operatorPolicyUrl;
    /** The SIM's subscriber id (IMSI) that the bean was cached for. */
    public String subscriberId;
    /** When the carrier's token runs out, in epoch milliseconds. */
    public long expired;
}
