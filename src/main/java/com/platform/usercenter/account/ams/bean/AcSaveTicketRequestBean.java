package com.platform.usercenter.account.ams.bean;

import androidx.annotation.Keep;

/**
 * What a calling app hands over to be kept for a later sign-in: the sign-in ticket, and whether
 * the user must still accept the terms (CTA) on this device.
 */
@Keep
public class AcSaveTicketRequestBean {
    private String ticket;
    private boolean needCta;

    public String getTicket() {
        return ticket;
    }

    public boolean isNeedCta() {
        return needCta;
    }
}
