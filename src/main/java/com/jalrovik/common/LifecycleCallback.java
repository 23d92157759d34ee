package com.jalrovik.common;

/** Told when a piece of work starts and when it has finished. */
public interface LifecycleCallback {
    void onStart();

    void onFinish();
}
