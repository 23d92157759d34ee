/*
 * Request body whose userId and ticketNo are set once in the constructor. The fields are private
 * and the class never reads them, so they can only be reached through reflection.
 */
package com.heytap.cloudsdk.bootguide.net.bean;

import androidx.annotation.Keep;

@Keep
public class CloudTicketRequest {

    private String userId;

    private String ticketNo;

    public CloudTicketRequest(String userId, String ticketNo) {
        this.userId = userId;
        this.ticketNo = ticketNo;
    }
}
