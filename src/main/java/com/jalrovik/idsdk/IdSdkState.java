package com.jalrovik.idsdk;

/** The state of the device id provider: ready once initialised; OAID reading blocked by the user. */
public final class IdSdkState {
    public static volatile boolean sdkReady;
    public static volatile boolean oaidBlocked;

    private IdSdkState() {
    }
}
