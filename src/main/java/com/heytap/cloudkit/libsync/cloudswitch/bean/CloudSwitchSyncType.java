package com.heytap.cloudkit.libsync.cloudswitch.bean;

/** Whether the server already holds the last state of a switch. */
public enum CloudSwitchSyncType {
    NO_SYNC(0),
    SYNCED(1);

    private final int syncType;

    CloudSwitchSyncType(int syncType) {
        this.syncType = syncType;
    }

    public int getSyncType() {
        return syncType;
    }
}
