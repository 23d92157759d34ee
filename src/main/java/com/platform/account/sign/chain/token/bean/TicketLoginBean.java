package com.platform.account.sign.chain.token.bean;

/** What a finished sign-in run hands in for its tokens: the run's process token and its ticket. */
public class TicketLoginBean {
    private final String processToken;
    private final String ticket;

    public TicketLoginBean(String processToken, String ticket) {
        this.processToken = processToken;
        this.ticket = ticket;
    }

    public String getProcessToken() {
        return processToken;
    }

    public String getTicket() {
        return ticket;
    }
}
