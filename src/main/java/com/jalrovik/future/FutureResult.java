package com.jalrovik.future;

/** The result of a request that is still running, which a RequestMonitor keeps until it is done. */
public class FutureResult<T> {
}
