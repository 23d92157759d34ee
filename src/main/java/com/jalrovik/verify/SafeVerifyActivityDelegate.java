package com.jalrovik.verify;

/**
 * Receives the outcome of one safe-verification page: a passed check with the next process token
 * and its ticket, or a failure whose ticketNo carries the result code or message.
 */
public interface SafeVerifyActivityDelegate {
    void onVerifyResult(String processToken, String ticketNo, boolean isSuccess);

    /** The page got arguments it cannot work with. */
    void onAbnormalParameter();
}
