package com.jalrovik.wg;

/** Told when deleting the stored ticket failed. */
public interface DeviceInfoProvider {
    void onDeleteTicketFailed(Exception exception);
}
