/*
 * Holds a ticket call result mapped from the JSON keys success and errorMsg through Gson's
 * SerializedName. If success is absent it stays false, so the result reads as a failure.
 */
package com.heytap.cloudsdk.bootguide.net.bean;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

@Keep
public class CloudTicketResult {

    @SerializedName(value = "success")
    public boolean success;

    @SerializedName(value = "errorMsg")
    public String errorMsg;

    @Override
    public String toString() {
        return "TicketResult{" +
                "success=" + success +
                ", errorMsg='" + errorMsg + '\'' +
                '}';
    }
}
