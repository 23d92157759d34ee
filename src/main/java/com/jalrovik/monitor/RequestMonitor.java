package com.jalrovik.monitor;

import com.jalrovik.future.FutureResult;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Keeps the results of the requests still running; a done request's listener has its result
 * removed on a worker (avatar.TaskRunner kind 1).
 */
public final class RequestMonitor {
    public final Set<FutureResult<?>> pending = ConcurrentHashMap.newKeySet();

    /** Told when a monitored request is done. */
    public interface RequestListener {
    }
}
