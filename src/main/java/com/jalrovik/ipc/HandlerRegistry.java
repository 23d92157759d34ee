package com.jalrovik.ipc;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The handlers of the Tingle IPC layer of this process, in the order TingleProvider adds them.
 */
public final class HandlerRegistry {
    public static final CopyOnWriteArrayList<Object> handlers = new CopyOnWriteArrayList<>();

    private HandlerRegistry() {
    }
}
