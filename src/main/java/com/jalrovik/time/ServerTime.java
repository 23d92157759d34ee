package com.jalrovik.time;

/**
 * The server's clock as this app knows it. Nothing syncs it in this build, so it stays unsynced
 * and the current time is the device's.
 */
public final class ServerTime {
    /** Whether the server time has been synced. */
    public static volatile boolean synced;

    private ServerTime() {
    }

    /** The current server time in milliseconds. */
    public static long currentTime() {
        return System.currentTimeMillis();
    }
}
