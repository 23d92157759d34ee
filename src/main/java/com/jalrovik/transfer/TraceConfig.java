package com.jalrovik.transfer;

/**
 * Trace settings: the init provider whose callback holder reports the events.
 */
public final class TraceConfig {
    public final Object provider;

    public TraceConfig(Object provider) {
        this.provider = provider;
    }
}
