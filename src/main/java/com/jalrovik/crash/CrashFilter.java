package com.jalrovik.crash;

/** Decides whether an uncaught throwable of a thread is one that the crash handler keeps. */
public interface CrashFilter {
    boolean filter(Thread thread, Throwable throwable);
}
