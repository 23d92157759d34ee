/*
 * Holds what one backup yields, filled either by parsing a backup text as JSON or field by field
 * from the legacy database. The four fields are plain get/set pairs with no checks, so each list
 * or string may be null.
 */
package com.platform.account.backup.restore.bean;

import com.platform.account.db.token.table.AcPrimaryTokenInfo;
import com.platform.account.db.token.table.AcSecondaryTokenInfo;

import java.util.List;

/**
 * What a backup gives back: the accounts with their primary tokens and the packages' secondary
 * tokens, or a sign-in ticket and its type.
 */
public class AcRestoreData {
    /**
     * transform2RestoreData hands the data on only when this list is non-empty or the ticket is
     * non-empty. Otherwise it returns null.
     */
    private List<AcPrimaryTokenInfo> accountInfoList;
    /**
     * transform2BackupData fills this with at most one entry, this app's own secondary token, and
     * it may be empty.
     */
    private List<AcSecondaryTokenInfo> secondaryList;
    private String ticket;
    private String ticketType;

    public List<AcPrimaryTokenInfo> getAccountInfoList() {
        return accountInfoList;
    }

    public void setAccountInfoList(List<AcPrimaryTokenInfo> accountInfoList) {
        this.accountInfoList = accountInfoList;
    }

    public List<AcSecondaryTokenInfo> getSecondaryList() {
        return secondaryList;
    }

    public void setSecondaryList(List<AcSecondaryTokenInfo> secondaryList) {
        this.secondaryList = secondaryList;
    }

    public String getTicket() {
        return ticket;
    }

    public void setTicket(String ticket) {
        this.ticket = ticket;
    }

    public String getTicketType() {
        return ticketType;
    }

    public void setTicketType(String ticketType) {
        this.ticketType = ticketType;
    }
}
