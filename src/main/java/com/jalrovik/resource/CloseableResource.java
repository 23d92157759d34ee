package com.jalrovik.resource;

/** A resource that DispatchRunnable kind 14 closes later, off the caller's stack. */
public interface CloseableResource {
    void close();
}
